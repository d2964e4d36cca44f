/*
 * Persists the mod's settings as pretty-printed JSON in zalrevo.json in the loader's config
 * directory. load reads the file into the StoredConfig shape, upgrades older files with versioned
 * one-time migrations, and pushes the values into the module, extras and local scale/title/cape
 * state. Changes only set a dirty flag and a timestamp through markDirty. flushIfDue writes once
 * changes have been quiet for SAVE_DELAY_MS, and saveNow writes at once. A save rebuilds a
 * StoredConfig from current state with capture and writes it through a temporary file, so the
 * previous file is not truncated in place.
 */
package com.zalrevo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InftyConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZalreVo/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The file name is the JSON key namespace for every stored setting. Changing it starts users
     * from defaults.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("zalrevo.json");
    /**
     * The debounce window in milliseconds between the last markDirty and the first save that
     * flushIfDue will allow.
     */
    private static final long SAVE_DELAY_MS = 500L;
    /**
     * The schema version for the HUD opacity migration. A file storing a lower number (an older
     * file has the field missing, so it reads as 0) gets migrateHudVisualDefaults applied once.
     * Raising this number without a new migration step re-runs only the existing step.
     */
    private static final int HUD_VISUAL_DEFAULTS_VERSION = 1;
    private static final int FIRST_PERSON_BODY_SETTINGS_VERSION = 1;

    /**
     * True when in-memory settings differ from what was last written. It is cleared only by a
     * successful saveNow, or by load when no migration happened.
     */
    private static boolean dirty;
    /**
     * The wall-clock time of the latest markDirty. Each new change pushes it forward, so a burst
     * of edits produces one save.
     */
    private static long dirtyAt;
    private static float uiScale = 1.0F;
    private static float configScale = 1.0F;
    private static boolean customTitleMenu = true;
    /**
     * A single final instance. load copies values into it rather than replacing it, so any
     * reference returned earlier by capeCloth() keeps seeing the current settings.
     */
    private static final CapeClothSettings CAPE_CLOTH = new CapeClothSettings();

    private InftyConfig() {
    }

    public static void load() {
        // With no file, the built-in defaults in the static fields and in the modules stay in
        // place, and nothing is marked dirty.
        if (!Files.isRegularFile(CONFIG_PATH)) {
            return;
        }
        try {
            // Gson builds StoredConfig through its no-argument constructor, so keys missing from
            // the file keep the field initializers, such as nvgEnabled = true or uiScale = 1. An
            // empty file parses to null, which the next check skips.
            StoredConfig stored = GSON.fromJson(Files.readString(CONFIG_PATH, StandardCharsets.UTF_8), StoredConfig.class);
            boolean migrated = false;
            if (stored != null) {
                migrated = migrateHudVisualDefaults(stored)
                        | migrateFirstPersonBodySettings(stored); // | not ||: both must run
                // The argument order must match InftyModules.restore's parameter list exactly.
                // Many arguments share a type, so a swap compiles without error.
                InftyModules.restore(stored.nametagsEnabled,
                        stored.healthIndicatorEnabled,
                        stored.crosshairEnabled,
                        stored.attackIndicatorEnabled,
                        stored.fullbrightEnabled,
                        stored.bloomEnabled,
                        stored.noFogEnabled,
                        stored.hitboxesEnabled,
                        stored.blockOutlineEnabled,
                        stored.autoSprintEnabled,
                        stored.toggleSneakEnabled,
                        stored.toggleSneakActive,
                        stored.coordinatesHudEnabled,
                        stored.fpsHudEnabled,
                        stored.durabilityWarningEnabled,
                        stored.inventoryHudEnabled,
                        stored.cpsHudEnabled,
                        stored.immortalityEnabled,
                        stored.nametags,
                        stored.healthIndicator,
                        stored.crosshair,
                        stored.attackIndicator,
                        stored.noFog,
                        stored.bloom,
                        stored.hitboxes,
                        stored.blockOutline,
                        stored.coordinatesHud,
                        stored.fpsHud,
                        stored.inventoryHud,
                        stored.cpsHud,
                        stored.durabilityHud,
                        stored.inventoryHighlightsEnabled,
                        stored.nvgEnabled,
                        stored.firstPersonBodyEnabled,
                        stored.inventoryHighlights,
                        stored.firstPersonBody);
                // Out-of-range stored scales are pulled into the same bounds the setters use; for
                // example, a hand-edited uiScale of 2.0 loads as 1.25.
                uiScale = clamp(stored.uiScale, 0.85F, 1.25F);
                configScale = clamp(stored.configScale, 0.75F, 1.4F);
                customTitleMenu = stored.customTitleMenu;
                CAPE_CLOTH.copyFrom(stored.capeCloth);
                InftyExtras.restore(stored.extraModules, stored.extraBooleanSettings, stored.extraFloatSettings);
            }
            // A migration changed values in memory only, so marking dirty here writes the upgraded
            // file, with its new version numbers, at the next due flush.
            dirty = migrated;
            if (dirty) {
                dirtyAt = System.currentTimeMillis();
            }
        } catch (Exception exception) {
            // Any failure, including malformed JSON or an exception from a restore call, is
            // logged, and the caller continues. Settings applied before the failure stay applied.
            LOGGER.error("Could not load {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Moves HUD background and slot opacities to their new defaults, but only where the stored
     * value still equals the old default. Values a user has changed are kept. For example, a
     * coordinates HUD opacity of 0.78 becomes 0.48, while 0.60 is left alone. Null sections are
     * skipped, and the rest are migrated.
     */
    private static boolean migrateHudVisualDefaults(StoredConfig stored) {
        if (stored.hudVisualDefaultsVersion >= HUD_VISUAL_DEFAULTS_VERSION) {
            return false;
        }

        if (stored.coordinatesHud != null && approximately(stored.coordinatesHud.backgroundOpacity, 0.78F)) {
            stored.coordinatesHud.backgroundOpacity = 0.48F;
        }
        if (stored.fpsHud != null && approximately(stored.fpsHud.backgroundOpacity, 0.78F)) {
            stored.fpsHud.backgroundOpacity = 0.48F;
        }
        if (stored.cpsHud != null && approximately(stored.cpsHud.backgroundOpacity, 0.78F)) {
            stored.cpsHud.backgroundOpacity = 0.48F;
        }
        if (stored.inventoryHud != null) {
            if (approximately(stored.inventoryHud.backgroundOpacity, 0.72F)) {
                stored.inventoryHud.backgroundOpacity = 0.46F;
            }
            if (approximately(stored.inventoryHud.slotOpacity, 0.48F)) {
                stored.inventoryHud.slotOpacity = 0.32F;
            }
        }
        if (stored.durabilityHud != null && approximately(stored.durabilityHud.backgroundOpacity, 0.84F)) {
            stored.durabilityHud.backgroundOpacity = 0.54F;
        }
        // Recording the version makes this step a no-op on every later load.
        stored.hudVisualDefaultsVersion = HUD_VISUAL_DEFAULTS_VERSION;
        return true;
    }

    /**
     * Unlike the HUD step, this one sets offset to 0.37 unconditionally, overwriting whatever an
     * older file held. It creates the settings object first when the file's value was null.
     */
    private static boolean migrateFirstPersonBodySettings(StoredConfig stored) {
        if (stored.firstPersonBodySettingsVersion >= FIRST_PERSON_BODY_SETTINGS_VERSION) {
            return false;
        }
        if (stored.firstPersonBody == null) {
            stored.firstPersonBody = new FirstPersonBodySettings();
        }
        stored.firstPersonBody.offset = 0.37F;
        stored.firstPersonBodySettingsVersion = FIRST_PERSON_BODY_SETTINGS_VERSION;
        return true;
    }

    /**
     * Tolerance comparison, because the stored floats went through JSON text and may not
     * round-trip to the exact literal.
     */
    private static boolean approximately(float first, float second) {
        return Math.abs(first - second) < 0.0001F;
    }

    public static void markDirty() {
        dirty = true;
        dirtyAt = System.currentTimeMillis();
    }

    public static void flushIfDue() {
        // Saves only when the latest change is at least 500 ms old. Edits at t=0 and t=300 ms
        // therefore produce a single save, on the first call at or after t=800 ms.
        if (dirty && System.currentTimeMillis() - dirtyAt >= SAVE_DELAY_MS) {
            saveNow();
        }
    }

    public static void saveNow() {
        // Nothing to write when clean, so calling this repeatedly is cheap.
        if (!dirty) {
            return;
        }
        // The temporary file sits next to the target, which keeps the move within one directory so
        // it can be atomic.
        Path temporary = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Writing the whole document to the temporary file first means a failed write leaves
            // the existing zalrevo.json untouched.
            Files.writeString(temporary, GSON.toJson(StoredConfig.capture()), StandardCharsets.UTF_8);
            try {
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                // Where the file system cannot do atomic moves, this falls back to a plain
                // replace, so the rename may not be atomic.
                Files.move(temporary, CONFIG_PATH, StandardCopyOption.REPLACE_EXISTING);
            }
            // Reached only after the move succeeds. On an IOException the flag stays set, and
            // later flushIfDue calls try the save again.
            dirty = false;
        } catch (IOException exception) {
            LOGGER.error("Could not save {}", CONFIG_PATH, exception);
        }
    }

    public static float uiScale() {
        return uiScale;
    }

    /**
     * Clamped to 0.85..1.25, the same range load applies.
     */
    public static void setUiScale(float value) {
        uiScale = clamp(value, 0.85F, 1.25F);
        markDirty();
    }

    public static float configScale() {
        return configScale;
    }

    /**
     * Clamped to 0.75..1.4, the same range load applies.
     */
    public static void setConfigScale(float value) {
        configScale = clamp(value, 0.75F, 1.4F);
        markDirty();
    }

    public static boolean customTitleMenu() {
        return customTitleMenu;
    }

    public static void setCustomTitleMenu(boolean enabled) {
        customTitleMenu = enabled;
        markDirty();
        // Unlike the scale setters, this writes to disk immediately instead of waiting for the
        // debounce delay.
        saveNow();
    }

    public static CapeClothSettings capeCloth() {
        return CAPE_CLOTH;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Field names are the JSON keys, since Gson uses them by default. Renaming a field makes
     * existing files lose that value. The initializers are the defaults for keys an older file
     * lacks.
     */
    private static final class StoredConfig {
        private int hudVisualDefaultsVersion;
        private boolean nametagsEnabled;
        private boolean healthIndicatorEnabled;
        private boolean crosshairEnabled;
        private boolean attackIndicatorEnabled;
        private boolean fullbrightEnabled;
        private boolean bloomEnabled;
        private boolean noFogEnabled;
        private boolean hitboxesEnabled;
        private boolean blockOutlineEnabled;
        private boolean autoSprintEnabled;
        private boolean toggleSneakEnabled;
        private boolean toggleSneakActive;
        private boolean coordinatesHudEnabled;
        private boolean fpsHudEnabled;
        private boolean durabilityWarningEnabled;
        private boolean inventoryHudEnabled;
        private boolean cpsHudEnabled;
        private boolean immortalityEnabled;
        private boolean inventoryHighlightsEnabled;
        private boolean nvgEnabled = true;
        private boolean firstPersonBodyEnabled;
        private int firstPersonBodySettingsVersion;
        private float uiScale = 1.0F;
        private float configScale = 1.0F;
        private boolean customTitleMenu = true;
        private NametagSettings nametags = new NametagSettings();
        private HealthIndicatorSettings healthIndicator = new HealthIndicatorSettings();
        private CrosshairSettings crosshair = new CrosshairSettings();
        private AttackIndicatorSettings attackIndicator = new AttackIndicatorSettings();
        private NoFogSettings noFog = new NoFogSettings();
        private BloomSettings bloom = new BloomSettings();
        private HitboxSettings hitboxes = new HitboxSettings();
        private BlockOutlineSettings blockOutline = new BlockOutlineSettings();
        private CoordinatesHudSettings coordinatesHud = new CoordinatesHudSettings();
        private FpsHudSettings fpsHud = new FpsHudSettings();
        private InventoryHudSettings inventoryHud = new InventoryHudSettings();
        private CpsHudSettings cpsHud = new CpsHudSettings();
        private DurabilityHudSettings durabilityHud = new DurabilityHudSettings();
        private InventoryHighlightsSettings inventoryHighlights = new InventoryHighlightsSettings();
        private FirstPersonBodySettings firstPersonBody = new FirstPersonBodySettings();
        private CapeClothSettings capeCloth = new CapeClothSettings();
        private Map<String, Boolean> extraModules = new HashMap<>();
        private Map<String, Map<String, Boolean>> extraBooleanSettings = new HashMap<>();
        private Map<String, Map<String, Float>> extraFloatSettings = new HashMap<>();

        /**
         * Builds the snapshot written by saveNow from the live module, extras and local state. It
         * stamps both current migration versions, so a file this class saved never triggers a
         * migration on the next load.
         */
        private static StoredConfig capture() {
            StoredConfig stored = new StoredConfig();
            stored.hudVisualDefaultsVersion = HUD_VISUAL_DEFAULTS_VERSION;
            stored.nametagsEnabled = InftyModules.isNametagsEnabled();
            stored.healthIndicatorEnabled = InftyModules.isHealthIndicatorEnabled();
            stored.crosshairEnabled = InftyModules.isCrosshairEnabled();
            stored.attackIndicatorEnabled = InftyModules.isAttackIndicatorEnabled();
            stored.fullbrightEnabled = InftyModules.isFullbrightEnabled();
            stored.bloomEnabled = InftyModules.isBloomEnabled();
            stored.noFogEnabled = InftyModules.isNoFogEnabled();
            stored.hitboxesEnabled = InftyModules.isHitboxesEnabled();
            stored.blockOutlineEnabled = InftyModules.isBlockOutlineEnabled();
            stored.autoSprintEnabled = InftyModules.isAutoSprintEnabled();
            stored.toggleSneakEnabled = InftyModules.isToggleSneakEnabled();
            stored.toggleSneakActive = InftyModules.isToggleSneakActive();
            stored.coordinatesHudEnabled = InftyModules.isCoordinatesHudEnabled();
            stored.fpsHudEnabled = InftyModules.isFpsHudEnabled();
            stored.durabilityWarningEnabled = InftyModules.isDurabilityWarningEnabled();
            stored.inventoryHudEnabled = InftyModules.isInventoryHudEnabled();
            stored.cpsHudEnabled = InftyModules.isCpsHudEnabled();
            stored.immortalityEnabled = InftyModules.isImmortalityEnabled();
            stored.inventoryHighlightsEnabled = InftyModules.isInventoryHighlightsEnabled();
            stored.nvgEnabled = InftyModules.isNvgEnabled();
            stored.firstPersonBodyEnabled = InftyModules.isFirstPersonBodyEnabled();
            stored.firstPersonBodySettingsVersion = FIRST_PERSON_BODY_SETTINGS_VERSION;
            stored.uiScale = InftyConfig.uiScale;
            stored.configScale = InftyConfig.configScale;
            stored.customTitleMenu = InftyConfig.customTitleMenu;
            stored.nametags = InftyModules.nametags();
            stored.healthIndicator = InftyModules.healthIndicator();
            stored.crosshair = InftyModules.crosshair();
            stored.attackIndicator = InftyModules.attackIndicator();
            stored.noFog = InftyModules.noFog();
            stored.bloom = InftyModules.bloom();
            stored.hitboxes = InftyModules.hitboxes();
            stored.blockOutline = InftyModules.blockOutline();
            stored.coordinatesHud = InftyModules.coordinatesHud();
            stored.fpsHud = InftyModules.fpsHud();
            stored.inventoryHud = InftyModules.inventoryHud();
            stored.cpsHud = InftyModules.cpsHud();
            stored.durabilityHud = InftyModules.durabilityHud();
            stored.inventoryHighlights = InftyModules.inventoryHighlights();
            stored.firstPersonBody = InftyModules.firstPersonBody();
            // The live cape instance itself is serialized. load later copies the file's values
            // back into that same instance.
            stored.capeCloth = InftyConfig.CAPE_CLOTH;
            stored.extraModules = InftyExtras.snapshot();
            stored.extraBooleanSettings = InftyExtras.snapshotBooleanSettings();
            stored.extraFloatSettings = InftyExtras.snapshotFloatSettings();
            return stored;
        }
    }
}
