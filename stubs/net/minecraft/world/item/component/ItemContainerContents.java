// Stand-in for Minecraft's ItemContainerContents (net.minecraft.world.item.component): the stacks stored inside a container item.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) {
		this.items = items;
	}

	public Stream<ItemStack> allItemsCopyStream() {
		return items.stream().map(ItemStack::copy);
	}
}
