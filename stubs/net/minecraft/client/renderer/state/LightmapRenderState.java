// Stand-in for Minecraft's LightmapRenderState (net.minecraft.client.renderer.state): the inputs of this frame's lightmap.
package net.minecraft.client.renderer.state;

import org.joml.Vector3f;

public class LightmapRenderState {
	public boolean needsUpdate;
	public Vector3f ambientColor = new Vector3f(0.0F, 0.0F, 0.0F);
	public float darknessEffectScale;
	public float bossOverlayWorldDarkening;
}
