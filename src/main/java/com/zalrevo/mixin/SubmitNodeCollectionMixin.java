/*
 * Intercepts four submit methods of SubmitNodeCollection at their start to change where queued
 * render work goes. While InftyWaypoints reports that a waypoint background or item is being
 * submitted, custom geometry, models and items skip their usual queue and go into the alwaysOnTop
 * phase instead. Name tags are handled only when the nametag or health-indicator module is on:
 * tags that InftyNametags identifies as vanilla player tags are dropped, and tags flagged as its
 * own are rebuilt with a distance-based scale and alpha-derived colours. The waypoint and nametag
 * flags are static state set elsewhere, so these redirects only apply to submit calls made while a
 * flag is set.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.zalrevo.InftyNametags;
import com.zalrevo.InftyWaypoints;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.renderer.SubmitNodeCollector;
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

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SubmitNodeCollection.class)
public abstract class SubmitNodeCollectionMixin {
    /**
     * Target phase for redirected nametags, always queued with the NORMAL display mode.
     */
    @Shadow
    @Final
    public SimpleFeatureRenderPhase nameTags;

    /**
     * Receives the optional second copy of a redirected tag, drawn with the SEE_THROUGH display
     * mode.
     */
    @Shadow
    @Final
    public TranslucentFeatureRenderPhase seeThroughNameTags;

    /**
     * Shared phase that takes every redirected waypoint background, model and item submit.
     */
    @Shadow
    @Final
    public SimpleFeatureRenderPhase alwaysOnTop;

    /**
     * Cancelling at the start stops the normal queueing, so the geometry is queued once, in
     * alwaysOnTop. The current pose entry is copied rather than shared with the caller's stack.
     */
    @Inject(method = "submitCustomGeometry", at = @At("HEAD"), cancellable = true)
    private void zalrevo$submitWaypointBackgroundOnTop(final PoseStack poseStack, final RenderType renderType, final SubmitNodeCollector.CustomGeometryRenderer customGeometryRenderer,
                                                           final CallbackInfo callbackInfo) {
        if (!InftyWaypoints.isSubmittingWaypointBackground()) return;
        callbackInfo.cancel();
        this.alwaysOnTop.submit(new CustomFeatureRenderer.Submit(poseStack.last().copy(), renderType, customGeometryRenderer));
    }

    /**
     * This method checks the waypoint item flag, not the background flag. The outlineColor and
     * crumblingOverlay arguments are not passed on, and the last constructor slot gets null.
     */
    @Inject(method = "submitModel", at = @At("HEAD"), cancellable = true)
    private <S> void zalrevo$submitWaypointModelOnTop(final Model<? super S> model, final S state, final PoseStack poseStack, final RenderType renderType, final int lightCoords,
                                                          final int overlayCoords, final int tintedColor, final TextureAtlasSprite outlineSprite, final int outlineColor,
                                                          final ModelFeatureRenderer.CrumblingOverlay crumblingOverlay, final CallbackInfo callbackInfo) {
        if (!InftyWaypoints.isSubmittingWaypointItem()) return;
        callbackInfo.cancel();
        this.alwaysOnTop.submit(new ModelFeatureRenderer.Submit<>(renderType, poseStack.last().copy(), model, state, lightCoords, overlayCoords, tintedColor,
                outlineSprite, null));
    }

    @Inject(method = "submitItem", at = @At("HEAD"), cancellable = true)
    private void zalrevo$submitWaypointItemOnTop(final PoseStack poseStack, final ItemDisplayContext displayContext, final int lightCoords, final int overlayCoords,
                                                     final int outlineColor, final int[] tintLayers, final List<BakedQuad> quads, final ItemStackRenderState.FoilType foilType,
                                                     final CallbackInfo callbackInfo) {
        if (!InftyWaypoints.isSubmittingWaypointItem()) return;
        callbackInfo.cancel();
        this.alwaysOnTop.submit(new ItemFeatureRenderer.Submit(poseStack.last().copy(), displayContext, lightCoords, overlayCoords,
                outlineColor, tintLayers, quads, foilType));
    }

    /**
     * Cancelling any tag here also suppresses its normal submission, so each branch below either
     * returns before cancelling or queues a replacement.
     */
    @Inject(method = "submitNameTag", at = @At("HEAD"), cancellable = true)
    private void zalrevo$submitDarkNametag(final PoseStack poseStack, final Vec3 attachment, final int y, final Component text, final boolean seeThrough,
                                               final int lightCoords, final CameraRenderState cameraRenderState, final CallbackInfo callbackInfo) {
        // With both modules off, or no attachment point, the tag goes through untouched.
        if ((!InftyModules.isNametagsEnabled() && !InftyModules.isHealthIndicatorEnabled()) || attachment == null) return;
        // A tag not flagged as an Infty tag is only removed when it matches the vanilla player
        // check; any other tag still renders normally.
        if (!InftyNametags.isSubmittingInftyNametag()) {
            if (InftyNametags.isVanillaPlayerNametag(text)) callbackInfo.cancel();
            return;
        }

        callbackInfo.cancel();
        poseStack.pushPose();
        poseStack.translate(attachment.x(), attachment.y() + InftyNametags.headOffset(), attachment.z());
        final Matrix4f distancePose = new Matrix4f(poseStack.last().pose());
        // Distance is the length of the translation column (m30, m31, m32) of the pose; for
        // example, a translation of (3, 4, 0) gives 5.
        final float distance = (float) Math.sqrt(distancePose.m30() * distancePose.m30()
                + distancePose.m31() * distancePose.m31()
                + distancePose.m32() * distancePose.m32());
        final float alpha = InftyNametags.alpha(text, seeThrough);
        // Tags with alpha at or below 0.015 are not queued at all, but the earlier pushPose is
        // still matched by the popPose below.
        if (alpha > 0.015f) {
            poseStack.mulPose(cameraRenderState.orientation);
            final float scale = InftyNametags.scale(distance);
            // Negative Y flips the axis so the text, drawn with Y growing downward, appears
            // upright after the camera rotation.
            poseStack.scale(scale, -scale, scale);

            final Matrix4f pose = new Matrix4f(poseStack.last().pose());
            // Centres the label on the attachment point; for example, a text 40 units wide starts
            // at x = -20.
            final float x = -Minecraft.getInstance().font.width(text) / 2.0f;
            final int textColor = InftyNametags.textColor(alpha);
            final int background = InftyNametags.backgroundColor(alpha);
            this.nameTags.submit(new NameTagFeatureRenderer.Submit(pose, x, y, text, lightCoords, textColor, background, Font.DisplayMode.NORMAL));
            // Both submits share the same pose matrix, offsets and background colour; only the
            // text colour and display mode differ.
            if (InftyNametags.submitSeeThrough(seeThrough)) {
                this.seeThroughNameTags.submit(new NameTagFeatureRenderer.Submit(pose, x, y, text, lightCoords, InftyNametags.seeThroughColor(alpha),
                        background, Font.DisplayMode.SEE_THROUGH));
            }
        }
        // Runs on both the drawn and the skipped path, balancing the push made after the early
        // returns.
        poseStack.popPose();
    }
}
