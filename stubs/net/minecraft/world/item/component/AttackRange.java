// Stand-in for Minecraft's AttackRange (net.minecraft.world.item.component): the reach band of a weapon such as a spear.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public record AttackRange(float minRange, float maxRange, float minCreativeRange, float maxCreativeRange, float hitboxMargin, float mobFactor) {
	// True when the point lies between the minimum and maximum reach measured from the entity's eyes.
	public boolean isInRange(LivingEntity entity, Vec3 point) {
		boolean creative = entity instanceof Player player && player.isCreative();
		double min = creative ? minCreativeRange : minRange;
		double max = (creative ? maxCreativeRange : maxRange) + hitboxMargin;
		double distanceSqr = point.distanceToSqr(entity.getEyePosition());
		return distanceSqr >= min * min && distanceSqr <= max * max;
	}
}
