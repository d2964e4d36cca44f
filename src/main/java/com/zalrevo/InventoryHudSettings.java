/*
 * Holds inventory HUD display options: a placement with fixed default position and scale,
 * visibility toggles and two opacities. copyFrom takes each value from another instance, passing
 * the defaults along with the placement copy and clamping both opacities into 0 to 1.
 * resetDefaults reuses copyFrom with a freshly built instance.
 */
package com.zalrevo;

public final class InventoryHudSettings {
    public static final float DEFAULT_X = 0.985f;
    public static final float DEFAULT_Y = 0.080f;
    public static final float DEFAULT_SCALE = 0.9f;

    public final HudPlacement placement = new HudPlacement(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    public boolean showTitle = true;
    public boolean showHotbar;
    public boolean showEmptySlots = true;
    public boolean itemDecorations = true;
    public boolean background = true;
    public boolean slotBackground = true;
    public float backgroundOpacity = 0.46f;
    public float slotOpacity = 0.32f;

    public void resetPlacement() {
        placement.reset(DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
    }

    public void resetDefaults() {
        copyFrom(new InventoryHudSettings());
    }

    public void copyFrom(InventoryHudSettings other) {
        // A null source leaves every current value unchanged.
        if (other == null) {
            return;
        }

        placement.copyFrom(other.placement, DEFAULT_X, DEFAULT_Y, DEFAULT_SCALE);
        showTitle = other.showTitle;
        showHotbar = other.showHotbar;
        showEmptySlots = other.showEmptySlots;
        itemDecorations = other.itemDecorations;
        background = other.background;
        slotBackground = other.slotBackground;
        backgroundOpacity = clamp(other.backgroundOpacity);
        slotOpacity = clamp(other.slotOpacity);
    }

    /**
     * Pins a value into 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }
}
