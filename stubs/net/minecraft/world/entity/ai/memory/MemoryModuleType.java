// Stand-in for Minecraft's MemoryModuleType (net.minecraft.world.entity.ai.memory): a named kind of brain memory.
package net.minecraft.world.entity.ai.memory;

import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MemoryModuleType<U> {
	public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
	public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>("angry_at");
	public static final MemoryModuleType<LivingEntity> HURT_BY_ENTITY = new MemoryModuleType<>("hurt_by_entity");
	public static final MemoryModuleType<Player> NEAREST_VISIBLE_ATTACKABLE_PLAYER = new MemoryModuleType<>("nearest_visible_targetable_player");
	public static final MemoryModuleType<List<Player>> NEAREST_VISIBLE_ATTACKABLE_PLAYERS = new MemoryModuleType<>("nearest_visible_targetable_players");
	public static final MemoryModuleType<LivingEntity> NEAREST_ATTACKABLE = new MemoryModuleType<>("nearest_attackable");
	public static final MemoryModuleType<LivingEntity> ROAR_TARGET = new MemoryModuleType<>("roar_target");

	private final String name;

	/**
	 * This stub takes a name, while Minecraft's constructor takes an optional codec and gets its
	 * name from the registry.
	 */
	public MemoryModuleType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "minecraft:" + name;
	}
}
