// Stand-in for Minecraft's FeatureRenderDispatcher (net.minecraft.client.renderer.feature): turns a frame's submits into draws.
package net.minecraft.client.renderer.feature;

public class FeatureRenderDispatcher {
	public static class PreparedFrame {
	}
}
