// Stand-in for Minecraft's SubmitNodeCollection (net.minecraft.client.renderer): a frame's submits, sorted into feature phases.
package net.minecraft.client.renderer;

import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.CustomFeatureRenderer;
import net.minecraft.client.renderer.feature.ItemFeatureRenderer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.feature.NameTagFeatureRenderer;
import net.minecraft.client.renderer.feature.phase.SimpleFeatureRenderPhase;
import net.minecraft.client.renderer.feature.phase.TranslucentFeatureRenderPhase;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

public class SubmitNodeCollection implements SubmitNodeCollector {
	public final SimpleFeatureRenderPhase solid = new SimpleFeatureRenderPhase();
	public final TranslucentFeatureRenderPhase translucent = new TranslucentFeatureRenderPhase();
	public final SimpleFeatureRenderPhase nameTags = new SimpleFeatureRenderPhase();
	public final TranslucentFeatureRenderPhase seeThroughNameTags = new TranslucentFeatureRenderPhase();
	public final SimpleFeatureRenderPhase alwaysOnTop = new SimpleFeatureRenderPhase();

	// Like the real one: the tag is centred above the attachment point, turned to face the camera and scaled to text size.
	@Override
	public void submitNameTag(PoseStack poseStack, Vec3 nameTagAttachment, int offset, Component name, boolean seeThrough, int lightCoords,
			CameraRenderState camera) {
		if (nameTagAttachment == null) return;
		poseStack.pushPose();
		poseStack.translate(nameTagAttachment.x, nameTagAttachment.y + 0.5, nameTagAttachment.z);
		poseStack.mulPose(camera.orientation);
		poseStack.scale(0.025F, -0.025F, 0.025F);
		Matrix4f pose = new Matrix4f(poseStack.last().pose());
		float x = -Minecraft.getInstance().font.width(name) / 2.0F;
		int background = 0x40000000;
		if (seeThrough) {
			nameTags.submit(new NameTagFeatureRenderer.Submit(pose, x, offset, name, lightCoords, 0xFFFFFFFF, 0, Font.DisplayMode.NORMAL));
			seeThroughNameTags.submit(new NameTagFeatureRenderer.Submit(pose, x, offset, name, lightCoords, 0x80FFFFFF, background,
				Font.DisplayMode.SEE_THROUGH));
		} else {
			nameTags.submit(new NameTagFeatureRenderer.Submit(pose, x, offset, name, lightCoords, 0x80FFFFFF, background,
				Font.DisplayMode.NORMAL));
		}
		poseStack.popPose();
	}

	@Override
	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer customGeometryRenderer) {
		translucent.submit(new CustomFeatureRenderer.Submit(poseStack.last().copy(), renderType, customGeometryRenderer));
	}

	@Override
	public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords,
			int overlayCoords, int tintedColor, TextureAtlasSprite sprite, int outlineColor,
			ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
		// The outlineColor argument is dropped here, while the game keeps it so that glowing
		// entities get an outline.
		solid.submit(new ModelFeatureRenderer.Submit<>(renderType, poseStack.last().copy(), model, state, lightCoords, overlayCoords,
			tintedColor, sprite, crumblingOverlay));
	}

	@Override
	public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int lightCoords, int overlayCoords, int outlineColor,
			int[] tintLayers, List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
		solid.submit(new ItemFeatureRenderer.Submit(poseStack.last().copy(), displayContext, lightCoords, overlayCoords, outlineColor,
			tintLayers, quads, foilType));
	}
}
