/*
 * Records each attack issued through the local game mode before vanilla handles it. The kill
 * feedback module receives the target, and the shield status module receives the player and the
 * target; the attack itself goes ahead unchanged.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyKillFeedback;
import com.zalrevo.InftyShieldStatus;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public abstract class SelfAttackTrackerMixin {
	@Inject(method = "attack", at = @At("HEAD"))
	private void zalrevo$rememberTarget(Player player, Entity target, CallbackInfo ci) {
		InftyKillFeedback.recordAttack(target);
		InftyShieldStatus.recordAttack(player, target);
	}
}
