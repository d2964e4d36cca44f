/*
 * After vanilla submits the level's entities each frame, hands the level render state to
 * InftyProjectileTrails.submit. Only the render state is passed, not the pose stack or collector,
 * and vanilla rendering is never cancelled.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyProjectileTrails;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelRenderer.class)
public abstract class ProjectileTrailsRendererMixin {
	@Inject(method = "submitEntities", at = @At("TAIL"))
	private void zalrevo$submitProjectileTrails(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector, CallbackInfo ci) {
		InftyProjectileTrails.submit(levelRenderState);
	}
}
