// Stand-in for Minecraft's TranslucentFeatureRenderPhase (net.minecraft.client.renderer.feature.phase): submits blended over the scene.
package net.minecraft.client.renderer.feature.phase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.feature.NameTagFeatureRenderer;

public class TranslucentFeatureRenderPhase {
	private final List<Object> submits = new ArrayList<>();

	public List<Object> submits() {
		return submits;
	}

	public void submit(CustomFeatureRenderer.Submit submit) {
		submits.add(submit);
	}

	public void submit(NameTagFeatureRenderer.Submit submit) {
		submits.add(submit);
	}
}
