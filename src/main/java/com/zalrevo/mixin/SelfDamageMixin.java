package com.zalrevo.mixin;

import com.zalrevo.InftySelfParticles;
import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class SelfDamageMixin {
	/**
	 * The client is told here that an entity was hurt; for the local player this opens the window
	 * in which damage particles near it count as its own.
	 */
	@Inject(method = "handleDamageEvent", at = @At("HEAD"))
	private void zalrevo$recordSelfDamage(DamageSource damageSource, CallbackInfo ci) {
		// handleDamageEvent runs for every living entity on the client. Only the local player's
		// own hurt opens the self-damage window.
		if ((Object) this == Minecraft.getInstance().player) {
			InftySelfParticles.recordSelfDamage();
		}
	}

	/**
	 * The local player's potion effect particles are created here and follow the "effects"
	 * setting; every other entity's are left alone.
	 */
	@WrapWithCondition(method = "tickEffects", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/world/level/Level;addParticle(Lnet/minecraft/core/particles/ParticleOptions;DDDDDD)V"))
	private boolean zalrevo$showSelfEffectParticles(Level level, ParticleOptions particle, double x, double y, double z, double xd, double yd,
			double zd) {
		// True keeps the addParticle call. Any entity other than the local player always spawns
		// its effect particles, whatever the setting.
		return (Object) this != Minecraft.getInstance().player || InftySelfParticles.show("effects");
	}
}
