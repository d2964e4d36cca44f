/*
 * Holds one key mapping per module and turns its presses into toggles. initialize registers an
 * unbound mapping for each listed module that has none yet and marks it as a generic toggle.
 * attach installs a module's own mapping and takes it off that list, so tick only flips modules
 * that have no dedicated mapping. setKey rebinds and saves the options, while displayName and
 * actionLabel supply text for the settings screen. isEnabled and setEnabled route each name to the
 * store that owns its flag.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class InftyModuleKeybinds {
  /**
   * Insertion-ordered map from module name to its mapping; attach, initialize and every lookup
   * share it.
   */
  private static final Map<String, KeyMapping> BINDINGS = new LinkedHashMap<>();
  /**
   * Modules whose key only flips their enabled flag in tick; a name leaves this set when attach
   * gives it its own mapping.
   */
  private static final Set<String> GENERIC_TOGGLES = new LinkedHashSet<>();
  private static boolean initialized;

  private InftyModuleKeybinds() {
  }

  /**
   * Null or blank names and null mappings are ignored. If this runs before initialize, initialize
   * creates no generic mapping for that name; if it runs after, it replaces the generic entry in
   * the map and stops tick from toggling that module.
   */
  public static void attach(String module, KeyMapping mapping) {
    if (module == null || module.isBlank() || mapping == null) {
      return;
    }
    BINDINGS.put(module, mapping);
    GENERIC_TOGGLES.remove(module);
  }

  public static void initialize(KeyMapping.Category category) {
    // Runs at most once; later calls return without registering anything, whatever category they
    // pass.
    if (initialized) {
      return;
    }
    initialized = true;
    for (String module : ZalreVoScreen.moduleNames()) {
      if (!BINDINGS.containsKey(module)) {
        // Key code -1 gives a mapping with no key, so the player must bind it before it does
        // anything.
        KeyMapping mapping = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            translationKey(module), InputConstants.Type.KEYSYM, -1, category));
        BINDINGS.put(module, mapping);
        GENERIC_TOGGLES.add(module);
      }
    }
  }

  public static void tick(Minecraft minecraft) {
    if (minecraft == null) {
      return;
    }
    for (String module : GENERIC_TOGGLES) {
      KeyMapping mapping = BINDINGS.get(module);
      if (mapping == null) {
        continue;
      }
      // Drains every queued click, and each click flips the flag, so two presses within one tick
      // leave it as it was. Clicks made while a screen is open are still consumed but discarded.
      while (mapping.consumeClick()) {
        if (minecraft.gui.screen() == null) {
          setEnabled(module, !isEnabled(module));
        }
      }
    }
  }

  public static boolean hasBinding(String module) {
    return BINDINGS.containsKey(module);
  }

  public static String actionLabel(String module) {
    // A null name throws NullPointerException here, as any switch on a null String does.
    return switch (module) {
      case "Zoom" -> "Zoom key";
      case "Free Look" -> "Free Look key";
      case "Toggle Sneak" -> "Toggle Sneak key";
      case "Waypoints" -> "Create waypoint key";
      case "Screenshot Manager" -> "Quick screenshot key";
      case "Projectile Trails" -> "Toggle trails key";
      default -> "Module keybind";
    };
  }

  public static String displayName(String module) {
    KeyMapping mapping = BINDINGS.get(module);
    if (mapping == null || mapping.isUnbound()) {
      return "Unbound";
    }
    return mapping.getTranslatedKeyMessage().getString();
  }

  public static boolean setKey(String module, InputConstants.Key key) {
    KeyMapping mapping = BINDINGS.get(module);
    if (mapping == null) {
      return false;
    }
    // Releases the key and discards queued clicks first, so a press still pending from the old
    // binding cannot fire after the change.
    mapping.setDown(false);
    while (mapping.consumeClick()) {
    }
    // A null key clears the binding by setting the unknown key; resetMapping then rebuilds the key
    // lookup so the new key takes effect at once.
    mapping.setKey(key == null ? InputConstants.UNKNOWN : key);
    KeyMapping.resetMapping();
    Minecraft minecraft = Minecraft.getInstance();
    // Saves the game options so the new binding persists; the save is skipped while the options
    // are not yet loaded.
    if (minecraft != null && minecraft.options != null) {
      minecraft.options.save();
    }
    return true;
  }

  /**
   * "Screenshot Manager" becomes "key.zalrevo.module.screenshot_manager". Runs of other
   * characters collapse to one underscore and are trimmed at the ends, so "CPS HUD" and "CPS-HUD"
   * produce the same key.
   */
  private static String translationKey(String module) {
    return "key.zalrevo.module." + module.toLowerCase(Locale.ROOT)
        .replaceAll("[^a-z0-9]+", "_")
        .replaceAll("^_+|_+$", "");
  }

  /**
   * Names not listed here go to InftyExtras. This list must match the one in setEnabled, or a
   * toggle would read one store and write another.
   * ZalreVoScreen's cards read and write through these two as well.
   */
  static boolean isEnabled(String module) {
    return switch (module) {
      case "Nametags" -> InftyModules.isNametagsEnabled();
      case "Health Indicator" -> InftyModules.isHealthIndicatorEnabled();
      case "Crosshair" -> InftyModules.isCrosshairEnabled();
      case "Attack Indicator" -> InftyModules.isAttackIndicatorEnabled();
      case "Fullbright" -> InftyModules.isFullbrightEnabled();
      case "First Person Body" -> InftyModules.isFirstPersonBodyEnabled();
      case "Bloom" -> InftyModules.isBloomEnabled();
      case "No Fog" -> InftyModules.isNoFogEnabled();
      case "Hitboxes" -> InftyModules.isHitboxesEnabled();
      case "Block Outline" -> InftyModules.isBlockOutlineEnabled();
      case "Auto Sprint" -> InftyModules.isAutoSprintEnabled();
      case "Coordinates HUD" -> InftyModules.isCoordinatesHudEnabled();
      case "FPS HUD" -> InftyModules.isFpsHudEnabled();
      case "Inventory HUD" -> InftyModules.isInventoryHudEnabled();
      case "CPS HUD" -> InftyModules.isCpsHudEnabled();
      case "Inventory Highlights" -> InftyModules.isInventoryHighlightsEnabled();
      case "Durability Warning" -> InftyModules.isDurabilityWarningEnabled();
      default -> InftyExtras.isEnabled(module);
    };
  }

  /**
   * Named modules go through the InftyModules setters, which also mark the config dirty.
   */
  static void setEnabled(String module, boolean enabled) {
    switch (module) {
      case "Nametags" -> InftyModules.setNametagsEnabled(enabled);
      case "Health Indicator" -> InftyModules.setHealthIndicatorEnabled(enabled);
      case "Crosshair" -> InftyModules.setCrosshairEnabled(enabled);
      case "Attack Indicator" -> InftyModules.setAttackIndicatorEnabled(enabled);
      case "Fullbright" -> InftyModules.setFullbrightEnabled(enabled);
      case "First Person Body" -> InftyModules.setFirstPersonBodyEnabled(enabled);
      case "Bloom" -> InftyModules.setBloomEnabled(enabled);
      case "No Fog" -> InftyModules.setNoFogEnabled(enabled);
      case "Hitboxes" -> InftyModules.setHitboxesEnabled(enabled);
      case "Block Outline" -> InftyModules.setBlockOutlineEnabled(enabled);
      case "Auto Sprint" -> InftyModules.setAutoSprintEnabled(enabled);
      case "Coordinates HUD" -> InftyModules.setCoordinatesHudEnabled(enabled);
      case "FPS HUD" -> InftyModules.setFpsHudEnabled(enabled);
      case "Inventory HUD" -> InftyModules.setInventoryHudEnabled(enabled);
      case "CPS HUD" -> InftyModules.setCpsHudEnabled(enabled);
      case "Inventory Highlights" -> InftyModules.setInventoryHighlightsEnabled(enabled);
      case "Durability Warning" -> InftyModules.setDurabilityWarningEnabled(enabled);
      default -> InftyExtras.setEnabled(module, enabled);
    }
  }
}
