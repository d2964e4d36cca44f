// Stand-in for Minecraft's ItemFeatureRenderer (net.minecraft.client.renderer.feature): draws submitted item models.
package net.minecraft.client.renderer.feature;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Unlike Minecraft's renderer, this stub draws nothing and only holds the submit record.
 */
public class ItemFeatureRenderer {
	public record Submit(PoseStack.Pose pose, ItemDisplayContext displayContext, int lightCoords, int overlayCoords, int outlineColor,
		int[] tintLayers, List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
	}
}
