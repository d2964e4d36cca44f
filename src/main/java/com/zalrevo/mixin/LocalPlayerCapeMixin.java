package com.zalrevo.mixin;

import com.zalrevo.InftyCosmetics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class LocalPlayerCapeMixin {
	/**
	 * Runs at return, so the skin vanilla resolved keeps its body and model and only the local
	 * player gets the cape chosen in the cosmetics screen.
	 */
	@Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
	private void zalrevo$applyLocalCape(CallbackInfoReturnable<PlayerSkin> cir) {
		Minecraft minecraft = Minecraft.getInstance();
		// getSkin runs for every client player. Any player other than the local one, or a call
		// before a client exists, keeps vanilla's skin.
		if (minecraft == null || (Object) this != minecraft.player) {
			return;
		}

		// The skin vanilla resolved is passed in, so applyLocal changes only the cape and elytra.
		cir.setReturnValue(InftyCosmetics.applyLocal(cir.getReturnValue()));
	}
}
