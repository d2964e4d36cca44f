// Stand-in for Minecraft's EntityTypes (net.minecraft.world.entity): entity kinds registered under their real ids.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;

public final class EntityTypes {
	public static final EntityType<Player> PLAYER = register("player", null,
			EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F));
	public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, EntityDimensions.scalable(0.6F, 1.95F).withEyeHeight(1.74F));
	public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, EntityDimensions.scalable(0.6F, 1.99F).withEyeHeight(1.74F));
	public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, EntityDimensions.scalable(0.25F, 0.25F).withEyeHeight(0.2125F));
	public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, EntityDimensions.scalable(0.5F, 0.5F).withEyeHeight(0.13F));
	/**
	 * Kinds registered here with a null factory make EntityType.create return null, while
	 * Minecraft creates these kinds normally; only the player kind has no factory there.
	 */
	public static final EntityType<AbstractArrow> SPECTRAL_ARROW = register("spectral_arrow", null, EntityDimensions.scalable(0.5F, 0.5F).withEyeHeight(0.13F));
	public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new, EntityDimensions.scalable(0.5F, 0.5F).withEyeHeight(0.13F));
	public static final EntityType<Projectile> ENDER_PEARL = small("ender_pearl");
	public static final EntityType<Projectile> SNOWBALL = small("snowball");
	public static final EntityType<Projectile> EGG = small("egg");
	public static final EntityType<Projectile> EXPERIENCE_BOTTLE = small("experience_bottle");
	public static final EntityType<Projectile> SPLASH_POTION = small("splash_potion");
	public static final EntityType<Projectile> LINGERING_POTION = small("lingering_potion");
	public static final EntityType<Projectile> FIREWORK_ROCKET = small("firework_rocket");
	public static final EntityType<Projectile> FISHING_BOBBER = small("fishing_bobber");
	public static final EntityType<Entity> EYE_OF_ENDER = register("eye_of_ender", null, EntityDimensions.scalable(0.25F, 0.25F));
	public static final EntityType<Projectile> FIREBALL = register("fireball", null, EntityDimensions.scalable(1.0F, 1.0F));
	public static final EntityType<Projectile> SMALL_FIREBALL = register("small_fireball", null, EntityDimensions.scalable(0.3125F, 0.3125F));
	public static final EntityType<Projectile> DRAGON_FIREBALL = register("dragon_fireball", null, EntityDimensions.scalable(1.0F, 1.0F));
	public static final EntityType<Projectile> WITHER_SKULL = register("wither_skull", null, EntityDimensions.scalable(0.3125F, 0.3125F));
	public static final EntityType<Projectile> WIND_CHARGE = register("wind_charge", null, EntityDimensions.scalable(0.3125F, 0.3125F).withEyeHeight(0.0F));
	public static final EntityType<Projectile> BREEZE_WIND_CHARGE = register("breeze_wind_charge", null, EntityDimensions.scalable(0.3125F, 0.3125F).withEyeHeight(0.0F));
	public static final EntityType<Projectile> SHULKER_BULLET = register("shulker_bullet", null, EntityDimensions.scalable(0.3125F, 0.3125F));
	public static final EntityType<Projectile> LLAMA_SPIT = small("llama_spit");

	private EntityTypes() {
	}

	/**
	 * Each kind made by small has no factory, so create gives null for it in this stub, unlike
	 * Minecraft, where snowballs, eggs, potions and the rest are created normally.
	 */
	private static EntityType<Projectile> small(String name) {
		return register(name, null, EntityDimensions.scalable(0.25F, 0.25F));
	}

	private static <T extends Entity> EntityType<T> register(String name, EntityType.EntityFactory<T> factory, EntityDimensions dimensions) {
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), new EntityType<>(factory, dimensions));
	}
}
