// Stand-in for Minecraft's InventoryMenu (net.minecraft.world.inventory): the player's own inventory screen layout.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
	public static final int CONTAINER_ID = 0;
	private final Player owner;

	// Armour (39 head .. 36 feet) and offhand beside the 27 storage slots and the 9-slot hotbar, at the real screen positions.
	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
		super(null, CONTAINER_ID);
		this.owner = owner;
		for (int i = 0; i < 4; i++)
			addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 9; column++)
				addSlot(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
		for (int column = 0; column < 9; column++)
			addSlot(new Slot(inventory, column, 8 + column * 18, 142));
		addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 77, 62));
	}

	@Override
	public boolean stillValid(Player player) {
		return player == owner;
	}
}
