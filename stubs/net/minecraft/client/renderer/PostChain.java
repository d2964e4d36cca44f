// Stand-in for Minecraft's PostChain (net.minecraft.client.renderer): a post-processing effect; adding it to a frame records the pass.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.resources.Identifier;

public class PostChain {
	public static final Identifier MAIN_TARGET_ID = Identifier.withDefaultNamespace("main");
	private final Identifier id;
	private final Set<Identifier> externalTargets;
	private final List<String> frames = new ArrayList<>();

	public PostChain(Identifier id, Set<Identifier> externalTargets) {
		this.id = id;
		this.externalTargets = externalTargets;
	}

	public void addToFrame(FrameGraphBuilder frame, int screenWidth, int screenHeight, TargetBundle providedTargets) {
		for (Identifier target : externalTargets) {
			if (providedTargets.get(target) == null) throw new IllegalStateException("Missing target " + target + " for post chain " + id);
		}
		// Only the screen size is recorded and the frame graph is ignored, while the game adds the
		// chain's passes to the frame graph.
		frames.add(screenWidth + "x" + screenHeight);
	}

	public interface TargetBundle {
		void replace(Identifier id, RenderTarget target);

		RenderTarget get(Identifier id);
	}
}
