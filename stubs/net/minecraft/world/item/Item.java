// Stand-in for Minecraft's Item (net.minecraft.world.item): a kind of item with its default components, stack size and durability.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public class Item {
	public static final int DEFAULT_MAX_STACK_SIZE = 64;
	private final DataComponentMap components;
	private final int maxStackSize;
	private final int maxDamage;
	private final float attackDamageBonus;
	private final float attackSpeedModifier;
	private final String descriptionPrefix;
	private String descriptionId;

	public Item(Properties properties) {
		components = properties.components.build();
		maxStackSize = properties.maxStackSize;
		maxDamage = properties.maxDamage;
		attackDamageBonus = properties.attackDamageBonus;
		attackSpeedModifier = properties.attackSpeedModifier;
		descriptionPrefix = properties.descriptionPrefix;
	}

	public DataComponentMap components() {
		return components;
	}

	public int getDefaultMaxStackSize() {
		return maxStackSize;
	}

	int getDefaultMaxDamage() {
		return maxDamage;
	}

	// The attack damage and attack speed modifiers a weapon adds to the holder's base values (1 damage, 4 attacks per second).
	public float getAttackDamageBonus() {
		return attackDamageBonus;
	}

	public float getAttackSpeedModifier() {
		return attackSpeedModifier;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			Identifier id = BuiltInRegistries.ITEM.getKey(this);
			descriptionId = id == null ? "item.unregistered" : id.toLanguageKey(descriptionPrefix);
		}
		return descriptionId;
	}

	public Component getName() {
		return Component.translatable(getDescriptionId());
	}

	/**
	 * This stub ignores the stack; Minecraft's version reads the stack's ITEM_NAME component.
	 */
	public Component getName(ItemStack stack) {
		return getName();
	}

	// Food is eaten in 32 ticks; items without a use take none.
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return stack.has(DataComponents.FOOD) ? 32 : 0;
	}

	@Override
	public String toString() {
		Identifier id = BuiltInRegistries.ITEM.getKey(this);
		return id == null ? super.toString() : id.toString();
	}

	public static class Properties {
		private final DataComponentMap.Builder components = DataComponentMap.builder();
		private int maxStackSize = DEFAULT_MAX_STACK_SIZE;
		private int maxDamage;
		private float attackDamageBonus;
		private float attackSpeedModifier;
		private String descriptionPrefix = "item";

		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}

		public Properties durability(int damage) {
			maxDamage = damage;
			maxStackSize = 1;
			return this;
		}

		public Properties food(FoodProperties food) {
			return component(DataComponents.FOOD, food);
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.set(type, value);
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			descriptionPrefix = "block";
			return this;
		}

		public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
			return weapon(material, attackDamage, attackSpeed);
		}

		public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
			return weapon(material, attackDamage, attackSpeed);
		}

		/**
		 * This stub sets only durability and the two attack numbers; Minecraft's sword and axe
		 * properties also add a tool component, repair items and attribute modifiers.
		 */
		private Properties weapon(ToolMaterial material, float attackDamage, float attackSpeed) {
			durability(material.durability());
			attackDamageBonus = attackDamage + material.attackDamageBonus();
			attackSpeedModifier = attackSpeed;
			return this;
		}
	}
}
