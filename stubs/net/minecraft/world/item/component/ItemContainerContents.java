// Stand-in for Minecraft's ItemContainerContents (net.minecraft.world.item.component): the stacks stored inside a container item.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
	private final List<ItemStack> items;

	private ItemContainerContents(List<ItemStack> items) {
		this.items = items;
	}

	// Keeps the slots up to the last non-empty one.
	public static ItemContainerContents fromItems(List<ItemStack> items) {
		int last = items.size() - 1;
		while (last >= 0 && items.get(last).isEmpty())
			last--;
		List<ItemStack> copies = new ArrayList<>();
		for (int i = 0; i <= last; i++)
			copies.add(items.get(i).copy());
		return new ItemContainerContents(List.copyOf(copies));
	}

	public Stream<ItemStack> allItemsCopyStream() {
		return items.stream().map(ItemStack::copy);
	}

	public Stream<ItemStack> nonEmptyItemsCopy() {
		return items.stream().filter(stack -> !stack.isEmpty()).map(ItemStack::copy);
	}
}
