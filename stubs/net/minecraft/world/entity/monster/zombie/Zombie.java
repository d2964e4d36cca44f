// Stand-in for Minecraft's Zombie (net.minecraft.world.entity.monster.zombie): a hostile mob that walks to its target and hits it.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
	private static final float ATTACK_DAMAGE = 3.0F;
	private int ticksUntilNextAttack;

	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
	}

	// The melee attack goal: a target within reach (the box grown by 0.83 across) is hit once every 20 ticks.
	@Override
	protected void customServerAiStep(ServerLevel level) {
		LivingEntity target = getTarget();
		ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
		if (target != null && ticksUntilNextAttack == 0 && getBoundingBox().inflate(0.83, 0.0, 0.83).intersects(target.getBoundingBox())) {
			ticksUntilNextAttack = 20;
			target.hurtServer(level, new DamageSources().mobAttack(this), ATTACK_DAMAGE);
		}
	}
}
