// Stand-in for Minecraft's GameRules (net.minecraft.world.level.gamerules): the rule values of one world.
package net.minecraft.world.level.gamerules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

public final class GameRules {
	private static final List<GameRule<?>> RULES = new ArrayList<>();
	public static final GameRule<Boolean> ADVANCE_TIME = register("advance_time", true);
	public static final GameRule<Boolean> ADVANCE_WEATHER = register("advance_weather", true);
	public static final GameRule<Boolean> KEEP_INVENTORY = register("keep_inventory", false);
	private final Map<GameRule<?>, Object> values = new HashMap<>();

	private static <T> GameRule<T> register(String name, T defaultValue) {
		GameRule<T> rule = new GameRule<>(Identifier.withDefaultNamespace(name), defaultValue);
		RULES.add(rule);
		return rule;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) {
		Object value = values.get(rule);
		return value != null ? (T) value : rule.defaultValue();
	}

	/**
	 * The server argument is ignored here, unlike the game's rules, which run change callbacks
	 * with it.
	 */
	public <T> void set(GameRule<T> rule, T value, MinecraftServer server) {
		values.put(rule, value);
	}
}
