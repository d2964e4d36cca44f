// Stand-in for Minecraft's ChargedProjectiles (net.minecraft.world.item.component): the projectiles loaded in a crossbow.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class ChargedProjectiles {
	private final List<ItemStack> items;

	private ChargedProjectiles(List<ItemStack> items) {
		this.items = items;
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
