package com.zalrevo.mixin;

import com.zalrevo.InftyInputVisualModules;
import com.zalrevo.InftyKillFeedback;
import com.zalrevo.InftyQolHud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public abstract class ScreenshotOverlayMixin {
	/**
	 * Added at the tail of HUD extraction so the mod's HUD panels, the kill banner and then the
	 * screenshot overlay come after every vanilla HUD element.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void zalrevo$extractScreenshotCoordinates(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		InftyQolHud.extract(graphics);
		InftyKillFeedback.extract(graphics);
		InftyInputVisualModules.extractScreenshotOverlay(graphics);
	}
}
