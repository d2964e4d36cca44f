// Stand-in for Minecraft's Inventory (net.minecraft.world.entity.player): a player's 36 slots, selected hotbar slot and equipment slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	private static final EquipmentSlot[] EQUIPMENT_SLOTS = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
	public final Player player;
	private final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
	private int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public int getSelectedSlot() {
		return selected;
	}

	public ItemStack getSelectedItem() {
		return items.get(selected);
	}

	public NonNullList<ItemStack> getNonEquipmentItems() {
		return items;
	}

	@Override
	public ItemStack getItem(int slot) {
		if (slot >= 0 && slot < INVENTORY_SIZE)
			return items.get(slot);
		int equipment = slot - INVENTORY_SIZE;
		return equipment >= 0 && equipment < EQUIPMENT_SLOTS.length ? player.getItemBySlot(EQUIPMENT_SLOTS[equipment]) : ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot >= 0 && slot < INVENTORY_SIZE)
			items.set(slot, stack);
		else if (slot - INVENTORY_SIZE >= 0 && slot - INVENTORY_SIZE < EQUIPMENT_SLOTS.length)
			player.setItemSlot(EQUIPMENT_SLOTS[slot - INVENTORY_SIZE], stack);
	}

	public int getFreeSlot() {
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).isEmpty())
				return i;
		return -1;
	}

	// Merges into matching stacks, then fills empty slots; the stack shrinks by what was taken. True if anything was taken.
	public boolean add(ItemStack stack) {
		// Minecraft tops up the selected hotbar slot and the off hand first, but here slots fill
		// in index order and the off hand is never used.
		int before = stack.getCount();
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			ItemStack slot = items.get(i);
			if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) && slot.getCount() < slot.getMaxStackSize()) {
				int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
				slot.grow(moved);
				stack.shrink(moved);
			}
		}
		while (!stack.isEmpty()) {
			int free = getFreeSlot();
			if (free < 0)
				break;
			items.set(free, stack.split(stack.getMaxStackSize()));
		}
		return stack.getCount() < before;
	}
}
