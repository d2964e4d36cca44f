/*
 * Holds the options for the lighting and post-processing effects: six on/off switches, a
 * three-level quality setting and eleven strength and tone values. copyFrom copies the switches
 * and clamps the quality and every float into a fixed range. qualityName turns the quality level
 * into a display label.
 */
package com.zalrevo;

public final class BloomSettings {
    public static final int QUALITY_PERFORMANCE = 0;
    public static final int QUALITY_BALANCED = 1;
    public static final int QUALITY_QUALITY = 2;

    public boolean cinematicToneMapping = true;
    public boolean bloom = true;
    public boolean atmosphericLight = true;
    public boolean warmSunlight = true;
    public boolean realtimeShadows = true;
    public boolean underwaterEffects = true;

    public int quality = QUALITY_BALANCED;

    public float intensity = 0.90F;
    public float saturation = 1.14F;
    public float contrast = 1.08F;
    public float exposure = 1.04F;
    public float bloomStrength = 0.34F;
    public float atmosphereStrength = 0.32F;
    public float shadowLift = 0.10F;
    public float shadowStrength = 0.58F;
    public float shadowSoftness = 0.60F;
    public float causticsStrength = 0.62F;
    public float refractionStrength = 0.42F;

    /**
     * Unknown levels read as Balanced, which is also the default quality.
     */
    public String qualityName() {
        switch (this.quality) {
            case QUALITY_PERFORMANCE:
                return "Performance";
            case QUALITY_QUALITY:
                return "Quality";
            case QUALITY_BALANCED:
            default:
                return "Balanced";
        }
    }

    public void copyFrom(BloomSettings other) {
        if (other == null) {
            return;
        }
        this.cinematicToneMapping = other.cinematicToneMapping;
        this.bloom = other.bloom;
        this.atmosphericLight = other.atmosphericLight;
        this.warmSunlight = other.warmSunlight;
        this.realtimeShadows = other.realtimeShadows;
        this.underwaterEffects = other.underwaterEffects;
        // Example: a quality of 5 becomes 2, the highest level, and -1 becomes 0.
        this.quality = clamp(other.quality, QUALITY_PERFORMANCE, QUALITY_QUALITY);
        this.intensity = clamp(other.intensity, 0.0F, 1.0F);
        // Saturation, contrast and exposure have ranges that include 1.0 and reach both below and
        // above it. Every default in this class lies inside its range, so copying a new instance
        // leaves the defaults unchanged.
        this.saturation = clamp(other.saturation, 0.8F, 1.4F);
        this.contrast = clamp(other.contrast, 0.8F, 1.3F);
        this.exposure = clamp(other.exposure, 0.7F, 1.3F);
        this.bloomStrength = clamp(other.bloomStrength, 0.0F, 1.0F);
        this.atmosphereStrength = clamp(other.atmosphereStrength, 0.0F, 1.0F);
        this.shadowLift = clamp(other.shadowLift, 0.0F, 0.35F);
        this.shadowStrength = clamp(other.shadowStrength, 0.0F, 1.0F);
        this.shadowSoftness = clamp(other.shadowSoftness, 0.0F, 1.0F);
        this.causticsStrength = clamp(other.causticsStrength, 0.0F, 1.0F);
        this.refractionStrength = clamp(other.refractionStrength, 0.0F, 1.0F);
    }

    /**
     * The int overload serves quality; the float overload serves the strength and tone values.
     */
    private static int clamp(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
