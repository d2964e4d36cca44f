/*
 * Applies single-player cheat toggles to the world's owner on each server tick, and undoes every
 * change when its toggle turns off, the owner or server changes, or the server stops. initialize
 * registers one key per module and hooks serverTick and cleanup to server events. clientTick turns
 * key presses into enable flags in InftyExtras, which serverTick reads later. Each step that
 * changes lasting state first records the original value in a static field or map and raises an
 * "owned" flag, so the value is captured once and restored once. That state is static and shared,
 * so activeServer and activeOwner record whose it is, and cleanup only acts for that server.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;
import org.lwjgl.glfw.GLFW;

/**
 * Single-player only toolkit.
 *
 * Cheats are applied from the server tick and only while the single-player owner is the sole
 * player online; all changed state is restored when a module is turned off or the server stops.
 */
public final class InftySingleplayerCheats {
	public static final String FLIGHT = "Flight";
	public static final String CREATIVE_MODE = "Creative Mode";
	public static final String NO_FALL = "No Fall";
	public static final String NO_HUNGER = "No Hunger";
	public static final String NO_MOB_DETECTION = "No Mob Detection";
	public static final String INSTANT_BREAK = "Instant Break";
	public static final String INVULNERABILITY = "Invulnerability";
	public static final String NIGHT_VISION = "Night Vision";
	public static final String SPEED = "Speed";
	public static final String JUMP_BOOST = "Jump Boost";
	public static final String KEEP_INVENTORY = "Keep Inventory";
	public static final String FREEZE_TIME = "Freeze Time";
	public static final String WATER_BREATHING = "Water Breathing";
	public static final String FIRE_RESISTANCE = "Fire Resistance";
	public static final String MOB_FREEZE = "Mob Freeze";
	public static final String ITEM_MAGNET = "Item Magnet";
	public static final String AUTO_HEAL = "Auto Heal";
	public static final String CLEAR_WEATHER = "Clear Weather";
	public static final String SUPER_STRENGTH = "Super Strength";
	public static final String SLOW_FALLING = "Slow Falling";
	/**
	 * Holds the same twenty names that initialize registers keys for, one per module.
	 */
	public static final String[] MODULES = {
			FLIGHT, CREATIVE_MODE, NO_FALL, NO_HUNGER, NO_MOB_DETECTION, INSTANT_BREAK,
			INVULNERABILITY, NIGHT_VISION, SPEED, JUMP_BOOST, KEEP_INVENTORY, FREEZE_TIME,
			WATER_BREATHING, FIRE_RESISTANCE, MOB_FREEZE, ITEM_MAGNET, AUTO_HEAL,
			CLEAR_WEATHER, SUPER_STRENGTH, SLOW_FALLING
	};

	/**
	 * A LinkedHashMap keeps registration order, so clientTick polls the keys in the order
	 * initialize lists them.
	 */
	private static final Map<String, KeyMapping> KEYS = new LinkedHashMap<>();
	/**
	 * Only modules that are plain potion effects appear here, and Instant Break is carried out as
	 * Haste. Map.of gives no fixed iteration order, so syncEffects visits these effects in no
	 * guaranteed order.
	 */
	private static final Map<String, Holder<MobEffect>> MANAGED_EFFECTS = Map.of(
			INSTANT_BREAK, MobEffects.HASTE,
			NIGHT_VISION, MobEffects.NIGHT_VISION,
			SPEED, MobEffects.SPEED,
			JUMP_BOOST, MobEffects.JUMP_BOOST,
			WATER_BREATHING, MobEffects.WATER_BREATHING,
			FIRE_RESISTANCE, MobEffects.FIRE_RESISTANCE,
			SUPER_STRENGTH, MobEffects.STRENGTH,
			SLOW_FALLING, MobEffects.SLOW_FALLING);
	/**
	 * Names of modules whose effect this code has added since the last cleanup, so an effect is
	 * removed only after this code applied it.
	 */
	private static final Set<String> APPLIED_EFFECTS = new HashSet<>();
	/**
	 * Value each rule had before this code first forced it. A rule that is present as a key means
	 * the rule is currently held.
	 */
	private static final Map<GameRule<Boolean>, Boolean> ORIGINAL_RULES = new HashMap<>();

	/**
	 * Server and owner that the recorded originals belong to; both are null after cleanup.
	 */
	private static MinecraftServer activeServer;
	private static UUID activeOwner;
	/**
	 * Meaningful only while creativeOwned is true.
	 */
	private static GameType originalGameMode;
	private static boolean creativeOwned;
	private static boolean flightOwned;
	private static boolean originalMayfly;
	private static boolean originalFlying;
	private static float originalFlyingSpeed;
	private static boolean invulnerabilityOwned;
	private static boolean originalInvulnerable;
	/**
	 * Server ticks since the last cleanup, used for actions that run once every 20 ticks.
	 */
	private static int ticks;

	private InftySingleplayerCheats() {}

	public static void initialize(KeyMapping.Category category) {
		registerKey(FLIGHT, "flight", GLFW.GLFW_KEY_G, category);
		registerKey(CREATIVE_MODE, "creative_mode", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(NO_FALL, "no_fall", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(NO_HUNGER, "no_hunger", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(NO_MOB_DETECTION, "no_mob_detection", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(INSTANT_BREAK, "instant_break", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(INVULNERABILITY, "invulnerability", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(NIGHT_VISION, "night_vision", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(SPEED, "speed", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(JUMP_BOOST, "jump_boost", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(KEEP_INVENTORY, "keep_inventory", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(FREEZE_TIME, "freeze_time", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(WATER_BREATHING, "water_breathing", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(FIRE_RESISTANCE, "fire_resistance", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(MOB_FREEZE, "mob_freeze", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(ITEM_MAGNET, "item_magnet", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(AUTO_HEAL, "auto_heal", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(CLEAR_WEATHER, "clear_weather", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(SUPER_STRENGTH, "super_strength", GLFW.GLFW_KEY_UNKNOWN, category);
		registerKey(SLOW_FALLING, "slow_falling", GLFW.GLFW_KEY_UNKNOWN, category);

		ServerTickEvents.END_SERVER_TICK.register(InftySingleplayerCheats::serverTick);
		ServerLifecycleEvents.SERVER_STOPPING.register(InftySingleplayerCheats::cleanup);
	}

	/**
	 * Builds translation keys such as "key.zalrevo.cheat.flight". The mapping is stored both for
	 * clientTick polling and in the shared keybind registry.
	 */
	private static void registerKey(String module, String name, int key, KeyMapping.Category category) {
		KeyMapping mapping = KeyMappingHelper.registerKeyMapping(
				new KeyMapping("key.zalrevo.cheat." + name, InputConstants.Type.KEYSYM, key, category));
		KEYS.put(module, mapping);
		InftyModuleKeybinds.attach(module, mapping);
	}

	/**
	 * The while loop drains every queued click, so two presses in one tick toggle a module twice
	 * and leave it unchanged. Clicks made outside strict single-player are consumed and dropped.
	 */
	public static void clientTick(Minecraft minecraft) {
		for (Map.Entry<String, KeyMapping> entry : KEYS.entrySet()) {
			while (entry.getValue().consumeClick()) {
				if (isStrictLocalSingleplayer(minecraft))
					InftyExtras.setEnabled(entry.getKey(), !InftyExtras.isEnabled(entry.getKey()));
			}
		}
	}

	/**
	 * Requires an integrated server that is single-player, has exactly one connected player, and
	 * has a local player entity.
	 */
	public static boolean isStrictLocalSingleplayer(Minecraft minecraft) {
		MinecraftServer server = minecraft.getSingleplayerServer();
		return server != null && minecraft.hasSingleplayerServer() && server.isSingleplayer()
				&& server.getPlayerCount() == 1 && minecraft.player != null;
	}

	/** True when a mob must not target this player because No Mob Detection is active for the owner. */
	public static boolean shouldBlockMobTarget(LivingEntity target) {
		return target instanceof ServerPlayer player && InftyExtras.isEnabled(NO_MOB_DETECTION) && isStrictOwner(player);
	}

	/** True when the mob is within the Mob Freeze radius of the owner in the same level. */
	public static boolean shouldFreezeMob(Mob mob) {
		if (!InftyExtras.isEnabled(MOB_FREEZE) || !(mob.level() instanceof ServerLevel level))
			return false;
		MinecraftServer server = level.getServer();
		ServerPlayer owner = findStrictOwner(server);
		if (owner == null || owner.level() != level)
			return false;
		// The squared distance is compared with the squared radius, which avoids a square root.
		// With the default 48 this is 2304; a setting of 200 is clamped to 128.
		double radius = Mth.clamp(InftyExtras.getFloat(MOB_FREEZE, "radius", 48f), 8f, 128f);
		return mob.distanceToSqr(owner) <= radius * radius;
	}

	/**
	 * Checks the player's own server instead of searching for the owner, so it works from any
	 * server-side caller.
	 */
	private static boolean isStrictOwner(ServerPlayer player) {
		MinecraftServer server = player.level().getServer();
		return server != null && server.isSingleplayer() && server.getPlayerCount() == 1
				&& server.isSingleplayerOwner(player.nameAndId());
	}

	/**
	 * When no strict owner exists, cleanup runs on every tick. After the first call it returns at
	 * once, because activeServer no longer matches.
	 */
	private static void serverTick(MinecraftServer server) {
		ServerPlayer owner = findStrictOwner(server);
		if (owner == null) {
			cleanup(server);
			return;
		}
		// A new server or owner first restores the previous one's state, so originals captured for
		// one player are never applied to another.
		if (activeServer != server || !owner.getUUID().equals(activeOwner)) {
			if (activeServer != null)
				cleanup(activeServer);
			activeServer = server;
			activeOwner = owner.getUUID();
		}
		// Incremented before the steps run, so the first once-per-second action fires when ticks
		// reaches 20.
		ticks++;
		syncCreative(owner);
		syncFlight(owner);
		syncInvulnerability(owner);
		applySimplePlayerState(owner);
		syncEffects(owner);
		syncGameRules(server);
		syncMobDetection(owner);
		applyItemMagnet(owner);
	}

	/**
	 * Returns null unless the server is single-player with exactly one player who is also the
	 * owner.
	 */
	private static ServerPlayer findStrictOwner(MinecraftServer server) {
		if (!server.isSingleplayer() || server.getPlayerCount() != 1)
			return null;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (server.isSingleplayerOwner(player.nameAndId()))
				return player;
		}
		return null;
	}

	private static void syncCreative(ServerPlayer player) {
		boolean creative = InftyExtras.isEnabled(CREATIVE_MODE);
		if (creative) {
			// The game mode is captured only on the first enabled tick; later ticks would
			// otherwise record CREATIVE as the original.
			if (!creativeOwned) {
				originalGameMode = player.gameMode();
				creativeOwned = true;
			}
			if (player.gameMode() != GameType.CREATIVE)
				player.setGameMode(GameType.CREATIVE);
		} else if (creativeOwned) {
			// If no mode was captured, the player falls back to survival.
			player.setGameMode(originalGameMode == null ? GameType.SURVIVAL : originalGameMode);
			creativeOwned = false;
			originalGameMode = null;
		}
	}

	private static void syncFlight(ServerPlayer player) {
		Abilities abilities = player.getAbilities();
		boolean enabled = InftyExtras.isEnabled(FLIGHT);
		if (enabled) {
			if (!flightOwned) {
				// Flight that creative or spectator grants is not captured: restoreFlight keeps it
				// while the player is still in that mode.
				originalMayfly = abilities.mayfly && player.gameMode() != GameType.CREATIVE && player.gameMode() != GameType.SPECTATOR;
				originalFlying = abilities.flying;
				originalFlyingSpeed = abilities.getFlyingSpeed();
				flightOwned = true;
			}
			// The default flying speed is 0.10, clamped to the range 0.05 to 0.50.
			float speed = Mth.clamp(InftyExtras.getFloat(FLIGHT, "speed", 0.10f), 0.05f, 0.50f);
			// onUpdateAbilities sends an abilities sync, so it is called only when mayfly was off
			// or the speed changed by more than 0.0001.
			boolean changed = !abilities.mayfly || Math.abs(abilities.getFlyingSpeed() - speed) > 0.0001f;
			abilities.mayfly = true;
			abilities.setFlyingSpeed(speed);
			if (changed)
				player.onUpdateAbilities();
		} else if (flightOwned) {
			restoreFlight(player);
		}
	}

	/**
	 * Creative or spectator players keep mayfly. They stay flying if they were flying originally,
	 * or if they are in such a mode and flying now. For example, a survival player who was not
	 * flying when Flight began has mayfly and flying cleared and starts to fall.
	 */
	private static void restoreFlight(ServerPlayer player) {
		Abilities abilities = player.getAbilities();
		boolean creativeLike = player.gameMode() == GameType.CREATIVE || player.gameMode() == GameType.SPECTATOR;
		abilities.mayfly = originalMayfly || creativeLike;
		abilities.flying = abilities.mayfly && (originalFlying || creativeLike && abilities.flying);
		// A captured speed of zero or less is replaced with 0.05.
		abilities.setFlyingSpeed(originalFlyingSpeed <= 0f ? 0.05f : originalFlyingSpeed);
		player.onUpdateAbilities();
		flightOwned = false;
	}

	private static void syncInvulnerability(ServerPlayer player) {
		Abilities abilities = player.getAbilities();
		boolean enabled = InftyExtras.isEnabled(INVULNERABILITY);
		if (enabled) {
			// Invulnerability is not kept through the abilities flag; release any ownership of it.
			if (invulnerabilityOwned) {
				abilities.invulnerable = originalInvulnerable;
				player.onUpdateAbilities();
				invulnerabilityOwned = false;
			}
		} else if (invulnerabilityOwned) {
			// When the module is off, the original flag is restored, but creative or spectator
			// players keep invulnerability.
			boolean creativeLike = player.gameMode() == GameType.CREATIVE || player.gameMode() == GameType.SPECTATOR;
			abilities.invulnerable = originalInvulnerable || creativeLike;
			player.onUpdateAbilities();
			invulnerabilityOwned = false;
		}
	}

	/**
	 * Runs every tick, so fall distance never builds up and food stays at the full value of 20.
	 */
	private static void applySimplePlayerState(ServerPlayer player) {
		if (InftyExtras.isEnabled(NO_FALL))
			player.resetFallDistance();
		if (InftyExtras.isEnabled(NO_HUNGER)) {
			player.getFoodData().setFoodLevel(20);
			player.getFoodData().setSaturation(20f);
		}
		// Heals once every 20 ticks. The default of 4 health points, clamped to the range 0.5 to
		// 20, restores two hearts per second.
		if (InftyExtras.isEnabled(AUTO_HEAL) && ticks % 20 == 0) {
			float amount = Mth.clamp(InftyExtras.getFloat(AUTO_HEAL, "amount", 4f), 0.5f, 20f);
			player.heal(amount);
		}
	}

	private static void syncEffects(ServerPlayer player) {
		for (Map.Entry<String, Holder<MobEffect>> entry : MANAGED_EFFECTS.entrySet()) {
			String module = entry.getKey();
			Holder<MobEffect> effect = entry.getValue();
			if (InftyExtras.isEnabled(module)) {
				int amplifier = effectAmplifier(module);
				MobEffectInstance current = player.getEffect(effect);
				// An effect is re-added for 240 ticks once fewer than 120 remain, or at once if
				// its level changed, so it never runs out. The three false flags make it
				// non-ambient, with no particles and no icon.
				if (current == null || current.getDuration() < 120 || current.getAmplifier() != amplifier)
					player.addEffect(new MobEffectInstance(effect, 240, amplifier, false, false, false));
				APPLIED_EFFECTS.add(module);
			} else if (APPLIED_EFFECTS.remove(module)) {
				player.removeEffect(effect);
			}
		}
	}

	/**
	 * The amplifier is the level minus one. Instant Break's default of 125 gives 124. The default
	 * of 2 for Speed, Jump Boost and Strength gives 1, which is level II; other effects use 0.
	 */
	private static int effectAmplifier(String module) {
		return switch (module) {
			case INSTANT_BREAK -> Math.round(Mth.clamp(InftyExtras.getFloat(module, "level", 125f), 5f, 255f)) - 1;
			case SPEED, JUMP_BOOST, SUPER_STRENGTH -> Math.round(Mth.clamp(InftyExtras.getFloat(module, "level", 2f), 1f, 5f)) - 1;
			default -> 0;
		};
	}

	/**
	 * A desired value of null releases the rule. Freeze Time and Clear Weather share the weather
	 * rule, and it stays off while either module asks for it.
	 */
	private static void syncGameRules(MinecraftServer server) {
		syncBooleanRule(server, GameRules.KEEP_INVENTORY, InftyExtras.isEnabled(KEEP_INVENTORY) ? true : null);
		syncBooleanRule(server, GameRules.ADVANCE_TIME, InftyExtras.isEnabled(FREEZE_TIME) ? false : null);
		boolean freezeWeatherSetting = InftyExtras.isEnabled(FREEZE_TIME)
				&& InftyExtras.getBoolean(FREEZE_TIME, "freezeWeather", false);
		boolean clearWeather = InftyExtras.isEnabled(CLEAR_WEATHER);
		boolean lockWeather = clearWeather && InftyExtras.getBoolean(CLEAR_WEATHER, "lockWeather", true);
		syncBooleanRule(server, GameRules.ADVANCE_WEATHER, freezeWeatherSetting || lockWeather ? false : null);
		// Once every 20 ticks, sets 12000 ticks of clear weather with no rain and no thunder.
		if (clearWeather && ticks % 20 == 0)
			server.setWeatherParameters(12_000, 0, false, false);
	}

	private static void syncBooleanRule(MinecraftServer server, GameRule<Boolean> rule, Boolean desired) {
		GameRules rules = server.getGameRules();
		if (desired != null) {
			// putIfAbsent keeps the value seen before the first hold, so a value this code forced
			// is never recorded as the original.
			ORIGINAL_RULES.putIfAbsent(rule, rules.get(rule));
			if (!desired.equals(rules.get(rule)))
				rules.set(rule, desired, server);
		} else {
			// A rule is restored only if it was held, so rules that this code never touched stay
			// as they are.
			Boolean original = ORIGINAL_RULES.remove(rule);
			if (original != null && !original.equals(rules.get(rule)))
				rules.set(rule, original, server);
		}
	}

	private static void syncMobDetection(ServerPlayer player) {
		if (!InftyExtras.isEnabled(NO_MOB_DETECTION))
			return;
		// Scans every entity in the owner's level on every tick.
		for (Entity entity : player.level().getAllEntities()) {
			if (entity instanceof Mob mob) {
				if (mob.getTarget() == player || mob.getTargetUnchecked() == player) {
					mob.setTarget(null);
					mob.setAggressive(false);
					mob.getNavigation().stop();
				}
				// These memories are erased for every mob in the level, not only for mobs that
				// currently target the player.
				clearPlayerTargetMemories(mob);
			}
		}
	}

	private static void clearPlayerTargetMemories(Mob mob) {
		Brain<?> brain = mob.getBrain();
		brain.eraseMemory(MemoryModuleType.ATTACK_TARGET);
		brain.eraseMemory(MemoryModuleType.ANGRY_AT);
		brain.eraseMemory(MemoryModuleType.HURT_BY_ENTITY);
		brain.eraseMemory(MemoryModuleType.NEAREST_VISIBLE_ATTACKABLE_PLAYER);
		brain.eraseMemory(MemoryModuleType.NEAREST_VISIBLE_ATTACKABLE_PLAYERS);
		brain.eraseMemory(MemoryModuleType.NEAREST_ATTACKABLE);
		brain.eraseMemory(MemoryModuleType.ROAR_TARGET);
	}

	private static void applyItemMagnet(ServerPlayer player) {
		if (!InftyExtras.isEnabled(ITEM_MAGNET))
			return;
		// The search area is the player's box grown by the radius on all sides, so it is a box,
		// not a sphere. The defaults are a radius of 8 and a strength of 0.18.
		double radius = Mth.clamp(InftyExtras.getFloat(ITEM_MAGNET, "radius", 8f), 2f, 32f);
		double strength = Mth.clamp(InftyExtras.getFloat(ITEM_MAGNET, "strength", 0.18f), 0.05f, 0.60f);
		Vec3 target = player.position().add(0, 0.65, 0);
		for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class,
				player.getBoundingBox().inflate(radius), ItemEntity::isAlive)) {
			Vec3 delta = target.subtract(item.position());
			// Items within 0.2 blocks (0.04 squared) are not pulled further; normalizing so short
			// a vector would only make them jitter.
			if (delta.lengthSqr() < 0.04) {
				item.setNoPickUpDelay();
				continue;
			}
			// The item keeps 55% of its velocity and gains strength blocks per tick toward the
			// target. An item at rest with strength 0.18 moves at 0.18 blocks per tick.
			item.setDeltaMovement(item.getDeltaMovement().scale(0.55).add(delta.normalize().scale(strength)));
			item.setNoPickUpDelay();
		}
	}

	/**
	 * Also used as the SERVER_STOPPING callback. It returns at once unless this server owns the
	 * recorded state.
	 */
	private static void cleanup(MinecraftServer server) {
		if (server == null || activeServer != server)
			return;
		// If the owner has left, no player state is restored, but game rules are still restored
		// and every flag is reset.
		ServerPlayer owner = activeOwner == null ? null : server.getPlayerList().getPlayer(activeOwner);
		if (owner != null) {
			if (creativeOwned)
				owner.setGameMode(originalGameMode == null ? GameType.SURVIVAL : originalGameMode);
			if (flightOwned)
				restoreFlight(owner);
			if (invulnerabilityOwned) {
				owner.getAbilities().invulnerable = originalInvulnerable;
				owner.onUpdateAbilities();
			}
			// Iterates over a copy, so the applied set is not read while it might change.
			for (String module : new ArrayList<>(APPLIED_EFFECTS)) {
				Holder<MobEffect> effect = MANAGED_EFFECTS.get(module);
				if (effect != null)
					owner.removeEffect(effect);
			}
		}
		for (Map.Entry<GameRule<Boolean>, Boolean> rule : new ArrayList<>(ORIGINAL_RULES.entrySet()))
			server.getGameRules().set(rule.getKey(), rule.getValue(), server);
		ORIGINAL_RULES.clear();
		APPLIED_EFFECTS.clear();
		activeServer = null;
		activeOwner = null;
		creativeOwned = false;
		originalGameMode = null;
		flightOwned = false;
		invulnerabilityOwned = false;
		ticks = 0;
	}
}
