/*
 * Adds the presence badge to a tab-list name when InftyPresence reports that player's profile id
 * as present. Vanilla builds the display name first.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyNametags;
import com.zalrevo.InftyPresence;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabOverlayMixin {
	@Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
	private void zalrevo$addPresenceBadge(PlayerInfo playerInfo, CallbackInfoReturnable<Component> cir) {
		// Vanilla's name is read at RETURN and replaced only when it is non-null and the player is
		// present; otherwise it is returned untouched.
		Component name = cir.getReturnValue();
		if (name == null || !InftyPresence.isPresent(playerInfo.getProfile().id())) {
			return;
		}

		cir.setReturnValue(InftyNametags.withPresenceBadge(name, InftyNametags.hasBelserBadge(playerInfo.getProfile().name())));
	}
}
