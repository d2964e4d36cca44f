// Stand-in for Minecraft's MobEffect (net.minecraft.world.effect): a kind of status effect with its category and colour.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Keeps an effect's colour, drops its category, and caches its registry-based translation key.
 */
public class MobEffect {
	private final int color;
	private String descriptionId;

	protected MobEffect(MobEffectCategory category, int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(this);
			descriptionId = id == null ? "effect.unregistered" : id.toLanguageKey("effect");
		}
		return descriptionId;
	}

	public Component getDisplayName() {
		return Component.translatable(getDescriptionId());
	}
}
