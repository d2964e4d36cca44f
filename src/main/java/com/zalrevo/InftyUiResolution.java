/*
 * Converts between GUI units and a canvas that keeps a GUI scale of 3 whatever the window uses.
 * Callers scale the pose by renderScale and then lay out in canvas units.
 */
package com.zalrevo;

import net.minecraft.client.Minecraft;

/**
 * Maps custom interface layers onto a canvas drawn at a fixed target GUI scale,
 * independent of the GUI scale chosen in vanilla options.
 */
final class InftyUiResolution {
    private static final float TARGET_GUI_SCALE = 3.0F;
    private static final int SUPERSAMPLE = 1;

    private InftyUiResolution() {
    }

    /**
     * With a window GUI scale of 2 this returns 1.5, and a 480-wide GUI becomes a 320-wide canvas.
     * The scale is floored at 1, and when there is no window the result is 1.
     */
    static float renderScale(Minecraft minecraft) {
        if (minecraft == null || minecraft.getWindow() == null) {
            return 1.0F;
        }
        float currentGuiScale = Math.max(1.0F, minecraft.getWindow().getGuiScale());
        return TARGET_GUI_SCALE / currentGuiScale;
    }

    static int canvasWidth(int guiWidth, float renderScale) {
        // The divisor is floored at 0.01 to avoid dividing by zero, and the size is at least 1.
        return Math.max(1, Math.round(guiWidth / Math.max(0.01F, renderScale)));
    }

    static int canvasHeight(int guiHeight, float renderScale) {
        return Math.max(1, Math.round(guiHeight / Math.max(0.01F, renderScale)));
    }

    static int point(int guiCoordinate, float renderScale) {
        return Math.round(guiCoordinate / Math.max(0.01F, renderScale));
    }

    static double point(double guiCoordinate, float renderScale) {
        return guiCoordinate / Math.max(0.01F, renderScale);
    }

    /**
     * SUPERSAMPLE is 1, so these overloads only round to int.
     */
    static int pixel(int guiCoordinate) {
        return guiCoordinate * SUPERSAMPLE;
    }

    static int pixel(float guiCoordinate) {
        return Math.round(guiCoordinate * SUPERSAMPLE);
    }

    static int pixel(double guiCoordinate) {
        return (int) Math.round(guiCoordinate * SUPERSAMPLE);
    }

    static int supersample() {
        return SUPERSAMPLE;
    }
}
