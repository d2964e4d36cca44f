/*
 * Exposes the private itemModelResolver of a LivingEntityRenderer; callers cast a renderer
 * instance to this interface to read it.
 */
package com.zalrevo.mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {
	@Accessor("itemModelResolver")
	ItemModelResolver zalrevo$getItemModelResolver();
}
