// Stand-in for Minecraft's AbstractArrow (net.minecraft.world.entity.projectile.arrow): arrows and tridents.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
	private static final double BASE_DAMAGE = 2.0;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
		super(type, level);
	}

	// On the server, the first living entity but the owner whose box, grown by 0.3, this tick's flight crosses takes 2 x speed,
	// rounded up, and the arrow is gone; otherwise it flies on, for at most 1200 ticks (the stand-in has no ground to stick in).
	@Override
	public void tick() {
		Vec3 from = position();
		Vec3 to = from.add(getDeltaMovement());
		if (level() instanceof ServerLevel level) {
			for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, getBoundingBox().minmax(getBoundingBox().move(getDeltaMovement())).inflate(1.0),
					entity -> entity != getOwner() && entity.isAlive() && entity.getBoundingBox().inflate(0.3).clip(from, to).isPresent())) {
				entity.hurtServer(level, new DamageSources().arrow(this, getOwner()), (float) Math.ceil(getDeltaMovement().length() * BASE_DAMAGE));
				discard();
				return;
			}
		}
		// No gravity here; Minecraft's arrows drop 0.05 a tick.
		super.tick();
		if (tickCount >= 1200)
			discard();
	}
}
