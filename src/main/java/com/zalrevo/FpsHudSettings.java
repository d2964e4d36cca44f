/*
 * Holds the FPS HUD options: placement, label and frame-time toggles, background, text shadow,
 * opacities and text color. textColor combines the text opacity and three channels into one ARGB
 * integer. copyFrom updates the placement in place and clamps the other values before storing
 * them.
 */
package com.zalrevo;

public final class FpsHudSettings {
    public static final float DEFAULT_X = 0.015F;
    public static final float DEFAULT_Y = 0.105F;
    public static final float DEFAULT_SCALE = 1.0F;

    public final HudPlacement placement = new HudPlacement(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    public boolean showLabel = true;
    public boolean showFrameTime = false;
    public boolean background = true;
    public boolean textShadow = false;
    public float backgroundOpacity = 0.48F;
    public float textOpacity = 1.0F;
    public int red = 229;
    public int green = 230;
    public int blue = 234;

    /**
     * Background opacity is not part of this value; only textOpacity becomes the alpha byte.
     */
    public int textColor() {
        return argb(this.textOpacity, this.red, this.green, this.blue);
    }

    public void resetPlacement() {
        this.placement.reset(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    }

    public void resetDefaults() {
        this.copyFrom(new FpsHudSettings());
    }

    public void copyFrom(FpsHudSettings other) {
        if (other == null) {
            return;
        }
        this.placement.copyFrom(other.placement, DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
        this.showLabel = other.showLabel;
        this.showFrameTime = other.showFrameTime;
        this.background = other.background;
        this.textShadow = other.textShadow;
        this.backgroundOpacity = clamp(other.backgroundOpacity);
        this.textOpacity = clamp(other.textOpacity);
        this.red = color(other.red);
        this.green = color(other.green);
        this.blue = color(other.blue);
    }

    private static int argb(float opacity, int red, int green, int blue) {
        // Opacity 0 gives alpha 0 and opacity 1 gives 255. Values out of range are clamped first,
        // so 1.5 also gives 255.
        return (Math.round(clamp(opacity) * 255.0F) << 24)
                | (color(red) << 16)
                | (color(green) << 8)
                | color(blue);
    }

    private static int color(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
