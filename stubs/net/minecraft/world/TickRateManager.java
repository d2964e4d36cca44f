// Stand-in for Minecraft's TickRateManager (net.minecraft.world): tick rate and the /tick freeze state.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TickRateManager {
	public static final float MIN_TICKRATE = 1.0F;
	protected float tickrate = 20.0F;
	protected long nanosecondsPerTick = 50_000_000L;
	protected int frozenTicksToRun;
	protected boolean runGameElements = true;
	protected boolean isFrozen;

	public void setTickRate(float rate) {
		tickrate = Math.max(rate, MIN_TICKRATE);
		nanosecondsPerTick = (long) (1_000_000_000.0 / tickrate);
	}

	public float tickrate() {
		return tickrate;
	}

	public float millisecondsPerTick() {
		return nanosecondsPerTick / 1_000_000.0F;
	}

	public long nanosecondsPerTick() {
		return nanosecondsPerTick;
	}

	public boolean runsNormally() {
		return runGameElements;
	}

	public boolean isSteppingForward() {
		return frozenTicksToRun > 0;
	}

	public void setFrozenTicksToRun(int ticks) {
		frozenTicksToRun = ticks;
	}

	public int frozenTicksToRun() {
		return frozenTicksToRun;
	}

	public void setFrozen(boolean frozen) {
		isFrozen = frozen;
	}

	public boolean isFrozen() {
		return isFrozen;
	}

	public void tick() {
		runGameElements = !isFrozen || frozenTicksToRun > 0;
		if (frozenTicksToRun > 0)
			frozenTicksToRun--;
	}

	public boolean isEntityFrozen(Entity entity) {
		return !runsNormally() && !(entity instanceof Player);
	}
}
