// Stand-in for Minecraft's Mob (net.minecraft.world.entity): an AI-driven living entity with a target, brain and navigation.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
	/**
	 * This stub fixes the range at 16 blocks, while Minecraft reads the follow-range attribute,
	 * which differs from mob to mob.
	 */
	private static final double FOLLOW_RANGE = 16.0;
	private LivingEntity target;
	private boolean aggressive;
	private int noActionTime;
	protected final PathNavigation navigation;
	private final Brain<?> brain = new Brain<>();

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		navigation = new PathNavigation(this, level);
	}

	public LivingEntity getTarget() {
		return target != null && target.isAlive() ? target : null;
	}

	public LivingEntity getTargetUnchecked() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setAggressive(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public PathNavigation getNavigation() {
		return navigation;
	}

	public Brain<?> getBrain() {
		return brain;
	}

	// The server AI: an enemy picks the nearest player within follow range, then the mob walks toward its target.
	@Override
	protected final void serverAiStep() {
		// This stub runs one fixed chase, while Minecraft's mobs run their goal selectors, target
		// selectors and sensors in this step.
		noActionTime++;
		ServerLevel level = (ServerLevel) level();
		if (this instanceof Enemy && getTarget() == null)
			setTarget(nearestPlayer(level));
		LivingEntity current = getTarget();
		if (current == null)
			current = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
		if (current != null) {
			noActionTime = 0;
			navigation.moveTo(current, 1.0);
		}
		customServerAiStep(level);
		navigation.tick();
	}

	protected void customServerAiStep(ServerLevel level) {
	}

	private ServerPlayer nearestPlayer(ServerLevel level) {
		ServerPlayer nearest = null;
		double best = FOLLOW_RANGE * FOLLOW_RANGE;
		for (ServerPlayer player : level.players()) {
			double distance = distanceToSqr(player);
			if (player.isAlive() && !player.getAbilities().invulnerable && distance <= best) {
				best = distance;
				nearest = player;
			}
		}
		return nearest;
	}
}
