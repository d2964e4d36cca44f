// Stand-in for Minecraft's LightmapRenderStateExtractor (net.minecraft.client.renderer): fills the lightmap state when it is stale.
package net.minecraft.client.renderer;

import org.joml.Vector3f;
import org.joml.Vector3fc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.LightmapRenderState;

public class LightmapRenderStateExtractor {
	public static final Vector3fc WHITE = new Vector3f(1.0F, 1.0F, 1.0F);
	private final Minecraft minecraft;
	private boolean needsUpdate;

	public LightmapRenderStateExtractor(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/**
	 * This fills in no colours, unlike the game's extractor.
	 */
	public void extract(LightmapRenderState state, float partialTick) {
		state.needsUpdate = needsUpdate && minecraft.level != null;
		if (!state.needsUpdate) return;
		needsUpdate = false;
	}
}
