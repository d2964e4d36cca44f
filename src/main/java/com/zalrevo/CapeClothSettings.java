/*
 * Holds tuning values for a cape cloth effect. copyFrom takes another instance's values and clamps
 * each float into a fixed range.
 */
package com.zalrevo;

public final class CapeClothSettings {
    public boolean enabled = true;
    public float stiffness = 0.48f;
    public float damping = 0.72f;
    public float wind = 0.35f;
    public float gravity = 0.58f;

    /**
     * A null source leaves every value unchanged. Stiffness has a floor of 0.05 rather than 0, so
     * 0.01 becomes 0.05; the other floats are clamped to 0–1.
     */
    public void copyFrom(CapeClothSettings other) {
        if (other == null) return;
        enabled = other.enabled;
        stiffness = clamp(other.stiffness, 0.05f, 1f);
        damping = clamp(other.damping, 0f, 1f);
        wind = clamp(other.wind, 0f, 1f);
        gravity = clamp(other.gravity, 0f, 1f);
    }

    private static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
}
