// Stand-in for Minecraft's SimpleFeatureRenderPhase (net.minecraft.client.renderer.feature.phase): submits drawn in submission order.
package net.minecraft.client.renderer.feature.phase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.feature.ItemFeatureRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.feature.NameTagFeatureRenderer;

public class SimpleFeatureRenderPhase {
	private final List<Object> submits = new ArrayList<>();

	public List<Object> submits() {
		return submits;
	}

	public void submit(CustomFeatureRenderer.Submit submit) {
		submits.add(submit);
	}

	public void submit(ItemFeatureRenderer.Submit submit) {
		submits.add(submit);
	}

	public void submit(ModelFeatureRenderer.Submit<?> submit) {
		submits.add(submit);
	}

	public void submit(NameTagFeatureRenderer.Submit submit) {
		submits.add(submit);
	}
}
