/*
 * At the end of each Gui.extractRenderState call, draws the custom title menu from
 * InftyTitleScreenController over the GUI state. This happens only while a TitleScreen is open and
 * the custom menu is active.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyTitleScreenController;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Gui.class, priority = 1)
public abstract class GuiTitleIsolationMixin {

    @Shadow
    @Final
    private Minecraft minecraft;

    @Shadow
    private Screen screen;

    @Inject(method = "extractRenderState", at = @At("RETURN"))
    private void zalrevo$isolateTitleScreen(
        DeltaTracker deltaTracker,
        boolean hasHud,
        boolean hasScreen,
        CallbackInfo callback,
        @Local GuiGraphicsExtractor graphics
    ) {
        if (!(screen instanceof TitleScreen titleScreen) || !InftyTitleScreenController.isCustomMenu()) {
            return;
        }
        // Scaled mouse coordinates are truncated to whole GUI units, so 120.7 becomes 120.
        int mouseX = (int) minecraft.mouseHandler.getScaledXPos(minecraft.getWindow());
        int mouseY = (int) minecraft.mouseHandler.getScaledYPos(minecraft.getWindow());
        InftyTitleScreenController.render(titleScreen, graphics, mouseX, mouseY, deltaTracker.getGameTimeDeltaPartialTick(false));
        // Applies the cursor held by graphics to the window once the custom menu has drawn.
        graphics.applyCursor(minecraft.getWindow());
    }
}
