/*
 * Skips a mob's server-side AI step whenever InftySingleplayerCheats.shouldFreezeMob approves that
 * mob, by cancelling at the head of serverAiStep.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftySingleplayerCheats;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobFreezeMixin {
	@Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
	private void zalrevo$freezeSingleplayerMobAi(CallbackInfo ci) {
		// The double cast treats the mixin instance as the Mob it is applied to at runtime.
		if (InftySingleplayerCheats.shouldFreezeMob((Mob)(Object)this)) {
			ci.cancel();
		}
	}
}
