// Stand-in for Minecraft's ModelFeatureRenderer (net.minecraft.client.renderer.feature): draws submitted entity models.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class ModelFeatureRenderer {
	public record Submit<S>(RenderType renderType, PoseStack.Pose pose, Model<? super S> model, S state, int lightCoords, int overlayCoords,
		int tintedColor, TextureAtlasSprite sprite, CrumblingOverlay crumblingOverlay) {
	}

	public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
	}
}
