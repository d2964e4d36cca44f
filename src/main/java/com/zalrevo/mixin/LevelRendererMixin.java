/*
 * Hooks the level renderer at four points each frame. A bloom pass is added to the frame graph,
 * the targeted-block outline can be swapped for a custom one, and player nametags are prepared
 * before entity submission and submitted with world waypoint markers after it. The shadowed fields
 * supply the targets, game renderer and shader manager that the bloom pass needs.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyBlockOutline;
import com.zalrevo.InftyBloom;
import com.zalrevo.InftyModules;
import com.zalrevo.InftyNametags;
import com.zalrevo.InftyWaypoints;
import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class LevelRendererMixin {
	@Shadow @Final private GameRenderer gameRenderer;
	@Shadow @Final private ShaderManager shaderManager;
	@Shadow @Final private LevelTargetBundle targets;

	@Inject(method = "addAlwaysOnTopPass", at = @At("HEAD"))
	private void zalrevo$addBloomPass(FrameGraphBuilder frameGraph, FeatureRenderDispatcher.PreparedFrame preparedFrame, GpuBufferSlice fogBuffer, CallbackInfo ci) {
		// Running at HEAD registers the bloom pass in the frame graph before the original method
		// adds the always-on-top pass.
		InftyBloom.addToFrame(frameGraph, this.targets, this.gameRenderer, this.shaderManager);
	}

	@Inject(method = "submitBlockOutline", at = @At("HEAD"), cancellable = true)
	private void zalrevo$replaceTargetedBlockOutline(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState levelRenderState, CallbackInfo ci) {
		// With the outline module off, vanilla draws its usual outline. With it on, the custom
		// outline is emitted and cancelling skips the vanilla one.
		if (!InftyModules.isBlockOutlineEnabled()) {
			return;
		}

		InftyBlockOutline.emit(levelRenderState);
		ci.cancel();
	}

	@Inject(method = "submitEntities", at = @At("HEAD"))
	private void zalrevo$preparePlayerNametags(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector, CallbackInfo ci) {
		// Preparation runs before vanilla submits any entity, so the per-frame nametag state is
		// ready when the TAIL hook below submits the players.
		InftyNametags.prepareFrame(levelRenderState);
	}

	@Inject(method = "submitEntities", at = @At("TAIL"))
	private void zalrevo$submitPlayerNametags(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector, CallbackInfo ci) {
		InftyNametags.submitPlayers(poseStack, levelRenderState, collector);
		InftyWaypoints.submitWorldMarkers(poseStack, levelRenderState, collector);
	}
}
