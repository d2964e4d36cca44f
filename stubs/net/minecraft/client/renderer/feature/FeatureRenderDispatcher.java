// Stand-in for Minecraft's FeatureRenderDispatcher (net.minecraft.client.renderer.feature): turns a frame's submits into draws.
package net.minecraft.client.renderer.feature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.world.phys.Vec3;

public class FeatureRenderDispatcher {
	private final NameTagFeatureRenderer nameTagFeatureRenderer = new NameTagFeatureRenderer();
	private final CustomFeatureRenderer customFeatureRenderer = new CustomFeatureRenderer();

	// The name tags and the translucent geometry, laid out for the frame's passes.
	public PreparedFrame prepare(SubmitNodeCollection submits, Font font, Vec3 camera) {
		PreparedFrame frame = new PreparedFrame();
		nameTagFeatureRenderer.prepare(submits.nameTags.submits(), font, camera, frame.drawn);
		customFeatureRenderer.prepare(submits.translucent.submits(), camera, frame.drawn);
		return frame;
	}

	public static class PreparedFrame {
		// Stand-in: what the frame draws, as the launcher prints it.
		public final List<String> drawn = new ArrayList<>();
	}
}
