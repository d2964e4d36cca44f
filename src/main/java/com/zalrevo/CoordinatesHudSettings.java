/*
 * Holds the coordinates HUD options: screen placement, what to show, layout, background and text
 * opacity, text color and a precision value. The placement field is final, so copyFrom updates the
 * existing placement object in place and clamps everything else.
 */
package com.zalrevo;

public final class CoordinatesHudSettings {
    public static final float DEFAULT_X = 0.015F;
    public static final float DEFAULT_Y = 0.025F;
    public static final float DEFAULT_SCALE = 1.0F;

    public final HudPlacement placement = new HudPlacement(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    public boolean showLabel = true;
    public boolean showDirection = true;
    public boolean verticalLayout = false;
    public boolean background = true;
    public boolean textShadow = false;
    public int precision = 1;
    public float backgroundOpacity = 0.48F;
    public float textOpacity = 1.0F;
    public int red = 229;
    public int green = 230;
    public int blue = 234;

    /**
     * Puts the opacity in the alpha byte above the RGB channels. The default opacity of 1.0 gives
     * alpha 255, so the result is negative as a Java int but still correct as ARGB bits.
     */
    public int textColor() {
        return argb(this.textOpacity, this.red, this.green, this.blue);
    }

    public void resetPlacement() {
        this.placement.reset(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    }

    public void resetDefaults() {
        this.copyFrom(new CoordinatesHudSettings());
    }

    public void copyFrom(CoordinatesHudSettings other) {
        if (other == null) {
            return;
        }
        this.placement.copyFrom(other.placement, DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
        this.showLabel = other.showLabel;
        this.showDirection = other.showDirection;
        this.verticalLayout = other.verticalLayout;
        this.background = other.background;
        this.textShadow = other.textShadow;
        // Limits precision to 0 through 3: 5 becomes 3 and -2 becomes 0.
        this.precision = Math.max(0, Math.min(3, other.precision));
        this.backgroundOpacity = clamp(other.backgroundOpacity);
        this.textOpacity = clamp(other.textOpacity);
        this.red = color(other.red);
        this.green = color(other.green);
        this.blue = color(other.blue);
    }

    private static int argb(float opacity, int red, int green, int blue) {
        // Worked case: opacity 0.48 gives 0.48 * 255 = 122.4, which rounds to alpha 122.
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
