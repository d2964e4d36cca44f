// Stand-in for Minecraft's Skeleton (net.minecraft.world.entity.monster.skeleton): a hostile mob that shoots arrows at its target.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.level.Level;

public class Skeleton extends Monster {
	private static final double ATTACK_RADIUS = 15.0;
	// The game draws the bow 20 ticks, then waits attackIntervalMin (20 in hard, else 40) ticks; here one plain interval of 20.
	private static final int ATTACK_INTERVAL = 20;
	private int attackTime = ATTACK_INTERVAL;

	public Skeleton(EntityType<? extends Skeleton> type, Level level) {
		super(type, level);
	}

	// The ranged bow attack goal: within 15 blocks of its target it stands and shoots an arrow every 20 ticks; farther away it walks on.
	@Override
	protected void customServerAiStep(ServerLevel level) {
		LivingEntity target = getTarget();
		if (target == null || distanceToSqr(target) > ATTACK_RADIUS * ATTACK_RADIUS) {
			attackTime = ATTACK_INTERVAL;
		} else {
			navigation.stop();
			if (--attackTime <= 0) {
				attackTime = ATTACK_INTERVAL;
				performRangedAttack(level, target);
			}
		}
	}

	// An arrow from the eyes at the target's body, a third of its height up, at 1.6 blocks a tick (no gravity: the game's upward aim and spread are left out).
	private void performRangedAttack(ServerLevel level, LivingEntity target) {
		Arrow arrow = EntityTypes.ARROW.create(level);
		arrow.setOwner(this);
		arrow.setPos(getX(), getEyeY() - 0.1, getZ());
		arrow.shoot(target.getX() - getX(), target.getY(1.0 / 3.0) - arrow.getY(), target.getZ() - getZ(), 1.6F);
		level.addFreshEntity(arrow);
	}
}
