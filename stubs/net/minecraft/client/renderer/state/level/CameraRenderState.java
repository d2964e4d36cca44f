// Stand-in for Minecraft's CameraRenderState (net.minecraft.client.renderer.state.level): the camera as the frame sees it.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.phys.Vec3;

public class CameraRenderState {
	public Vec3 pos = Vec3.ZERO;
	public Quaternionf orientation = new Quaternionf();
	public Frustum cullFrustum;
}
