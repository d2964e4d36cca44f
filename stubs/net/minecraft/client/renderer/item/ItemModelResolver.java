// Stand-in for Minecraft's ItemModelResolver (net.minecraft.client.renderer.item): fills an item render state from a stack.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemModelResolver {
	public void updateForLiving(ItemStackRenderState output, ItemStack item, ItemDisplayContext displayContext, LivingEntity entity) {
		updateForTopItem(output, item, displayContext, entity == null ? null : entity.level(), entity, 0);
	}

	// No baked models here: a non-empty stack becomes one layer that carries the stack and no quads.
	public void updateForTopItem(ItemStackRenderState output, ItemStack item, ItemDisplayContext displayContext, Level level,
			LivingEntity owner, int seed) {
		output.clear();
		if (item.isEmpty()) return;
		output.displayContext = displayContext;
		output.newLayer().stack = item;
	}
}
