/*
 * Stores a HUD element's position as x and y fractions in 0..1 and a scale in 0.5..2.5, clamping
 * on construction, copy and reset alike. copyFrom with a null source falls back to the caller's
 * defaults instead of keeping the current values.
 */
package com.zalrevo;

public final class HudPlacement {
    public float x;
    public float y;
    public float scale;

    public HudPlacement() {
        // The no-argument form places the element at 0, 0 with scale 1.
        this(0f, 0f, 1f);
    }

    public HudPlacement(float x, float y, float scale) {
        this.x = clamp(x, 0f, 1f);
        this.y = clamp(y, 0f, 1f);
        this.scale = clamp(scale, 0.5f, 2.5f);
    }

    public void copyFrom(HudPlacement other, float defaultX, float defaultY, float defaultScale) {
        if (other == null) {
            reset(defaultX, defaultY, defaultScale);
            return;
        }
        x = clamp(other.x, 0f, 1f);
        y = clamp(other.y, 0f, 1f);
        scale = clamp(other.scale, 0.5f, 2.5f);
    }

    public void reset(float defaultX, float defaultY, float defaultScale) {
        x = clamp(defaultX, 0f, 1f);
        y = clamp(defaultY, 0f, 1f);
        scale = clamp(defaultScale, 0.5f, 2.5f);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
