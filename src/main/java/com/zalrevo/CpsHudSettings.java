/*
 * Holds options for a HUD element: placement, left and right visibility, label, layout,
 * background, text shadow, opacities and text color. It has the same structure as the coordinates
 * and FPS HUD settings but its own default position. copyFrom clamps opacities to 0-1 and color
 * channels to 0-255.
 */
package com.zalrevo;

public final class CpsHudSettings {
    public static final float DEFAULT_X = 0.015F;
    public static final float DEFAULT_Y = 0.31F;
    public static final float DEFAULT_SCALE = 1.0F;

    /**
     * The field is final, so resetPlacement and copyFrom change this object rather than replacing
     * it.
     */
    public final HudPlacement placement = new HudPlacement(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    public boolean showLeft = true;
    public boolean showRight = true;
    public boolean showLabel = true;
    public boolean verticalLayout = false;
    public boolean background = true;
    public boolean textShadow = false;
    public float backgroundOpacity = 0.48F;
    public float textOpacity = 1.0F;
    public int red = 229;
    public int green = 230;
    public int blue = 234;

    public int textColor() {
        return argb(this.textOpacity, this.red, this.green, this.blue);
    }

    public void resetPlacement() {
        this.placement.reset(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    }

    public void resetDefaults() {
        this.copyFrom(new CpsHudSettings());
    }

    public void copyFrom(CpsHudSettings other) {
        if (other == null) {
            return;
        }
        this.placement.copyFrom(other.placement, DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
        this.showLeft = other.showLeft;
        this.showRight = other.showRight;
        this.showLabel = other.showLabel;
        this.verticalLayout = other.verticalLayout;
        this.background = other.background;
        this.textShadow = other.textShadow;
        this.backgroundOpacity = clamp(other.backgroundOpacity);
        this.textOpacity = clamp(other.textOpacity);
        this.red = color(other.red);
        this.green = color(other.green);
        this.blue = color(other.blue);
    }

    private static int argb(float opacity, int red, int green, int blue) {
        // Example: opacity 0.5 gives 127.5, which Math.round takes to 128. Channels are clamped,
        // so a red of 300 contributes 255.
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
