// Stand-in for Minecraft's ItemCooldowns (net.minecraft.world.item): per-item use cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
	/**
	 * This stub keys cooldowns by Item; Minecraft keys them by a cooldown group id, which several
	 * items can share.
	 */
	private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
	private int tickCount;

	private record CooldownInstance(int startTime, int endTime) {
	}

	public float getCooldownPercent(ItemStack stack, float partialTick) {
		CooldownInstance cooldown = cooldowns.get(stack.getItem());
		if (cooldown == null)
			return 0.0F;
		float total = cooldown.endTime - cooldown.startTime;
		float left = cooldown.endTime - (tickCount + partialTick);
		return Math.clamp(left / total, 0.0F, 1.0F);
	}

	public void tick() {
		tickCount++;
		cooldowns.values().removeIf(cooldown -> cooldown.endTime <= tickCount);
	}

	public void addCooldown(ItemStack stack, int ticks) {
		if (ticks > 0)
			cooldowns.put(stack.getItem(), new CooldownInstance(tickCount, tickCount + ticks));
	}
}
