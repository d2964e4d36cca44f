// Stand-in for Minecraft's Brain (net.minecraft.world.entity.ai): a mob's memories.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
	private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

	/**
	 * Unregistered types give empty here; Minecraft's Brain throws instead.
	 */
	@SuppressWarnings("unchecked")
	public <U> Optional<U> getMemory(MemoryModuleType<U> type) {
		return Optional.ofNullable((U) memories.get(type));
	}

	public <U> void eraseMemory(MemoryModuleType<U> type) {
		memories.remove(type);
	}
}
