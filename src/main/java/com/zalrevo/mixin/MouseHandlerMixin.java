package com.zalrevo.mixin;

import com.zalrevo.InftyCpsTracker;
import com.zalrevo.InftyInputVisualModules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
	@Shadow @Final private Minecraft minecraft;

	/**
	 * Counts each press made in game, so the CPS and keystrokes panels show real clicks. Clicks on
	 * an open screen are not counted.
	 */
	@Inject(method = "onButton", at = @At("HEAD"))
	private void zalrevo$recordClick(long window, MouseButtonInfo button, int action, CallbackInfo ci) {
		// Only presses are counted, never releases. A non-null screen means a menu or chat is
		// open, and those clicks are ignored.
		if (action == GLFW.GLFW_PRESS && minecraft.gui.screen() == null) {
			// The raw GLFW button index is recorded. The panel reads 0 as left and 1 as right, and
			// the middle button (2) counts as neither.
			InftyCpsTracker.record(button.button());
		}
	}

	/**
	 * Mouse turning goes through the zoom sensitivity, and while free look is on it moves only the
	 * camera.
	 */
	@Redirect(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"))
	private void zalrevo$turnPlayer(LocalPlayer player, double horizontal, double vertical) {
		// The vanilla turn call is replaced entirely. The player rotates only through whatever
		// turnPlayer does with these deltas.
		InftyInputVisualModules.turnPlayer(player, horizontal, vertical);
	}

	/**
	 * While zooming, the wheel changes the zoom factor instead of the hotbar slot.
	 */
	@Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
	private void zalrevo$zoomScroll(long window, double xOffset, double yOffset, CallbackInfo ci) {
		// Only yOffset is passed. A false result, as when no zoom is held, lets vanilla scroll the
		// hotbar.
		if (InftyInputVisualModules.handleZoomScroll(yOffset)) {
			ci.cancel();
		}
	}
}
