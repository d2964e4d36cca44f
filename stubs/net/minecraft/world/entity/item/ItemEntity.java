// Stand-in for Minecraft's ItemEntity (net.minecraft.world.entity.item): a dropped item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private static final int LIFETIME = 6000;
	private static final int INFINITE_PICKUP_DELAY = 32767;
	private ItemStack item = ItemStack.EMPTY;
	private int age;
	private int pickupDelay;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack item) {
		this.item = item;
	}

	public void setNoPickUpDelay() {
		pickupDelay = 0;
	}

	@Override
	protected Component getTypeName() {
		return item.isEmpty() ? super.getTypeName() : item.getHoverName();
	}

	// Ages, counts the pickup delay down and drifts along its delta movement with drag.
	@Override
	public void tick() {
		if (item.isEmpty()) {
			discard();
			return;
		}
		super.tick();
		if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY)
			pickupDelay--;
		// No gravity here; Minecraft's item also falls by 0.04 a tick.
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (++age >= LIFETIME)
			discard();
	}

	// Moves as much of the stack as fits into the player's inventory once the pickup delay is over.
	public void playerTouch(Player player) {
		if (pickupDelay > 0 || isRemoved())
			return;
		if (player.getInventory().add(item) && item.isEmpty())
			discard();
	}
}
