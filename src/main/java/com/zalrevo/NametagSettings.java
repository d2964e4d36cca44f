/*
 * Stores nametag rendering options, a text colour and per-username name-box colours. The text
 * colour is a preset picked by colorIndex from two parallel tables, unless all three RGB channels
 * are non-negative, in which case they form a custom colour. copyFrom loads another instance,
 * clamping the index, the channels and the see-through opacity, and rebuilding the username map.
 */
package com.zalrevo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class NametagSettings {
    public boolean showOwnNametag;
    public boolean ownIgnoresNearFade = true;
    public boolean backgroundEnabled;
    public boolean seeThrough = true;
    public boolean fullBright = true;
    public boolean fadeWhenCrouching = true;
    public float sizeMultiplier = 1.0f;
    public float maxDistanceScale = 2.0f;
    public float headOffset = 0.38f;
    public float nearFadeDistance = 1.35f;
    public float nearFadeRange = 2.5f;
    public float textOpacity = 1.0f;
    public float crouchOpacity = 0.0f;
    public float growStartDistance = 10.0f;
    public float growDistanceRange = 42.0f;
    public float backgroundOpacity = 0.18f;
    public float seeThroughOpacity = 0.48f;
    public int colorIndex;
    public int red = -1;
    public int green = -1;
    public int blue = -1;
    public boolean mobNametags;
    // Name-box colours as 0xRRGGBB, keyed by lower-case username so "Steve" and "steve" match.
    public Map<String, Integer> usernameBoxColors = new HashMap<>();

    /**
     * Preset 0xRRGGBB colours, paired by index with COLOR_NAMES, so both arrays must keep the same
     * order and length.
     */
    private static final int[] COLORS = {
            0xFFFFFF,
            0xD6D9DE,
            0xA7F3D0,
            0xFDE68A,
            0xFCA5A5,
            0xC4B5FD
    };

    private static final String[] COLOR_NAMES = {
            "White",
            "Soft",
            "Mint",
            "Gold",
            "Red",
            "Violet"
    };

    public int color() {
        // Packs the custom channels into 0xRRGGBB, e.g. red 255, green 128, blue 0 gives 0xFF8000;
        // otherwise the preset at colorIndex is used.
        return hasCustomColor() ? (red << 16) | (green << 8) | blue : COLORS[colorIndex];
    }

    public String colorName() {
        return hasCustomColor() ? String.format(Locale.ROOT, "#%06X", color()) : COLOR_NAMES[colorIndex];
    }

    /**
     * Clearing the channels first drops any custom colour, so cycling always lands on a preset and
     * wraps from the last one to index 0.
     */
    public void nextColor() {
        red = -1;
        green = -1;
        blue = -1;
        colorIndex = (colorIndex + 1) % COLORS.length;
    }

    /**
     * Splits a packed 0xRRGGBB int into channels of 0 to 255 and ignores higher bits, which makes
     * the custom colour active.
     */
    public void setColor(int color) {
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;
    }

    // A null color clears the username's box color; only the low 24 bits are kept.
    public void setUsernameBoxColor(String username, Integer color) {
        String key = username.toLowerCase(Locale.ROOT);
        if (color == null) {
            usernameBoxColors.remove(key);
        } else {
            usernameBoxColors.put(key, color & 0xFFFFFF);
        }
    }

    public Integer usernameBoxColor(String username) {
        return usernameBoxColors.get(username.toLowerCase(Locale.ROOT));
    }

    public void copyFrom(NametagSettings other) {
        if (other == null) return;

        showOwnNametag = other.showOwnNametag;
        ownIgnoresNearFade = other.ownIgnoresNearFade;
        backgroundEnabled = other.backgroundEnabled;
        seeThrough = other.seeThrough;
        fullBright = other.fullBright;
        fadeWhenCrouching = other.fadeWhenCrouching;
        mobNametags = other.mobNametags;
        sizeMultiplier = other.sizeMultiplier;
        maxDistanceScale = other.maxDistanceScale;
        headOffset = other.headOffset;
        nearFadeDistance = other.nearFadeDistance;
        nearFadeRange = other.nearFadeRange;
        textOpacity = other.textOpacity;
        crouchOpacity = other.crouchOpacity;
        growStartDistance = other.growStartDistance;
        growDistanceRange = other.growDistanceRange;
        backgroundOpacity = other.backgroundOpacity;
        // See-through opacity is capped at 0.80, e.g. 0.95 becomes 0.80 and -0.1 becomes 0.
        seeThroughOpacity = clamp(other.seeThroughOpacity, 0.0f, 0.80f);
        // An out-of-range source index is pulled to the nearest end of the table, e.g. 9 becomes
        // 5.
        colorIndex = Math.max(0, Math.min(COLORS.length - 1, other.colorIndex));
        // A partial source colour counts as none, so all three channels reset to -1 instead of
        // leaving this instance half-set.
        if (other.hasCustomColor()) {
            red = clampColor(other.red);
            green = clampColor(other.green);
            blue = clampColor(other.blue);
        } else {
            red = -1;
            green = -1;
            blue = -1;
        }
        // A hand-edited file may hold null for the map or a colour; those entries are dropped.
        Map<String, Integer> colors = other.usernameBoxColors;
        // Entries pass through setUsernameBoxColor, so keys are lower-cased and colours masked;
        // names that differ only in case collapse into one entry.
        usernameBoxColors = new HashMap<>();
        if (colors != null) {
            colors.forEach((username, color) -> {
                if (color != null) setUsernameBoxColor(username, color);
            });
        }
    }

    // A custom color is active only when all three channels are set.
    private boolean hasCustomColor() {
        return red >= 0 && green >= 0 && blue >= 0;
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
