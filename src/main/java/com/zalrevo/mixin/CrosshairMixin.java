package com.zalrevo.mixin;

import com.zalrevo.InftyCrosshair;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class CrosshairMixin {
	/**
	 * Replaces the vanilla crosshair draw. InftyCrosshair draws the custom crosshair, or the vanilla
	 * sprite when the module is off, and the attack indicator.
	 */
	@Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
	private void zalrevo$extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		InftyCrosshair.extract(graphics);
		// The vanilla draw is cancelled every time, even with the module off. extract must
		// therefore draw the vanilla sprite itself, or no crosshair would appear.
		ci.cancel();
	}
}
