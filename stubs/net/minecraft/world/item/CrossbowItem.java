// Stand-in for Minecraft's CrossbowItem (net.minecraft.world.item): a crossbow that charges, then holds its projectiles.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ChargedProjectiles;

public class CrossbowItem extends Item {
	private static final int DEFAULT_CHARGE_DURATION = 25;

	public CrossbowItem(Properties properties) {
		super(properties);
	}

	/**
	 * Always 25 ticks in this stub; Minecraft shortens the charge time with the Quick Charge
	 * enchantment.
	 */
	public static int getChargeDuration(ItemStack stack, LivingEntity entity) {
		return DEFAULT_CHARGE_DURATION;
	}

	public static boolean isCharged(ItemStack stack) {
		ChargedProjectiles projectiles = stack.get(DataComponents.CHARGED_PROJECTILES);
		return projectiles != null && !projectiles.isEmpty();
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return getChargeDuration(stack, entity) + 3;
	}
}
