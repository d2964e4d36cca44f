/*
 * Adds the presence badge to vanilla player name tags for players InftyPresence marks as present.
 * This happens only when both the nametags and health indicator modules are off; the badge variant
 * depends on hasBelserBadge for the profile name.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.zalrevo.InftyNametags;
import com.zalrevo.InftyPresence;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class PlayerPresenceBadgeMixin {
	/**
	 * The full descriptor selects this extractNameTags overload. RETURN lets vanilla decide the
	 * name tag first.
	 */
	@Inject(method = "extractNameTags(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V", at = @At("RETURN"))
	private void zalrevo$addPermanentPresenceBadge(LivingEntity entity, LivingEntityRenderState state, float partialTick, CallbackInfo ci) {
		// A null name tag means none is shown, so there is nothing to decorate; non-players fail
		// the pattern check.
		if (state.nameTag == null
			|| InftyModules.isNametagsEnabled()
			|| InftyModules.isHealthIndicatorEnabled()
			|| !(entity instanceof AbstractClientPlayer player)
			|| !InftyPresence.isPresent(player)) {
			return;
		}

		state.nameTag = InftyNametags.withPresenceBadge(state.nameTag, InftyNametags.hasBelserBadge(player.getGameProfile().name()));
	}
}
