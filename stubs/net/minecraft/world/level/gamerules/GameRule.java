// Stand-in for Minecraft's GameRule (net.minecraft.world.level.gamerules): a named rule with a default value.
package net.minecraft.world.level.gamerules;

import net.minecraft.resources.Identifier;

public final class GameRule<T> {
	private final Identifier id;
	private final T defaultValue;

	GameRule(Identifier id, T defaultValue) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	public T defaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
