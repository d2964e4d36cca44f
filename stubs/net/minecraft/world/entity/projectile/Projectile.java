// Stand-in for Minecraft's Projectile (net.minecraft.world.entity.projectile): a thrown or shot entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private Entity owner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public Entity getOwner() {
		return owner;
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	// Sets off along x,y,z at the given speed, facing that way (the game's random spread is left out).
	public void shoot(double x, double y, double z, float velocity) {
		Vec3 movement = new Vec3(x, y, z).normalize().scale(velocity);
		setDeltaMovement(movement);
		setYRot((float) (Math.atan2(movement.x, movement.z) * (180.0 / Math.PI)));
		setXRot((float) (Math.atan2(movement.y, Math.sqrt(movement.x * movement.x + movement.z * movement.z)) * (180.0 / Math.PI)));
	}

	// Flies along its delta movement, slowed by air drag.
	@Override
	public void tick() {
		super.tick();
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.99));
	}
}
