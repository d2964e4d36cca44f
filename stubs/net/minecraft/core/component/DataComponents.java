// Stand-in for Minecraft's DataComponents (net.minecraft.core.component): the item component types the mod reads.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.ItemContainerContents;

public final class DataComponents {
	/**
	 * These types carry no codecs here, unlike Minecraft's, which are built with persistent and
	 * network codecs.
	 */
	public static final DataComponentType<FoodProperties> FOOD = register("food", b -> b);
	public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b);
	public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents", b -> b);
	public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = register("charged_projectiles", b -> b);
	public static final DataComponentType<AttackRange> ATTACK_RANGE = register("attack_range", b -> b);
	public static final DataComponentType<Identifier> ITEM_MODEL = register("item_model", b -> b);

	private DataComponents() {
	}

	private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, builder.apply(DataComponentType.builder()).build());
	}
}
