// Stand-in for Minecraft's InventoryMenu (net.minecraft.world.inventory): the player's own inventory as the inventory screen lays it out.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
	// The three rows of the main inventory, then the hotbar below them (the armour and crafting slots are left out).
	public InventoryMenu(Inventory inventory) {
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 9; column++)
				slots.add(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
		for (int column = 0; column < 9; column++)
			slots.add(new Slot(inventory, column, 8 + column * 18, 142));
	}
}
