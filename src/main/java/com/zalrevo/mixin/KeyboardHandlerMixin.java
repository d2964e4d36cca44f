/*
 * Takes part in keyboard handling in two places. Every key press goes to the toggle-sneak module
 * before vanilla processes it. The hitbox debug key is taken over so that it flips the mod's own
 * hitbox flag instead of the vanilla hitbox overlay.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.zalrevo.InftyToggleSneak;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
	@Shadow @Final private Minecraft minecraft;

	@Inject(method = "keyPress", at = @At("HEAD"))
	private void infty$handleToggleSneak(long window, int action, KeyEvent event, CallbackInfo ci) {
		InftyToggleSneak.onKey(action, event);
	}

	@Inject(method = "handleDebugKeys", at = @At("HEAD"), cancellable = true)
	private void infty$toggleCustomHitboxes(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
		// Only the hitbox debug binding is claimed, and only while a player exists; the null check
		// also guards the chat message below.
		if (!minecraft.options.keyDebugShowHitboxes.matches(event) || minecraft.player == null) {
			return;
		}

		boolean enabled = !InftyModules.isHitboxesEnabled();
		InftyModules.setHitboxesEnabled(enabled);
		// Forcing the vanilla entity hitbox entry to NEVER keeps the vanilla overlay off, whatever
		// state the mod flag ends up in.
		minecraft.debugEntries.setStatus(DebugScreenEntries.ENTITY_HITBOXES, DebugScreenEntryStatus.NEVER);
		minecraft.player.sendSystemMessage(Component.literal("ZalreVo hitboxes: " + (enabled ? "ON" : "OFF")));
		// Setting a return value cancels the vanilla handler and reports the key as consumed.
		cir.setReturnValue(true);
	}
}
