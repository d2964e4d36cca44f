package com.zalrevo.mixin;

import com.zalrevo.InftyInputVisualModules;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Camera.class)
public abstract class FreeLookCameraMixin {
	/**
	 * The camera takes the free look offsets on top of the entity's view rotation; the player
	 * itself keeps facing where it did.
	 */
	@Redirect(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getViewYRot(F)F"))
	private float zalrevo$freeLookYaw(Entity entity, float partialTick) {
		// The original getter still runs, so the partial-tick interpolation is kept. cameraYaw
		// only adjusts the value the camera uses.
		return InftyInputVisualModules.cameraYaw(entity, entity.getViewYRot(partialTick));
	}

	/**
	 * Pitch is handled the same way. Neither redirect writes the entity's rotation.
	 */
	@Redirect(method = "setup", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;getViewXRot(F)F"))
	private float zalrevo$freeLookPitch(Entity entity, float partialTick) {
		return InftyInputVisualModules.cameraPitch(entity, entity.getViewXRot(partialTick));
	}
}
