// Stand-in for Minecraft's Avatar (net.minecraft.world.entity): a player-shaped living entity with a main arm.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
	protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}
}
