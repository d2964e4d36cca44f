/*
 * Holds the durability HUD options: placement, item and background toggles, a warning threshold
 * and two opacities. copyFrom updates the final placement object in place and clamps each numeric
 * value.
 */
package com.zalrevo;

public final class DurabilityHudSettings {
    public static final float DEFAULT_X = 0.5F;
    public static final float DEFAULT_Y = 0.88F;
    public static final float DEFAULT_SCALE = 1.0F;

    public final HudPlacement placement = new HudPlacement(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    public boolean showItem = true;
    public boolean background = true;
    public float warningThreshold = 0.10F;
    public float backgroundOpacity = 0.54F;
    public float textOpacity = 1.0F;

    public void resetPlacement() {
        this.placement.reset(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    }

    public void resetDefaults() {
        this.copyFrom(new DurabilityHudSettings());
    }

    public void copyFrom(DurabilityHudSettings other) {
        if (other == null) {
            return;
        }
        this.placement.copyFrom(other.placement, DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
        this.showItem = other.showItem;
        this.background = other.background;
        // The threshold stays between 0.01 and 0.50, so 0 becomes 0.01 and 0.8 becomes 0.50; the
        // default of 0.10 is already inside that range.
        this.warningThreshold = clamp(other.warningThreshold, 0.01F, 0.50F);
        this.backgroundOpacity = clamp(other.backgroundOpacity, 0.0F, 1.0F);
        // Both opacities are clamped to 0-1, so 1.3 becomes 1.0.
        this.textOpacity = clamp(other.textOpacity, 0.0F, 1.0F);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
