/*
 * Stops the first-person hands and held items from being drawn while the first-person body module
 * is on.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class FirstPersonBodyHandsMixin {

    @Inject(method = "submitHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void zalrevo$hideFirstPersonHandsAndItems(
        float partialTickSeconds,
        PoseStack poseStack,
        SubmitNodeCollector nodeCollector,
        LocalPlayer player,
        int lightCoordinates,
        CallbackInfo callback
    ) {
        // Cancelling at the head skips the whole method, covering both hands and all held items.
        // Third-person views and a disabled module fall through to normal rendering.
        if (InftyModules.isFirstPersonBodyEnabled()
            && Minecraft.getInstance().options.getCameraType().isFirstPerson()) {
            callback.cancel();
        }
    }
}
