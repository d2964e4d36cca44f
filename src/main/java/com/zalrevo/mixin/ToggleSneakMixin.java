package com.zalrevo.mixin;

import com.zalrevo.InftyToggleSneak;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyMapping.class)
public abstract class ToggleSneakMixin {
	/**
	 * The sneak key reads as held while the toggle sneak latch is on.
	 */
	@Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
	private void zalrevo$forceSneak(CallbackInfoReturnable<Boolean> cir) {
		// isDown runs for every key mapping. shouldForceSneak alone picks out the sneak key, and a
		// false result leaves vanilla's answer as it is.
		if (InftyToggleSneak.shouldForceSneak((KeyMapping) (Object) this)) {
			cir.setReturnValue(true);
		}
	}
}
