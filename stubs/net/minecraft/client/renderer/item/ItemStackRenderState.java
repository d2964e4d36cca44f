// Stand-in for Minecraft's ItemStackRenderState (net.minecraft.client.renderer.item): how one item stack is drawn this frame.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
	ItemDisplayContext displayContext = ItemDisplayContext.NONE;
	private final List<LayerRenderState> layers = new ArrayList<>();

	public void clear() {
		displayContext = ItemDisplayContext.NONE;
		layers.clear();
	}

	public LayerRenderState newLayer() {
		LayerRenderState layer = new LayerRenderState();
		layers.add(layer);
		return layer;
	}

	public boolean isEmpty() {
		return layers.isEmpty();
	}

	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
		for (LayerRenderState layer : layers) layer.submit(poseStack, collector, lightCoords, overlayCoords, outlineColor);
	}

	/**
	 * Minecraft's enum also has STANDARD and SPECIAL glint types; this stub has only NONE.
	 */
	public enum FoilType {
		NONE,
	}

	public class LayerRenderState {
		public ItemStack stack = ItemStack.EMPTY;
		public final List<BakedQuad> quads = new ArrayList<>();
		public int[] tintLayers = new int[0];
		public FoilType foilType = FoilType.NONE;

		void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
			collector.submitItem(poseStack, displayContext, lightCoords, overlayCoords, outlineColor, tintLayers, quads, foilType);
		}
	}
}
