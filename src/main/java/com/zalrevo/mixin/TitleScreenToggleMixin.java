package com.zalrevo.mixin;

import com.zalrevo.InftyTitleScreenController;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TitleScreen.class)
public abstract class TitleScreenToggleMixin {
    /**
     * Runs after vanilla has built its buttons, so the Vanilla/Custom toggle is added on every
     * init, in both modes, and the choice can always be switched back.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void zalrevo$addMenuToggle(CallbackInfo callbackInfo) {
        // Because the toggle is added on every init, it reappears whenever the screen is
        // initialised again.
        InftyTitleScreenController.addToggleButton((TitleScreen) (Object) this);
    }

    /**
     * With the custom menu active, clicks are routed by the controller (toggle first, then the
     * recognised menu buttons only); the vanilla menu keeps vanilla routing.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void zalrevo$routeMenuClick(MouseButtonEvent event, boolean doubleClick,
                                        CallbackInfoReturnable<Boolean> callbackInfo) {
        // The mode is checked on each click, so switching menus takes effect at once. In custom
        // mode, vanilla's mouseClicked never runs, even when the controller returns false.
        if (InftyTitleScreenController.isCustomMenu()) {
            callbackInfo.setReturnValue(InftyTitleScreenController.mouseClicked((TitleScreen) (Object) this, event, doubleClick));
        }
    }
}
