package com.zalrevo.mixin;

import com.zalrevo.InftySingleplayerCheats;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobTargetMixin {
	/**
	 * Cancelling at the head keeps a mob from picking the owner as its target while
	 * shouldBlockMobTarget accepts it. Clearing a target (null) always goes through.
	 */
	@Inject(method = "setTarget", at = @At("HEAD"), cancellable = true)
	private void zalrevo$blockSingleplayerOwnerTarget(LivingEntity target, CallbackInfo ci) {
		// The target arrives as given, including null. Cancelling skips setTarget entirely, so the
		// mob keeps whatever target it had before.
		if (InftySingleplayerCheats.shouldBlockMobTarget(target)) {
			ci.cancel();
		}
	}
}
