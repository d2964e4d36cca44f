// Stand-in for Minecraft's ArmedEntityRenderState (net.minecraft.client.renderer.entity.state): a living state with held items.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ArmedEntityRenderState extends LivingEntityRenderState {
	public final ItemStackRenderState rightHandItemState = new ItemStackRenderState();
	public ItemStack rightHandItemStack = ItemStack.EMPTY;
	public final ItemStackRenderState leftHandItemState = new ItemStackRenderState();
	public ItemStack leftHandItemStack = ItemStack.EMPTY;

	// The main hand is the right one (the stand-in has no main arm option).
	public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver itemModelResolver,
			float partialTick) {
		state.rightHandItemStack = entity.getMainHandItem().copy();
		state.leftHandItemStack = entity.getOffhandItem().copy();
		itemModelResolver.updateForLiving(state.rightHandItemState, state.rightHandItemStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, entity);
		itemModelResolver.updateForLiving(state.leftHandItemState, state.leftHandItemStack, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, entity);
	}
}
