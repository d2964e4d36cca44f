/*
 * Hooks each container screen's per-slot extraction so InventoryHighlights.draw gets the slot and
 * its left/top position before vanilla extracts that slot. The hook never cancels, so vanilla slot
 * drawing always follows.
 */
package com.zalrevo.mixin;

import com.zalrevo.InventoryHighlights;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class InventoryHighlightsMixin {
	@Inject(method = "extractSlot", at = @At("HEAD"))
	private void zalrevo$drawInventoryHighlight(GuiGraphicsExtractor graphics, Slot slot, int left, int top, CallbackInfo ci) {
		InventoryHighlights.draw(graphics, slot, left, top);
	}
}
