/*
 * Holds the options for drawing entity boxes: which entity groups appear, extra markers, distance
 * fading, opacity, line and corner sizes, and how colors are chosen. The color mode is an int
 * cycled through three constants, and colorModeName treats any other value as "Type". customColor
 * and targetColor pack their channel fields into 0xRRGGBB. copyFrom copies every field from
 * another instance and clamps each numeric one into a fixed range; resetDefaults reuses it with a
 * fresh instance, so defaults pass through the same clamps.
 */
package com.zalrevo;

public final class HitboxSettings {
    public static final int COLOR_MODE_TYPE = 0;
    public static final int COLOR_MODE_TEAM = 1;
    public static final int COLOR_MODE_CUSTOM = 2;
    /**
     * COLOR_MODE_COUNT is both the modulus for cycling and the upper bound for clamping, so a new
     * mode needs this raised and a matching case in colorModeName.
     */
    public static final int COLOR_MODE_COUNT = 3;

    public boolean targetOnly;
    public boolean distanceFade = true;
    public boolean showPlayers = true;
    public boolean showHostile = true;
    public boolean showNeutral = true;
    public boolean showPassive = true;
    public boolean showOtherLiving = true;
    public boolean showItems;
    public boolean showProjectiles;
    public boolean showVehicles;
    public boolean showOtherEntities;
    public boolean showSelf;
    public boolean filledBoxes;
    public boolean showEyeHeight = true;
    public boolean showLookDirection = true;
    public boolean showPositionPoint;
    public boolean showRidingAttachment;
    public boolean showMultipartBoxes = true;
    public boolean highlightTarget = true;
    public boolean playerWireframe;
    public boolean roundedEdges;
    public float maxDistance = 64f;
    public float fadeStart = 0.65f;
    public float outlineOpacity = 0.95f;
    public float fillOpacity = 0.12f;
    public float lineWidth = 1.5f;
    public float boxPadding;
    public float lookVectorLength = 2f;
    public float cornerRadius = 0.08f;
    public int colorMode = COLOR_MODE_TYPE;
    public int customRed = 0xee;
    public int customGreen = 0xf0;
    public int customBlue = 0xf5;
    public int targetRed = 0xff;
    public int targetGreen = 0x4c;
    public int targetBlue = 0x56;

    public int customColor() {
        return rgb(customRed, customGreen, customBlue);
    }

    public int targetColor() {
        return rgb(targetRed, targetGreen, targetBlue);
    }

    public String colorModeName() {
        return switch (colorMode) {
            case COLOR_MODE_TEAM -> "Team";
            case COLOR_MODE_CUSTOM -> "Custom";
            default -> "Type";
        };
    }

    public void nextColorMode() {
        // Stepping from 2 gives 3 % 3 = 0, so the modes cycle Type, Team, Custom, Type.
        colorMode = (colorMode + 1) % COLOR_MODE_COUNT;
    }

    public void resetDefaults() {
        // Every field initializer lies inside copyFrom's ranges, so a reset reproduces them
        // unchanged; an initializer moved outside a range would come back clamped.
        copyFrom(new HitboxSettings());
    }

    public void copyFrom(HitboxSettings other) {
        // A null source leaves every field as it was.
        if (other == null) return;
        targetOnly = other.targetOnly;
        distanceFade = other.distanceFade;
        showPlayers = other.showPlayers;
        showHostile = other.showHostile;
        showNeutral = other.showNeutral;
        showPassive = other.showPassive;
        showOtherLiving = other.showOtherLiving;
        showItems = other.showItems;
        showProjectiles = other.showProjectiles;
        showVehicles = other.showVehicles;
        showOtherEntities = other.showOtherEntities;
        showSelf = other.showSelf;
        filledBoxes = other.filledBoxes;
        showEyeHeight = other.showEyeHeight;
        showLookDirection = other.showLookDirection;
        showPositionPoint = other.showPositionPoint;
        showRidingAttachment = other.showRidingAttachment;
        showMultipartBoxes = other.showMultipartBoxes;
        highlightTarget = other.highlightTarget;
        playerWireframe = other.playerWireframe;
        roundedEdges = other.roundedEdges;
        // Each float is held to its own range; for example a max distance of 300 becomes 256 and a
        // line width of 0.2 becomes 0.5.
        maxDistance = clamp(other.maxDistance, 8f, 256f);
        fadeStart = clamp(other.fadeStart, 0f, 0.95f);
        outlineOpacity = clamp(other.outlineOpacity, 0f, 1f);
        fillOpacity = clamp(other.fillOpacity, 0f, 0.6f);
        lineWidth = clamp(other.lineWidth, 0.5f, 6f);
        boxPadding = clamp(other.boxPadding, -0.1f, 0.5f);
        lookVectorLength = clamp(other.lookVectorLength, 0.5f, 4f);
        cornerRadius = clamp(other.cornerRadius, 0f, 0.3f);
        // An out-of-range mode such as 5 becomes 2 (Custom) and a negative one becomes 0 (Type).
        colorMode = Math.max(0, Math.min(COLOR_MODE_COUNT - 1, other.colorMode));
        customRed = clampColor(other.customRed);
        customGreen = clampColor(other.customGreen);
        customBlue = clampColor(other.customBlue);
        targetRed = clampColor(other.targetRed);
        targetGreen = clampColor(other.targetGreen);
        targetBlue = clampColor(other.targetBlue);
    }

    private static int rgb(int red, int green, int blue) {
        // Masking keeps each channel to its low 8 bits, so a value of 256 contributes 0 rather
        // than spilling into the next channel.
        return (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
