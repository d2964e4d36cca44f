// Stand-in for Minecraft's EntityType (net.minecraft.world.entity): a kind of entity with its size and factory.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
	private final EntityFactory<T> factory;
	private final EntityDimensions dimensions;
	private String descriptionId;

	public EntityType(EntityFactory<T> factory, EntityDimensions dimensions) {
		this.factory = factory;
		this.dimensions = dimensions;
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	// A new entity of this kind, or null for a kind the game never creates this way (players).
	public T create(Level level) {
		return factory == null ? null : factory.create(this, level);
	}

	public EntityDimensions getDimensions() {
		return dimensions;
	}

	public static Identifier getKey(EntityType<?> type) {
		return BuiltInRegistries.ENTITY_TYPE.getKey(type);
	}

	public String getDescriptionId() {
		if (descriptionId == null)
			descriptionId = getKey(this).toLanguageKey("entity");
		return descriptionId;
	}

	public Component getDescription() {
		return Component.translatable(getDescriptionId());
	}

	@Override
	public String toString() {
		return getDescriptionId();
	}
}
