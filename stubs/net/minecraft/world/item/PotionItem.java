// Stand-in for Minecraft's PotionItem (net.minecraft.world.item): a drinkable potion.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class PotionItem extends Item {
	public PotionItem(Properties properties) {
		super(properties);
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 32;
	}
}
