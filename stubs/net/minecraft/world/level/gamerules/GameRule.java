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

	public Identifier id() {
		return id;
	}

	public String getIdentifier() {
		return id.toShortString();
	}

	public T defaultValue() {
		return defaultValue;
	}

	@SuppressWarnings("unchecked")
	public Class<T> valueClass() {
		return (Class<T>) defaultValue.getClass();
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
