// Stand-in for Minecraft's TickRateManager (net.minecraft.world): tick rate and the /tick freeze state.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Tracks the /tick freeze; unlike Minecraft, entities carrying players still freeze here.
 */
public class TickRateManager {
	protected int frozenTicksToRun;
	protected boolean runGameElements = true;
	protected boolean isFrozen;

	public boolean runsNormally() {
		return runGameElements;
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
