// Stand-in for Minecraft's DebugRenderer (net.minecraft.client.renderer.debug): emits a frame's debug gizmos; none are built in.
package net.minecraft.client.renderer.debug;

import net.minecraft.client.renderer.culling.Frustum;

public class DebugRenderer {
	/**
	 * This is empty, unlike the game's, which emits gizmos.
	 */
	public void emitGizmos(Frustum frustum, double camX, double camY, double camZ, float partialTicks) {
	}
}
