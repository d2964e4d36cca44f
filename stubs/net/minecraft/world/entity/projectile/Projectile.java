// Stand-in for Minecraft's Projectile (net.minecraft.world.entity.projectile): a thrown or shot entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	// Flies along its delta movement, slowed by air drag.
	@Override
	public void tick() {
		super.tick();
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.99));
	}
}
