/*
 * At the end of every GameRenderer.render call, after the frame is drawn, passes the Minecraft
 * instance to InftyInputVisualModules.afterFrame. This happens whether or not the level was
 * rendered that frame.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyInputVisualModules;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class ScreenshotManagerMixin {
	@Inject(method = "render", at = @At("TAIL"))
	private void zalrevo$captureManagedScreenshot(DeltaTracker deltaTracker, boolean renderLevel, CallbackInfo ci) {
		InftyInputVisualModules.afterFrame(Minecraft.getInstance());
	}
}
