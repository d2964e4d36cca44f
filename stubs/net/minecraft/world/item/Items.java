// Stand-in for Minecraft's Items (net.minecraft.world.item): the item kinds the mod names, registered under their real ids.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;

public final class Items {
	public static final Item AIR = registerBlock("air");
	public static final Item DIAMOND = registerItem("diamond");
	public static final Item EMERALD = registerItem("emerald");
	public static final Item GOLD_INGOT = registerItem("gold_ingot");
	public static final Item NETHER_STAR = registerItem("nether_star", new Item.Properties());
	public static final Item PAPER = registerItem("paper");
	public static final Item COMPASS = registerItem("compass");
	public static final Item ITEM_FRAME = registerItem("item_frame");
	/**
	 * Block items are plain Items in this stub and are tied to no block; Minecraft registers them
	 * as block items that place their block.
	 */
	public static final Item REDSTONE_TORCH = registerBlock("redstone_torch");
	public static final Item TARGET = registerBlock("target");
	public static final Item PLAYER_HEAD = registerBlock("player_head");
	public static final Item WITHER_SKELETON_SKULL = registerBlock("wither_skeleton_skull");
	public static final Item DIAMOND_SWORD = registerItem("diamond_sword", Item::new, new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
	public static final Item DIAMOND_AXE = registerItem("diamond_axe", p -> new AxeItem(ToolMaterial.DIAMOND, 5.0F, -3.0F, p), new Item.Properties());
	public static final Item BOW = registerItem("bow", BowItem::new, new Item.Properties().durability(384));
	public static final Item CROSSBOW = registerItem("crossbow", CrossbowItem::new, new Item.Properties().durability(465));
	public static final Item TRIDENT = registerItem("trident", TridentItem::new, new Item.Properties().durability(250));
	public static final Item SHIELD = registerItem("shield", ShieldItem::new, new Item.Properties().durability(336));
	public static final Item FISHING_ROD = registerItem("fishing_rod", Item::new, new Item.Properties().durability(64));
	public static final Item ARROW = registerItem("arrow");
	public static final Item SPECTRAL_ARROW = registerItem("spectral_arrow");
	public static final Item TIPPED_ARROW = registerItem("tipped_arrow");
	public static final Item POTION = registerItem("potion", PotionItem::new, new Item.Properties().stacksTo(1));
	public static final Item SPLASH_POTION = registerItem("splash_potion", Item::new, new Item.Properties().stacksTo(1));
	public static final Item EXPERIENCE_BOTTLE = registerItem("experience_bottle");
	public static final Item DRAGON_BREATH = registerItem("dragon_breath");
	public static final Item TOTEM_OF_UNDYING = registerItem("totem_of_undying", Item::new, new Item.Properties().stacksTo(1));
	public static final Item ENDER_PEARL = registerItem("ender_pearl", Item::new, new Item.Properties().stacksTo(16));
	public static final Item ENDER_EYE = registerItem("ender_eye");
	public static final Item SNOWBALL = registerItem("snowball", Item::new, new Item.Properties().stacksTo(16));
	public static final Item EGG = registerItem("egg", Item::new, new Item.Properties().stacksTo(16));
	public static final Item FIREWORK_ROCKET = registerItem("firework_rocket");
	public static final Item FIRE_CHARGE = registerItem("fire_charge");
	public static final Item WIND_CHARGE = registerItem("wind_charge");
	public static final Item SHULKER_SHELL = registerItem("shulker_shell");
	public static final Item LLAMA_SPAWN_EGG = registerItem("llama_spawn_egg");
	/**
	 * Both apples carry only food values in this stub; Minecraft's versions also grant potion
	 * effects when eaten and have a rarity.
	 */
	public static final Item GOLDEN_APPLE = registerItem("golden_apple", Item::new,
			new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));
	public static final Item ENCHANTED_GOLDEN_APPLE = registerItem("enchanted_golden_apple", Item::new,
			new Item.Properties().food(new FoodProperties.Builder().nutrition(4).saturationModifier(1.2F).alwaysEdible().build()));

	private Items() {
	}

	private static Item registerBlock(String name) {
		return registerItem(name, Item::new, new Item.Properties().useBlockDescriptionPrefix());
	}

	private static Item registerItem(String name) {
		return registerItem(name, new Item.Properties());
	}

	private static Item registerItem(String name, Item.Properties properties) {
		return registerItem(name, Item::new, properties);
	}

	private static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), factory.apply(properties));
	}
}
