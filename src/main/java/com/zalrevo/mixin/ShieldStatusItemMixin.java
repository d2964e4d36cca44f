/*
 * Draws a flat colored marker over a shield held by a player-like entity, right after the held
 * item is submitted for rendering. The color comes from InftyShieldStatus, keyed by the render
 * state's entity id and the held stack. The marker goes through the same collector and pose stack
 * as the item, so it follows the item's transform.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyShieldStatus;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class ShieldStatusItemMixin {
    @Inject(method = "submitArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/item/ItemStackRenderState;submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;III)V", shift = At.Shift.AFTER))
    private void zalrevo$drawShieldStatus(ArmedEntityRenderState renderState, ItemStackRenderState itemState,
            ItemStack item, HumanoidArm arm, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords,
            CallbackInfo ci) {
        // Only avatar render states expose the id that the status lookup needs, so other armed
        // entities are skipped.
        if (!(renderState instanceof AvatarRenderState avatar)) {
            return;
        }

        int color = InftyShieldStatus.overlayColor(avatar.id, item);
        // A color of 0 means no overlay, so a fully transparent black marker can never be drawn.
        if (color == 0) {
            return;
        }

        // Triangle fan outlining the status marker on the held shield.
        collector.submitCustomGeometry(poseStack, RenderTypes.debugTriangleFan(), (pose, vertices) -> {
            // The first vertex is the fan's hub, placed near the center. Every vertex shares z
            // -0.145, which keeps the marker in one plane.
            vertices.addVertex(pose, 0.0F, -0.015F, -0.145F).setColor(color);
            vertices.addVertex(pose, -0.34F, 0.43F, -0.145F).setColor(color);
            vertices.addVertex(pose, 0.34F, 0.43F, -0.145F).setColor(color);
            vertices.addVertex(pose, 0.37F, -0.12F, -0.145F).setColor(color);
            vertices.addVertex(pose, 0.0F, -0.48F, -0.145F).setColor(color);
            vertices.addVertex(pose, -0.37F, -0.12F, -0.145F).setColor(color);
            // This repeats the second vertex, closing the fan so the last triangle joins back to
            // the start of the outline.
            vertices.addVertex(pose, -0.34F, 0.43F, -0.145F).setColor(color);
        });
    }
}
