/*
 * While the NVG module is enabled, overwrites the head item of the render state for players
 * InftyPresence reports as present and fullbright. This runs after vanilla extraction. A
 * custom-model stack, built once, is shared by every render.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.zalrevo.InftyPresence;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public abstract class PlayerNvgMixin {
	@Unique
	private static ItemStack ZALREVO_NVG;

	@Unique
	private static ItemStack zalrevo$createNvgStack() {
		// Plain paper whose item model component points to zalrevo:nvg, so only the model shown
		// differs.
		ItemStack stack = new ItemStack(Items.PAPER);
		stack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("zalrevo", "nvg"));
		return stack;
	}

	@Unique
	private static ItemStack zalrevo$getNvgStack() {
		if (ZALREVO_NVG == null) {
			ZALREVO_NVG = zalrevo$createNvgStack();
		}
		return ZALREVO_NVG;
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void zalrevo$extractNvgState(Avatar entity, AvatarRenderState state, float partialTick, CallbackInfo ci) {
		// Presence is checked before fullbright state, and any failed check leaves the vanilla
		// head item in place. The accessor cast below relies on this renderer being a
		// LivingEntityRenderer.
		if (!InftyModules.isNvgEnabled() || !InftyPresence.isPresent(entity.getUUID()) || !InftyPresence.isFullbright(entity.getUUID())) {
			return;
		}

		((LivingEntityRendererAccessor)this).zalrevo$getItemModelResolver().updateForLiving(
			state.headItem,
			zalrevo$getNvgStack(),
			ItemDisplayContext.HEAD,
			entity
		);
	}
}
