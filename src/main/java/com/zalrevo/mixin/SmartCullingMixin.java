package com.zalrevo.mixin;

import com.zalrevo.InftySmartCulling;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelExtractor.class)
public abstract class SmartCullingMixin {
	/**
	 * Entities are chosen for rendering by this visibility check, so an entity that shouldCull
	 * reports as hidden behind blocks is left out of the frame.
	 */
	@Inject(method = "isEntityVisible", at = @At("HEAD"), cancellable = true)
	private void zalrevo$cullOccludedEntity(Entity entity, Frustum frustum, double cameraX, double cameraY, double cameraZ,
			CallbackInfoReturnable<Boolean> cir) {
		// This can only hide an entity. When shouldCull is false, vanilla's own visibility check
		// still decides, so it never makes a hidden entity visible.
		if (InftySmartCulling.shouldCull(entity)) {
			cir.setReturnValue(false);
		}
	}
}
