// Stand-in for Minecraft's BowItem (net.minecraft.world.item): a bow drawn for up to 72000 ticks.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class BowItem extends Item {
	public BowItem(Properties properties) {
		super(properties);
	}

	public static float getPowerForTime(int ticks) {
		float seconds = ticks / 20.0F;
		seconds = (seconds * seconds + seconds * 2.0F) / 3.0F;
		return Math.min(seconds, 1.0F);
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 72000;
	}
}
