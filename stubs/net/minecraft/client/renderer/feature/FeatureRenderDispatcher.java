// Stand-in for Minecraft's FeatureRenderDispatcher (net.minecraft.client.renderer.feature): turns a frame's submits into draws.
package net.minecraft.client.renderer.feature;

import net.minecraft.client.renderer.SubmitNodeCollection;

public class FeatureRenderDispatcher {
	private final SubmitNodeCollection submitNodeCollection = new SubmitNodeCollection();

	public SubmitNodeCollection getSubmitNodeStorage() {
		return submitNodeCollection;
	}

	// The frame's submits, handed over once they are all in.
	public PreparedFrame prepareFrame() {
		return new PreparedFrame(submitNodeCollection);
	}

	public static class PreparedFrame {
		private final SubmitNodeCollection submits;

		public PreparedFrame(SubmitNodeCollection submits) {
			this.submits = submits;
		}

		public SubmitNodeCollection submits() {
			return submits;
		}
	}
}
