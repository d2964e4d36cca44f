// Stand-in for Minecraft's BundleContents (net.minecraft.world.item.component): the stacks stored inside a bundle.
package net.minecraft.world.item.component;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class BundleContents {
	private final List<ItemStack> items;

	public BundleContents(List<ItemStack> items) {
		this.items = items.stream().map(ItemStack::copy).toList();
	}

	public Stream<ItemStack> itemCopyStream() {
		return items.stream().map(ItemStack::copy);
	}
}
