/*
 * Maps a module name plus a setting index onto a typed setting, so one generic settings screen can
 * read, change and describe a module's options. Modules listed in EXTRA_SETTINGS keep their values
 * in InftyExtras under a per-module key, with index 1 onward taken from array position; nine other
 * modules are handled by hand-written switches over fields of the settings objects that
 * InftyModules returns. Sliders cross this class as a 0–1 position: setSlider clamps and maps it
 * into the setting's real range, sliderNormalized maps the stored value back, and sliderText
 * formats the stored value in display units. Index 0 never resolves to a setting here but is
 * counted by settingCount, so usable indices run from 1 to settingCount minus 1.
 */
package com.zalrevo;

import java.util.Locale;
import java.util.Map;

/**
 * Holds no state beyond the constant table; every method is static and the private constructor
 * blocks instantiation.
 */
public final class InftySimpleModuleConfig {
    /**
     * Chooses how sliderText renders an extra slider's stored value; sliderText switches over it
     * with no default branch, so a new constant needs a case there or that switch expression stops
     * compiling.
     */
    private enum ValueFormat { PERCENT, SCALE, DECIMAL, MULTIPLIER, SECONDS, PIXELS, DEGREES, BLOCKS }

    /**
     * A secondary module setting whose value is stored through InftyExtras.
     */
    private record ExtraSetting(String label,
                                String key,
                                boolean toggle,
                                boolean defaultToggle,
                                float defaultValue,
                                float minimum,
                                float maximum,
                                ValueFormat format) {}

    /**
     * Builds a toggle entry; the float fields are fixed at 0, 0, 1 and DECIMAL because the slider
     * paths only read them when toggle is false, while toggleValue passes defaultToggle as the
     * fallback to InftyExtras.getBoolean.
     */
    private static ExtraSetting toggle(String label, String key, boolean defaultValue) {
        return new ExtraSetting(label, key, true, defaultValue, 0.0F, 0.0F, 1.0F,
                ValueFormat.DECIMAL);
    }

    /**
     * Builds a slider entry; defaultValue, minimum and maximum are in the setting's real units,
     * not the 0–1 position, and minimum must differ from maximum because inverse divides by their
     * difference.
     */
    private static ExtraSetting slider(String label,
                                       String key,
                                       float defaultValue,
                                       float minimum,
                                       float maximum,
                                       ValueFormat format) {
        return new ExtraSetting(label, key, false, false, defaultValue, minimum,
                maximum, format);
    }

    /**
     * The entry at array position i answers to setting index i + 1, and settingCount reports
     * length + 1. Keys only need to be distinct inside one array, since every InftyExtras call
     * also passes the module name; keys such as "opacity" and "scale" recur across modules.
     * Reordering an array changes which index reaches a key, while stored values stay bound to the
     * key. An empty array still makes a module supported with a count of 1, and Map.ofEntries
     * rejects a repeated module name when the class initializes.
     */
    private static final Map<String, ExtraSetting[]> EXTRA_SETTINGS = Map.ofEntries(
            Map.entry("Self Particles", new ExtraSetting[] {
                    toggle("Critical particles on you", "crit", true),
                    toggle("Sharpness particles on you", "sharpness", true),
                    toggle("Damage particles on you", "damage", true),
                    toggle("Your potion effect particles", "effects", true)}),
            Map.entry("Fullbright", new ExtraSetting[] {
                    toggle("Show NVG goggles", "nvg", true),
                    slider("Gamma", "gamma", 1.0F, 0.0F, 1.0F, ValueFormat.PERCENT)}),
            Map.entry("Motion Blur", new ExtraSetting[] {
                    toggle("Camera motion blur", "cameraMotion", true),
                    toggle("Movement motion blur", "movementMotion", true),
                    slider("Blur strength", "strength", 0.45F, 0.1F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Kill Effects", new ExtraSetting[] {
                    toggle("Kill notification", "notification", true),
                    toggle("Kill sound", "sound", true),
                    slider("Sound preset", "soundPreset", 0.0F, 0.0F, 3.0F,
                            ValueFormat.DECIMAL),
                    slider("Sound volume", "volume", 0.75F, 0.05F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Notification duration", "duration", 2.5F, 0.8F, 5.0F,
                            ValueFormat.SECONDS),
                    slider("HUD scale", "scale", 1.0F, 0.6F, 2.0F,
                            ValueFormat.SCALE),
                    slider("Vertical offset", "yOffset", 0.0F, -40.0F, 40.0F,
                            ValueFormat.PIXELS)}),
            Map.entry("Smart Culling", new ExtraSetting[] {
                    toggle("Occlude hidden block sections", "blocks", true),
                    toggle("Occlude dropped items", "items", true),
                    slider("Safe visible distance", "safeDistance", 3.5F, 1.0F,
                            12.0F, ValueFormat.BLOCKS),
                    slider("Item occlusion refresh", "refresh", 0.12F, 0.05F,
                            0.5F, ValueFormat.SECONDS),
                    slider("Block culling distance", "blockDistance", 32.0F,
                            16.0F, 96.0F, ValueFormat.BLOCKS),
                    slider("Block occlusion refresh", "blockRefresh", 0.3F, 0.1F,
                            1.0F, ValueFormat.SECONDS)}),
            Map.entry("Zoom", new ExtraSetting[] {
                    toggle("Toggle mode", "toggleMode", false),
                    toggle("Smooth camera", "smooth", true),
                    slider("Zoom strength", "zoomFactor", 4.0F, 1.5F, 12.0F,
                            ValueFormat.MULTIPLIER),
                    slider("Mouse sensitivity", "sensitivity", 0.35F, 0.1F,
                            1.0F, ValueFormat.PERCENT)}),
            Map.entry("Free Look", new ExtraSetting[] {
                    toggle("Toggle mode", "toggleMode", false),
                    slider("Maximum yaw", "maxYaw", 180.0F, 45.0F, 180.0F,
                            ValueFormat.DEGREES),
                    slider("Maximum pitch", "maxPitch", 90.0F, 30.0F, 90.0F,
                            ValueFormat.DEGREES)}),
            Map.entry("Projectile Trails", new ExtraSetting[] {
                    slider("Trail duration", "duration", 1.5F, 0.25F, 5.0F,
                            ValueFormat.SECONDS),
                    slider("Trail width", "width", 1.5F, 0.5F, 4.0F,
                            ValueFormat.PIXELS),
                    slider("Trail opacity", "opacity", 0.8F, 0.1F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Keystrokes HUD", new ExtraSetting[] {
                    toggle("Show CPS", "showCps", true),
                    toggle("Compact layout", "compact", false),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Key labels", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.02F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.68F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Potion Effects HUD", new ExtraSetting[] {
                    toggle("Effect icons", "showIcons", true),
                    toggle("Effect duration", "showDuration", true),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Effect names", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.82F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.04F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Item Counter", new ExtraSetting[] {
                    toggle("Include offhand", "includeOffhand", true),
                    toggle("Show item name", "showName", false),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Count label", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.84F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Armor Status", new ExtraSetting[] {
                    toggle("Durability percent", "showPercent", true),
                    toggle("Horizontal layout", "horizontal", true),
                    toggle("Split pieces", "splitPieces", false),
                    toggle("Background", "background", false),
                    toggle("Slot backgrounds", "slotBackground", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Slot labels", "labels", true),
                    slider("Warning threshold", "threshold", 0.25F, 0.01F, 0.75F,
                            ValueFormat.PERCENT),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.02F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.43F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Biome / Light HUD", new ExtraSetting[] {
                    toggle("Biome", "showBiome", true),
                    toggle("Light level", "showLight", true),
                    toggle("World time", "showTime", true),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Field labels", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.02F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.10F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Block Information", new ExtraSetting[] {
                    toggle("Registry ID", "showId", false),
                    toggle("Block position", "showPosition", false),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Field labels", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.08F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Ping / Server HUD", new ExtraSetting[] {
                    toggle("Server address", "showAddress", true),
                    toggle("TPS estimate", "showTps", true),
                    toggle("Background", "background", true),
                    toggle("Text shadow", "shadow", true),
                    toggle("Field labels", "labels", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Scale", "scale", 1.0F, 0.5F, 2.5F,
                            ValueFormat.SCALE),
                    slider("Horizontal position", "x", 0.82F, 0.0F, 1.0F,
                            ValueFormat.PERCENT),
                    slider("Vertical position", "y", 0.80F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Chat Enhancements", new ExtraSetting[] {
                    toggle("Message timestamps", "timestamps", true),
                    toggle("Mention highlight", "mentionHighlight", true),
                    toggle("Mention sound", "mentionSound", true),
                    toggle("Copy message action", "copyAction", true),
                    toggle("Chat background", "background", true),
                    slider("Background opacity", "opacity", 0.5F, 0.0F, 1.0F,
                            ValueFormat.PERCENT)}),
            Map.entry("Screenshot Manager", new ExtraSetting[] {
                    toggle("Include HUD", "includeHud", true),
                    toggle("Confirmation message", "showMessage", true),
                    toggle("Coordinates overlay", "coordinatesOverlay", false)}),
            Map.entry("Flight", new ExtraSetting[] {
                    slider("Flight speed", "speed", 0.1F, 0.05F, 0.5F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Creative Mode", new ExtraSetting[0]),
            Map.entry("No Fall", new ExtraSetting[0]),
            Map.entry("No Hunger", new ExtraSetting[0]),
            Map.entry("No Mob Detection", new ExtraSetting[0]),
            Map.entry("Instant Break", new ExtraSetting[] {
                    slider("Mining effect level", "level", 125.0F, 5.0F, 255.0F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Invulnerability", new ExtraSetting[0]),
            Map.entry("Night Vision", new ExtraSetting[0]),
            Map.entry("Speed", new ExtraSetting[] {
                    slider("Effect level", "level", 2.0F, 1.0F, 5.0F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Jump Boost", new ExtraSetting[] {
                    slider("Effect level", "level", 2.0F, 1.0F, 5.0F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Keep Inventory", new ExtraSetting[0]),
            Map.entry("Freeze Time", new ExtraSetting[] {
                    toggle("Freeze weather too", "freezeWeather", false)}),
            Map.entry("Water Breathing", new ExtraSetting[0]),
            Map.entry("Fire Resistance", new ExtraSetting[0]),
            Map.entry("Mob Freeze", new ExtraSetting[] {
                    slider("Freeze radius", "radius", 48.0F, 8.0F, 128.0F,
                            ValueFormat.BLOCKS)}),
            Map.entry("Item Magnet", new ExtraSetting[] {
                    slider("Pickup radius", "radius", 8.0F, 2.0F, 32.0F,
                            ValueFormat.BLOCKS),
                    slider("Pull strength", "strength", 0.18F, 0.05F, 0.6F,
                            ValueFormat.PERCENT)}),
            Map.entry("Auto Heal", new ExtraSetting[] {
                    slider("Health per second", "amount", 4.0F, 0.5F, 20.0F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Clear Weather", new ExtraSetting[] {
                    toggle("Lock clear weather", "lockWeather", true)}),
            Map.entry("Super Strength", new ExtraSetting[] {
                    slider("Effect level", "level", 2.0F, 1.0F, 5.0F,
                            ValueFormat.DECIMAL)}),
            Map.entry("Slow Falling", new ExtraSetting[0]));
    private InftySimpleModuleConfig() {}

    /**
     * True for any module in EXTRA_SETTINGS, even one with an empty array, and for the nine
     * hand-wired modules; names are matched exactly, so a different case or spacing returns false.
     */
    public static boolean supports(String module) {
        if (EXTRA_SETTINGS.containsKey(module)) return true;
        return switch (module) {
            case "Bloom", "No Fog", "Health Indicator", "Coordinates HUD",
                    "FPS HUD", "Inventory HUD", "CPS HUD", "Durability Warning",
                    "First Person Body" -> true;
            default -> false;
        };
    }

    /**
     * Returns one more than the highest usable index, because index 0 is counted but never mapped
     * here. For a table module that is the array length plus 1, e.g. Flight has one slider, so its
     * count is 2 and the slider sits at index 1. For hand-wired modules the numbers below must
     * match the top index that label, isToggle and the setters handle, e.g. Bloom's 19 covers
     * indices up to 18. Unknown modules give 0.
     */
    public static int settingCount(String module) {
        ExtraSetting[] settings = EXTRA_SETTINGS.get(module);
        if (settings != null) return settings.length + 1;
        return switch (module) {
            case "Bloom" -> 19;
            case "Health Indicator", "Coordinates HUD", "CPS HUD" -> 10;
            case "Inventory HUD" -> 10;
            case "First Person Body" -> 2;
            case "FPS HUD" -> 8;
            case "Durability Warning" -> 7;
            case "No Fog" -> 4;
            default -> 0;
        };
    }

    /**
     * Returns a per-module starting index inside the range 1 to settingCount minus 1, chosen by
     * module name only; index and stored values play no part.
     */
    public static int appearanceStart(String module) {
        // For the listed table modules except Projectile Trails, the number is the index of their
        // background toggle, counted as array position plus 1, e.g. Keystrokes HUD has showCps,
        // compact, background, so background is index 3 and Chat Enhancements' "Chat background"
        // is index 5. Projectile Trails returns 4 and any other table module 1.
        if (EXTRA_SETTINGS.containsKey(module)) return switch (module) {
            case "Keystrokes HUD", "Potion Effects HUD", "Item Counter",
                    "Block Information", "Ping / Server HUD" -> 3;
            case "Biome / Light HUD", "Armor Status" -> 4;
            case "Chat Enhancements" -> 5;
            case "Projectile Trails" -> 4;
            default -> 1;
        };
        // Hand-wired modules mostly return their first slider, such as Bloom's quality preset at 7
        // or FPS HUD's scale at 5. Coordinates HUD returns 7, its scale slider, which skips
        // precision at 6, and No Fog, which has only toggles, returns 1 as unknown modules do.
        return switch (module) {
            case "Bloom" -> 7;
            case "Health Indicator", "CPS HUD", "Inventory HUD", "Coordinates HUD" -> 7;
            case "First Person Body" -> 1;
            case "FPS HUD" -> 5;
            case "Durability Warning" -> 3;
            case "No Fog" -> 1;
            default -> 1;
        };
    }

    /**
     * Reports the kind of setting without reading its value. Table modules answer from the entry,
     * and index 0 or an index past the array gives false. Hand-wired toggles sit at indices from 1
     * up to a per-module limit, so a range check is enough; these limits must match setToggle and
     * the toggle readers. First Person Body is absent, so its index 1 counts as a slider.
     */
    public static boolean isToggle(String module, int index) {
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null) return extra.toggle;
        return switch (module) {
            case "Bloom" -> index >= 1 && index <= 6;
            case "Health Indicator" -> index >= 1 && index <= 6;
            case "CPS HUD" -> index >= 1 && index <= 6;
            case "Coordinates HUD" -> index >= 1 && index <= 5;
            case "FPS HUD" -> index >= 1 && index <= 4;
            case "Inventory HUD" -> index >= 1 && index <= 6;
            case "Durability Warning" -> index >= 1 && index <= 2;
            case "No Fog" -> index >= 1 && index <= 3;
            default -> false;
        };
    }

    /**
     * Fullbright index 1 goes to InftyModules' NVG flag before the table lookup, so this class
     * never reads the "nvg" key from InftyExtras, and setToggle never writes it, while label and
     * isToggle still take that entry from the table.
     */
    public static boolean toggleValue(String module, int index) {
        if (module.equals("Fullbright") && index == 1) return InftyModules.isNvgEnabled();
        ExtraSetting extra = extraSetting(module, index);
        // A slider entry skips this branch and falls into the switch, which returns false for
        // every table module because none of them has a case there.
        if (extra != null && extra.toggle) return InftyExtras.getBoolean(
                module, extra.key, extra.defaultToggle);
        // Hand-wired modules delegate to a per-module reader whose index mapping mirrors
        // setToggle; unknown names and index 0 give false.
        return switch (module) {
            case "Bloom" -> bloomToggle(index);
            case "Health Indicator" -> healthToggle(index);
            case "CPS HUD" -> cpsToggle(index);
            case "Coordinates HUD" -> coordinatesToggle(index);
            case "FPS HUD" -> fpsToggle(index);
            case "Inventory HUD" -> inventoryToggle(index);
            case "Durability Warning" -> durabilityToggle(index);
            case "No Fog" -> noFogToggle(index);
            default -> false;
        };
    }

    /**
     * The Fullbright check must come before extraSetting, otherwise index 1 would be written to
     * InftyExtras under "nvg" instead of the NVG flag. A slider entry or out-of-range index of a
     * table module drops into a switch with no case for it, so the call does nothing.
     */
    public static void setToggle(String module, int index, boolean value) {
        if (module.equals("Fullbright") && index == 1) {
            InftyModules.setNvgEnabled(value);
            return;
        }
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null && extra.toggle) {
            InftyExtras.setBoolean(module, extra.key, value);
            return;
        }
        // Hand-wired modules assign directly to fields of the settings object InftyModules
        // returns; each index here must hit the same field as the module's toggle reader and
        // label, and unmatched indices are ignored.
        switch (module) {
            case "Bloom" -> { BloomSettings s = InftyModules.bloom();
                switch (index) { case 1 -> s.cinematicToneMapping = value; case 2 -> s.bloom = value; case 3 -> s.atmosphericLight = value; case 4 -> s.warmSunlight = value; case 5 -> s.realtimeShadows = value; case 6 -> s.underwaterEffects = value; default -> {} } }
            case "Health Indicator" -> { HealthIndicatorSettings s = InftyModules.healthIndicator();
                switch (index) { case 1 -> s.showIcon = value; case 2 -> s.includeAbsorption = value; case 3 -> s.showMaximum = value; case 4 -> s.decimalHearts = value; case 5 -> s.brackets = value; case 6 -> s.dynamicColor = value; default -> {} } }
            case "CPS HUD" -> { CpsHudSettings s = InftyModules.cpsHud();
                switch (index) { case 1 -> s.showLeft = value; case 2 -> s.showRight = value; case 3 -> s.showLabel = value; case 4 -> s.verticalLayout = value; case 5 -> s.background = value; case 6 -> s.textShadow = value; default -> {} } }
            case "Coordinates HUD" -> { CoordinatesHudSettings s = InftyModules.coordinatesHud();
                switch (index) { case 1 -> s.showLabel = value; case 2 -> s.showDirection = value; case 3 -> s.verticalLayout = value; case 4 -> s.background = value; case 5 -> s.textShadow = value; default -> {} } }
            case "FPS HUD" -> { FpsHudSettings s = InftyModules.fpsHud();
                switch (index) { case 1 -> s.showLabel = value; case 2 -> s.showFrameTime = value; case 3 -> s.background = value; case 4 -> s.textShadow = value; default -> {} } }
            case "Inventory HUD" -> { InventoryHudSettings s = InftyModules.inventoryHud(); switch (index) {
                case 1 -> s.showTitle = value; case 2 -> s.showHotbar = value; case 3 -> s.showEmptySlots = value; case 4 -> s.itemDecorations = value; case 5 -> s.background = value; case 6 -> s.slotBackground = value; default -> {} } }
            // Only indices 1 and 2 are toggles for Durability Warning; any other index leaves its
            // settings untouched.
            case "Durability Warning" -> { DurabilityHudSettings s = InftyModules.durabilityHud(); if (index == 1) s.showItem = value; else if (index == 2) s.background = value; }
            case "No Fog" -> { NoFogSettings s = InftyModules.noFog();
                switch (index) { case 1 -> s.lavaFog = value; case 2 -> s.waterFog = value; case 3 -> s.dimensionFog = value; default -> {} } }
            default -> {}
        }
    }

    /**
     * Clamping runs first, so positions below 0 or above 1 act as the slider's ends. Table sliders
     * store the real value, e.g. Kill Effects' "Sound volume" (0.05 to 1.0) at position 0.5 stores
     * 0.05 + 0.95 × 0.5 = 0.525. A toggle entry or an unmatched index changes nothing.
     */
    public static void setSlider(String module, int index, float rawValue) {
        float value = clamp(rawValue);
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null && !extra.toggle) {
            InftyExtras.setFloat(module, extra.key,
                    lerp(extra.minimum, extra.maximum, value));
            return;
        }
        // Hand-wired fields convert the position in one of three ways: stored as is for opacities
        // and strengths, lerped into a fixed range that the module's slider reader must invert
        // with the same bounds, or rounded to a whole step.
        switch (module) {
            case "Bloom" -> { BloomSettings s = InftyModules.bloom();
                // Quality rounds to 0, 1 or 2, e.g. position 0.74 gives round(1.48) = 1, which
                // bloomSlider reads back as 0.5, so the slider snaps to the step.
                switch (index) { case 7 -> s.quality = Math.round(value * 2.0F); case 8 -> s.intensity = value;
                    // Saturation spans 0.8 to 1.4: position 0.5 stores 0.8 + 0.6 × 0.5 = 1.1,
                    // which sliderText shows as "1.10x".
                    case 9 -> s.saturation = lerp(0.8F, 1.4F, value);
                    case 10 -> s.contrast = lerp(0.8F, 1.3F, value);
                    case 11 -> s.exposure = lerp(0.7F, 1.3F, value);
                    case 12 -> s.bloomStrength = value;
                    case 13 -> s.atmosphereStrength = value;
                    case 14 -> s.shadowLift = lerp(0.00F, 0.35F, value);
                    case 15 -> s.shadowStrength = value;
                    case 16 -> s.shadowSoftness = value;
                    case 17 -> s.causticsStrength = value;
                    case 18 -> s.refractionStrength = value;
                    default -> {} } }
            case "Health Indicator" -> { HealthIndicatorSettings s = InftyModules.healthIndicator();
                // Keeps the medium threshold at or above the low one from both sides: moving the
                // low slider to 1.0 sets low to 0.50 and lifts a medium of 0.30 to 0.50, and the
                // medium slider can never store less than the current low. Spacing rounds to a
                // whole step from 0 to 4.
                switch (index) { case 7 -> { s.lowHealthThreshold = lerp(0.05F, 0.50F, value); s.mediumHealthThreshold = Math.max(s.lowHealthThreshold, s.mediumHealthThreshold); } case 8 -> s.mediumHealthThreshold = Math.max(s.lowHealthThreshold, lerp(0.20F, 0.95F, value)); case 9 -> s.spacing = Math.round(value * 4.0F); default -> {} } }
            case "CPS HUD" -> { CpsHudSettings s = InftyModules.cpsHud();
                switch (index) { case 7 -> s.placement.scale = lerp(0.5F, 2.5F, value); case 8 -> s.backgroundOpacity = value; case 9 -> s.textOpacity = value; default -> {} } }
            case "Coordinates HUD" -> { CoordinatesHudSettings s = InftyModules.coordinatesHud();
                // Precision rounds to a whole number from 0 to 3, e.g. position 0.6 gives
                // round(1.8) = 2.
                switch (index) { case 6 -> s.precision = Math.round(value * 3.0F); case 7 -> s.placement.scale = lerp(0.5F, 2.5F, value); case 8 -> s.backgroundOpacity = value; case 9 -> s.textOpacity = value; default -> {} } }
            case "FPS HUD" -> { FpsHudSettings s = InftyModules.fpsHud();
                switch (index) { case 5 -> s.placement.scale = lerp(0.5F, 2.5F, value); case 6 -> s.backgroundOpacity = value; case 7 -> s.textOpacity = value; default -> {} } }
            case "Inventory HUD" -> { InventoryHudSettings s = InftyModules.inventoryHud();
                switch (index) { case 7 -> s.placement.scale = lerp(0.5F, 2.5F, value); case 8 -> s.backgroundOpacity = value; case 9 -> s.slotOpacity = value; default -> {} } }
            case "Durability Warning" -> { DurabilityHudSettings s = InftyModules.durabilityHud();
                // The warning threshold spans 0.01 to 0.50, the same bounds durabilitySlider
                // inverts.
                switch (index) { case 3 -> s.warningThreshold = lerp(0.01F, 0.50F, value); case 4 -> s.placement.scale = lerp(0.5F, 2.5F, value); case 5 -> s.backgroundOpacity = value; case 6 -> s.textOpacity = value; default -> {} } }
            // Offset is the position times 1.5, so it ranges from 0 to 1.5; sliderNormalized
            // divides by 1.5 to recover the position.
            case "First Person Body" -> { if (index == 1) InftyModules.firstPersonBody().offset = value * 1.5F; }
            default -> {}
        }
    }

    /**
     * Table labels come from the entry and hand-wired ones from the literal switches below; index
     * 0, unmatched indices and unknown modules give an empty string, never null.
     */
    public static String label(String module, int index) {
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null) return extra.label;
        return switch (module) {
            case "Bloom" -> switch (index) { case 1 -> "Cinematic tone mapping"; case 2 -> "All light-source bloom"; case 3 -> "Atmospheric lighting"; case 4 -> "Warm sunlight"; case 5 -> "Real-time sun shadows"; case 6 -> "Underwater caustics & rays"; case 7 -> "Quality preset"; case 8 -> "Effect intensity"; case 9 -> "Saturation"; case 10 -> "Contrast"; case 11 -> "Exposure"; case 12 -> "Bloom strength"; case 13 -> "Atmosphere strength"; case 14 -> "Shadow lift"; case 15 -> "Shadow strength"; case 16 -> "Shadow softness"; case 17 -> "Caustic strength"; case 18 -> "Refraction strength"; default -> ""; };
            case "Health Indicator" -> switch (index) { case 1 -> "Heart icon"; case 2 -> "Include absorption"; case 3 -> "Show maximum hearts"; case 4 -> "Decimal hearts"; case 5 -> "Bracket health"; case 6 -> "Dynamic health color"; case 7 -> "Low-health threshold"; case 8 -> "Medium-health threshold"; case 9 -> "Name spacing"; default -> ""; };
            case "CPS HUD" -> switch (index) { case 1 -> "Left clicks"; case 2 -> "Right clicks"; case 3 -> "CPS label"; case 4 -> "Vertical layout"; case 5 -> "Background"; case 6 -> "Text shadow"; case 7 -> "Scale"; case 8 -> "Background opacity"; case 9 -> "Text opacity"; default -> ""; };
            case "Coordinates HUD" -> switch (index) { case 1 -> "XYZ label"; case 2 -> "Facing direction"; case 3 -> "Vertical layout"; case 4 -> "Background"; case 5 -> "Text shadow"; case 6 -> "Decimal precision"; case 7 -> "Scale"; case 8 -> "Background opacity"; case 9 -> "Text opacity"; default -> ""; };
            case "FPS HUD" -> switch (index) { case 1 -> "FPS label"; case 2 -> "Frame time"; case 3 -> "Background"; case 4 -> "Text shadow"; case 5 -> "Scale"; case 6 -> "Background opacity"; case 7 -> "Text opacity"; default -> ""; };
            case "Inventory HUD" -> switch (index) { case 1 -> "Title"; case 2 -> "Include hotbar"; case 3 -> "Empty slots"; case 4 -> "Stack counts and durability"; case 5 -> "Background"; case 6 -> "Slot backgrounds"; case 7 -> "Scale"; case 8 -> "Background opacity"; case 9 -> "Slot opacity"; default -> ""; };
            case "Durability Warning" -> switch (index) { case 1 -> "Show item"; case 2 -> "Background"; case 3 -> "Warning threshold"; case 4 -> "Scale"; case 5 -> "Background opacity"; case 6 -> "Text opacity"; default -> ""; };
            case "No Fog" -> switch (index) { case 1 -> "Remove lava fog"; case 2 -> "Remove water fog"; case 3 -> "Remove dimension fog"; default -> ""; };
            case "First Person Body" -> index == 1 ? "Body offset" : "";
            default -> "";
        };
    }

    /**
     * For table sliders it inverts the entry's range around the InftyExtras value, with
     * defaultValue as fallback; e.g. Zoom's "Zoom strength" at its default 4.0 in 1.5 to 12.0
     * gives (4.0 − 1.5) / 10.5 ≈ 0.238. Because inverse clamps, a stored value outside the range
     * shows at the nearest end. Toggles, No Fog and unknown inputs give 0.
     */
    public static float sliderNormalized(String module, int index) {
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null && !extra.toggle) return inverse(extra.minimum,
                extra.maximum, InftyExtras.getFloat(module, extra.key,
                        extra.defaultValue));
        return switch (module) {
            case "Bloom" -> bloomSlider(index);
            case "Health Indicator" -> healthSlider(index);
            case "CPS HUD" -> cpsSlider(index);
            case "Coordinates HUD" -> coordinatesSlider(index);
            case "FPS HUD" -> fpsSlider(index);
            case "Inventory HUD" -> inventorySlider(index);
            case "Durability Warning" -> durabilitySlider(index);
            // Divides by the 1.5 setSlider multiplied by and clamps, e.g. an offset of 0.75 reads
            // back as 0.5.
            case "First Person Body" -> index == 1 ? clamp(InftyModules.firstPersonBody().offset / 1.5F) : 0.0F;
            default -> 0.0F;
        };
    }

    /**
     * For table sliders this formats the stored real value, not the position, using Locale.ROOT so
     * the decimal separator is a dot whatever the default locale; e.g. Kill Effects' duration
     * default 2.5 shows "2.50 s", Gamma 1.0 shows "100%" and Zoom strength 4.0 shows "4.00x".
     * Toggles and unmatched indices give an empty string.
     */
    public static String sliderText(String module, int index) {
        // Computed up front for the hand-wired cases that display percent(value); the table branch
        // does not use it.
        float value = sliderNormalized(module, index);
        ExtraSetting extra = extraSetting(module, index);
        if (extra != null && !extra.toggle) {
            float raw = InftyExtras.getFloat(module, extra.key,
                    extra.defaultValue);
            // Exhaustive over ValueFormat with no default, so the compiler demands a case for each
            // constant.
            return switch (extra.format) {
                case PERCENT -> Math.round(raw * 100.0F) + "%";
                // SCALE goes through scale(), which unlike percent() does not clamp, so a HUD
                // scale of 2.0 shows "200%".
                case SCALE -> scale(raw);
                case DECIMAL -> String.format(Locale.ROOT, "%.2f", raw);
                case MULTIPLIER -> multiplier(raw);
                case SECONDS -> String.format(Locale.ROOT, "%.2f s", raw);
                case PIXELS -> String.format(Locale.ROOT, "%.1f px", raw);
                // Degrees round to a whole number, e.g. Free Look's default maximum yaw 180.0
                // shows "180 deg".
                case DEGREES -> Math.round(raw) + " deg";
                case BLOCKS -> String.format(Locale.ROOT, "%.1f blocks", raw);
            };
        }
        return switch (module) {
            // Bloom shows the preset name for quality, multipliers for saturation, contrast and
            // exposure, and the real shadow lift as a percent, e.g. 0.35 shows "35%"; the plain
            // 0–1 fields show their position as a percent.
            case "Bloom" -> switch (index) { case 7 -> InftyModules.bloom().qualityName(); case 9 -> multiplier(InftyModules.bloom().saturation); case 10 -> multiplier(InftyModules.bloom().contrast); case 11 -> multiplier(InftyModules.bloom().exposure); case 8, 12, 13, 15, 16, 17, 18 -> percent(value); case 14 -> Math.round(InftyModules.bloom().shadowLift * 100.0F) + "%"; default -> ""; };
            // Thresholds are shown from their stored fractions, e.g. 0.25 shows "25%", and spacing
            // as its whole-number step.
            case "Health Indicator" -> switch (index) { case 7 -> Math.round(InftyModules.healthIndicator().lowHealthThreshold * 100.0F) + "%"; case 8 -> Math.round(InftyModules.healthIndicator().mediumHealthThreshold * 100.0F) + "%"; case 9 -> Integer.toString(InftyModules.healthIndicator().spacing); default -> ""; };
            case "CPS HUD" -> index == 7 ? scale(InftyModules.cpsHud().placement.scale) : index == 8 || index == 9 ? percent(value) : "";
            case "Coordinates HUD" -> switch (index) { case 6 -> Integer.toString(InftyModules.coordinatesHud().precision); case 7 -> scale(InftyModules.coordinatesHud().placement.scale); case 8, 9 -> percent(value); default -> ""; };
            case "FPS HUD" -> index == 5 ? scale(InftyModules.fpsHud().placement.scale) : index == 6 || index == 7 ? percent(value) : "";
            case "Inventory HUD" -> index == 7 ? scale(InftyModules.inventoryHud().placement.scale) : index == 8 || index == 9 ? percent(value) : "";
            // The threshold is shown from its stored fraction, scale through scale(), and the two
            // opacities from the position.
            case "Durability Warning" -> index == 3 ? Math.round(InftyModules.durabilityHud().warningThreshold * 100.0F) + "%" : index == 4 ? scale(InftyModules.durabilityHud().placement.scale) : index == 5 || index == 6 ? percent(value) : "";
            case "First Person Body" -> index == 1 ? String.format(Locale.ROOT, "%.2f blocks", InftyModules.firstPersonBody().offset) : "";
            default -> "";
        };
    }

    /**
     * These toggle readers are the read half of setToggle's hand-wired switch; a field written at
     * an index must be read back at the same index, and indices outside the module's toggle range
     * give false.
     */
    private static boolean healthToggle(int index) {
        HealthIndicatorSettings s = InftyModules.healthIndicator();
        return switch (index) { case 1 -> s.showIcon; case 2 -> s.includeAbsorption; case 3 -> s.showMaximum; case 4 -> s.decimalHearts; case 5 -> s.brackets; case 6 -> s.dynamicColor; default -> false; };
    }

    /**
     * Bloom toggles occupy indices 1 to 6, ahead of its sliders at 7 to 18.
     */
    private static boolean bloomToggle(int index) {
        BloomSettings s = InftyModules.bloom();
        return switch (index) { case 1 -> s.cinematicToneMapping; case 2 -> s.bloom; case 3 -> s.atmosphericLight; case 4 -> s.warmSunlight; case 5 -> s.realtimeShadows; case 6 -> s.underwaterEffects; default -> false; };
    }

    private static boolean cpsToggle(int index) {
        CpsHudSettings s = InftyModules.cpsHud();
        return switch (index) { case 1 -> s.showLeft; case 2 -> s.showRight; case 3 -> s.showLabel; case 4 -> s.verticalLayout; case 5 -> s.background; case 6 -> s.textShadow; default -> false; };
    }

    /**
     * Coordinates HUD has five toggles, so its sliders begin at 6 with precision.
     */
    private static boolean coordinatesToggle(int index) {
        CoordinatesHudSettings s = InftyModules.coordinatesHud();
        return switch (index) { case 1 -> s.showLabel; case 2 -> s.showDirection; case 3 -> s.verticalLayout; case 4 -> s.background; case 5 -> s.textShadow; default -> false; };
    }

    /**
     * FPS HUD has four toggles; its scale slider follows at index 5.
     */
    private static boolean fpsToggle(int index) {
        FpsHudSettings s = InftyModules.fpsHud();
        return switch (index) { case 1 -> s.showLabel; case 2 -> s.showFrameTime; case 3 -> s.background; case 4 -> s.textShadow; default -> false; };
    }

    /**
     * Index 4 maps to itemDecorations, which label shows as "Stack counts and durability".
     */
    private static boolean inventoryToggle(int index) {
        InventoryHudSettings s = InftyModules.inventoryHud();
        return switch (index) { case 1 -> s.showTitle; case 2 -> s.showHotbar; case 3 -> s.showEmptySlots; case 4 -> s.itemDecorations; case 5 -> s.background; case 6 -> s.slotBackground; default -> false; };
    }

    private static boolean durabilityToggle(int index) {
        DurabilityHudSettings s = InftyModules.durabilityHud();
        // Any index other than 1 or 2 yields false: for index 3 the check index == 2 fails before
        // background is read.
        return index == 1 ? s.showItem : index == 2 && s.background;
    }

    /**
     * No Fog has only these three toggles and no slider reader, so sliderNormalized returns 0 for
     * it.
     */
    private static boolean noFogToggle(int index) {
        NoFogSettings s = InftyModules.noFog();
        return switch (index) { case 1 -> s.lavaFog; case 2 -> s.waterFog; case 3 -> s.dimensionFog; default -> false; };
    }

    /**
     * Inverts setSlider's Health Indicator conversions with the same bounds, e.g. a low threshold
     * of 0.275 reads back as (0.275 − 0.05) / 0.45 = 0.5, and spacing 2 reads as 0.5.
     */
    private static float healthSlider(int index) {
        HealthIndicatorSettings s = InftyModules.healthIndicator();
        return switch (index) { case 7 -> inverse(0.05F, 0.50F, s.lowHealthThreshold); case 8 -> inverse(0.20F, 0.95F, s.mediumHealthThreshold); case 9 -> s.spacing / 4.0F; default -> 0.0F; };
    }

    /**
     * Mirrors setSlider's Bloom branch: quality divides by the 2 it was rounded against, ranged
     * fields invert with identical bounds, and plain fields are returned as stored without
     * clamping.
     */
    private static float bloomSlider(int index) {
        BloomSettings s = InftyModules.bloom();
        return switch (index) { case 7 -> s.quality / 2.0F; case 8 -> s.intensity; case 9 -> inverse(0.8F,1.4F,s.saturation); case 10 -> inverse(0.8F,1.3F,s.contrast); case 11 -> inverse(0.7F,1.3F,s.exposure); case 12 -> s.bloomStrength; case 13 -> s.atmosphereStrength; case 14 -> inverse(0.0F,0.35F,s.shadowLift); case 15 -> s.shadowStrength; case 16 -> s.shadowSoftness; case 17 -> s.causticsStrength; case 18 -> s.refractionStrength; default -> 0.0F; };
    }

    /**
     * The HUD readers here invert the 0.5 to 2.5 scale range, e.g. a scale of 1.0 reads as 0.25,
     * and return opacity fields unchanged.
     */
    private static float cpsSlider(int index) { CpsHudSettings s = InftyModules.cpsHud(); return index == 7 ? inverse(0.5F,2.5F,s.placement.scale) : index == 8 ? s.backgroundOpacity : index == 9 ? s.textOpacity : 0.0F; }
    /**
     * Precision reads back divided by 3, e.g. 2 gives about 0.667.
     */
    private static float coordinatesSlider(int index) { CoordinatesHudSettings s = InftyModules.coordinatesHud(); return switch (index) { case 6 -> s.precision / 3.0F; case 7 -> inverse(0.5F,2.5F,s.placement.scale); case 8 -> s.backgroundOpacity; case 9 -> s.textOpacity; default -> 0.0F; }; }
    private static float fpsSlider(int index) { FpsHudSettings s = InftyModules.fpsHud(); return index == 5 ? inverse(0.5F,2.5F,s.placement.scale) : index == 6 ? s.backgroundOpacity : index == 7 ? s.textOpacity : 0.0F; }
    private static float inventorySlider(int index) { InventoryHudSettings s = InftyModules.inventoryHud(); return index == 7 ? inverse(0.5F,2.5F,s.placement.scale) : index == 8 ? s.backgroundOpacity : index == 9 ? s.slotOpacity : 0.0F; }
    /**
     * The threshold inverts 0.01 to 0.50, e.g. 0.255 gives 0.5.
     */
    private static float durabilitySlider(int index) { DurabilityHudSettings s = InftyModules.durabilityHud(); return switch (index) { case 3 -> inverse(0.01F,0.50F,s.warningThreshold); case 4 -> inverse(0.5F,2.5F,s.placement.scale); case 5 -> s.backgroundOpacity; case 6 -> s.textOpacity; default -> 0.0F; }; }

    /**
     * Gives null when the module has no table, the index is 0 or negative, or it reaches past the
     * array; in the per-index methods a null result is what sends a call on to the hand-wired
     * switches.
     */
    private static ExtraSetting extraSetting(String module, int index) {
        ExtraSetting[] settings = EXTRA_SETTINGS.get(module);
        // Index 0 is reserved, so array position is index minus 1, e.g. Zoom's "Smooth camera" at
        // position 1 is index 2.
        int arrayIndex = index - 1;
        return settings != null && arrayIndex >= 0 && arrayIndex < settings.length ? settings[arrayIndex] : null;
    }
    /**
     * Clamps before scaling, so an out-of-range position shows as 0% or 100%.
     */
    private static String percent(float value) { return Math.round(clamp(value) * 100.0F) + "%"; }
    /**
     * Left unclamped because scale values run up to 2.5; 0.6 shows "60%".
     */
    private static String scale(float value) { return Math.round(value * 100.0F) + "%"; }
    /**
     * Two decimals with a trailing x, dot-separated regardless of locale; 1.1 shows "1.10x".
     */
    private static String multiplier(float value) { return String.format(Locale.ROOT, "%.2fx", value); }
    /**
     * Clamps the position, so the result stays between min and max; lerp(0.8, 1.3, 0.5) = 1.05.
     */
    private static float lerp(float min, float max, float value) { return min + (max - min) * clamp(value); }
    /**
     * Undoes lerp for the same bounds and clamps the result; inverse(0.8, 1.3, 1.05) = 0.5, and a
     * value below min reads as 0.
     */
    private static float inverse(float min, float max, float value) { return clamp((value - min) / (max - min)); }
    private static float clamp(float value) { return Math.max(0.0F, Math.min(1.0F, value)); }
}
