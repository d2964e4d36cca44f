package com.zalrevo.mixin;

import com.zalrevo.InftyInputVisualModules;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRenderer.class)
public abstract class ZoomFovMixin {
	/**
	 * Zoom scales the world's field of view. The held item's view (useFovSetting false) is left as
	 * it is.
	 */
	@Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
	private void zalrevo$zoomFov(Camera camera, float partialTick, boolean useFovSetting, CallbackInfoReturnable<Float> cir) {
		if (useFovSetting) {
			// Zoom is applied to vanilla's final value. At the default factor 4, 70 becomes 70 / 4
			// = 17.5.
			cir.setReturnValue(InftyInputVisualModules.modifyFov(cir.getReturnValueF()));
		}
	}
}
