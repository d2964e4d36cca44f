package com.zalrevo.mixin;

import com.zalrevo.InftySelfParticles;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ParticleEngine.class)
public abstract class SelfParticlesMixin {
	/**
	 * Critical and sharpness hits show as an emitter on the entity that was hit; on the local
	 * player they follow the "crit" and "sharpness" settings.
	 */
	@Inject(method = "createTrackingEmitter(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/core/particles/ParticleOptions;)V",
			at = @At("HEAD"), cancellable = true)
	private void zalrevo$filterSelfHitParticles(Entity entity, ParticleOptions particleOptions, CallbackInfo ci) {
		// This is an identity check. Hits on any other entity, other players included, keep their
		// emitter untouched.
		if (entity != Minecraft.getInstance().player) {
			return;
		}
		// CRIT and ENCHANTED_HIT are simple particle types that serve as their own options, so
		// comparing by identity works. Any other particle gets null and passes through.
		String kind = particleOptions == ParticleTypes.CRIT ? "crit" : particleOptions == ParticleTypes.ENCHANTED_HIT ? "sharpness" : null;
		if (kind != null && !InftySelfParticles.show(kind)) {
			ci.cancel();
		}
	}

	/**
	 * Damage indicators name no entity, so they are told apart by position: near the local player
	 * shortly after it was hurt.
	 */
	@Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
	private void zalrevo$filterSelfDamageParticles(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd,
			CallbackInfoReturnable<Particle> cir) {
		// The type and setting checks run first, so the position test runs only for damage
		// indicators that are being hidden.
		if (options.getType() == ParticleTypes.DAMAGE_INDICATOR && !InftySelfParticles.show("damage")
				&& InftySelfParticles.isOnLocalPlayer(x, y, z)) {
			// Returning null skips the particle, so callers of createParticle get null back.
			cir.setReturnValue(null);
		}
	}
}
