/*
 * After each level render, asks InftyMotionBlur whether to blur and, if so, runs the game
 * renderer's own blur processing.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyMotionBlur;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class MotionBlurMixin {
	/**
	 * The shadow binds to GameRenderer's existing processBlurEffect, so the call below runs the
	 * vanilla method on this renderer.
	 */
	@Shadow public abstract void processBlurEffect();

	@Inject(method = "renderLevel", at = @At("TAIL"))
	private void zalrevo$motionBlur(DeltaTracker deltaTracker, CallbackInfo ci) {
		if (InftyMotionBlur.shouldBlur()) {
			this.processBlurEffect();
		}
	}
}
