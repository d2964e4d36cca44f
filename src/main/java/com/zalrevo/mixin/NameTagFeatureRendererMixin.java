/*
 * For name tags carrying mod text in normal display mode, replaces vanilla text preparation with a
 * direct Font.prepareText call. Every other name tag keeps the vanilla result.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyNametags;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.feature.NameTagFeatureRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(NameTagFeatureRenderer.class)
public abstract class NameTagFeatureRendererMixin {
	@Inject(method = "prepareText", at = @At("HEAD"), cancellable = true)
	private static void zalrevo$prepareTextWithStableShadow(Font font, NameTagFeatureRenderer.Submit submit, CallbackInfoReturnable<Font.PreparedText> cir) {
		if (!InftyNametags.isInftyText(submit.text()) || submit.displayMode() != Font.DisplayMode.NORMAL) {
			return;
		}

		// Setting the return value cancels the vanilla body. The two booleans are fixed at true
		// and false, while text, position, colour and background come from the submit unchanged.
		cir.setReturnValue(font.prepareText(
			submit.text().getVisualOrderText(),
			submit.x(),
			submit.y(),
			submit.color(),
			true,
			false,
			submit.backgroundColor()
		));
	}
}
