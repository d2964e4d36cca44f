/*
 * Lets other code call LivingEntityRenderer's non-public setupRotations and scale by casting a
 * renderer to this interface. The generated methods pass their arguments straight to those vanilla
 * methods.
 */
package com.zalrevo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererInvoker {
	@Invoker("setupRotations")
	void zalrevo$setupRotations(LivingEntityRenderState entityRenderState, PoseStack poseStack, float bodyRot, float scale);

	@Invoker("scale")
	void zalrevo$scale(LivingEntityRenderState state, PoseStack poseStack);
}
