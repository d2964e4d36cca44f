/*
 * Holds block outline options: which shape to outline, line and fill toggles, pulse and rainbow
 * animation parameters, and separate 0-255 outline and fill colors. Colors are stored as channel
 * fields and converted to and from packed 0xRRGGBB integers on demand. copyFrom clamps every
 * numeric field into a fixed range, and resetDefaults reuses it with a new instance.
 */
package com.zalrevo;

public final class BlockOutlineSettings {
    public static final int SHAPE_SELECTION = 0;
    public static final int SHAPE_BOUNDING_BOX = 1;
    public static final int SHAPE_FULL_BLOCK = 2;
    /**
     * nextShapeMode wraps modulo this value, so it must stay one more than the highest mode
     * constant.
     */
    public static final int SHAPE_MODE_COUNT = 3;

    public boolean outline = true;
    public boolean filledOverlay = false;
    public boolean pulse = false;
    public boolean rainbow = false;
    public boolean roundedEdges = true;

    public int shapeMode = SHAPE_SELECTION;

    public float outlineOpacity = 0.92F;
    public float fillOpacity = 0.14F;
    public float lineWidth = 2.0F;
    public float padding = 0.004F;
    public float cornerRadius = 0.08F;
    public float pulseSpeed = 1.0F;
    public float pulseStrength = 0.28F;
    public float rainbowSpeed = 0.22F;

    public int outlineRed = 245;
    public int outlineGreen = 245;
    public int outlineBlue = 245;
    public int fillRed = 96;
    public int fillGreen = 96;
    public int fillBlue = 96;

    /**
     * Red sits in bits 16-23, green in 8-15 and blue in 0-7; with the default channels of 245 this
     * is 0xF5F5F5.
     */
    public int outlineColor() {
        return rgb(this.outlineRed, this.outlineGreen, this.outlineBlue);
    }

    /**
     * Takes each byte of a packed value and ignores bits above 23, so 0xFF8000 gives red 255,
     * green 128 and blue 0, and any alpha byte is dropped.
     */
    public void setOutlineColor(int color) {
        this.outlineRed = color >> 16 & 255;
        this.outlineGreen = color >> 8 & 255;
        this.outlineBlue = color & 255;
    }

    public int fillColor() {
        return rgb(this.fillRed, this.fillGreen, this.fillBlue);
    }

    public void setFillColor(int color) {
        this.fillRed = color >> 16 & 255;
        this.fillGreen = color >> 8 & 255;
        this.fillBlue = color & 255;
    }

    /**
     * Values outside the three constants fall into the default branch and read as the block shape
     * label.
     */
    public String shapeModeName() {
        switch (this.shapeMode) {
            case SHAPE_BOUNDING_BOX:
                return "Bounding box";
            case SHAPE_FULL_BLOCK:
                return "Full block";
            case SHAPE_SELECTION:
            default:
                return "Block shape";
        }
    }

    /**
     * Wraps from 2 back to 0. An out-of-range value such as 5 also lands inside the range, here at
     * 0.
     */
    public void nextShapeMode() {
        this.shapeMode = (this.shapeMode + 1) % SHAPE_MODE_COUNT;
    }

    public void resetDefaults() {
        this.copyFrom(new BlockOutlineSettings());
    }

    public void copyFrom(BlockOutlineSettings other) {
        if (other == null) {
            return;
        }
        this.outline = other.outline;
        this.filledOverlay = other.filledOverlay;
        this.pulse = other.pulse;
        this.rainbow = other.rainbow;
        this.roundedEdges = other.roundedEdges;
        // Out-of-range modes are pinned to the nearest end: 7 becomes 2 and -1 becomes 0.
        this.shapeMode = Math.max(SHAPE_SELECTION, Math.min(SHAPE_FULL_BLOCK, other.shapeMode));
        this.outlineOpacity = clamp(other.outlineOpacity, 0.0F, 1.0F);
        this.fillOpacity = clamp(other.fillOpacity, 0.0F, 0.75F);
        this.lineWidth = clamp(other.lineWidth, 0.5F, 8.0F);
        this.padding = clamp(other.padding, -0.08F, 0.25F);
        this.cornerRadius = clamp(other.cornerRadius, 0.0F, 0.35F);
        this.pulseSpeed = clamp(other.pulseSpeed, 0.1F, 4.0F);
        this.pulseStrength = clamp(other.pulseStrength, 0.0F, 0.9F);
        this.rainbowSpeed = clamp(other.rainbowSpeed, 0.02F, 1.5F);
        this.outlineRed = clampColor(other.outlineRed);
        this.outlineGreen = clampColor(other.outlineGreen);
        this.outlineBlue = clampColor(other.outlineBlue);
        this.fillRed = clampColor(other.fillRed);
        this.fillGreen = clampColor(other.fillGreen);
        this.fillBlue = clampColor(other.fillBlue);
    }

    private static int rgb(int red, int green, int blue) {
        // Masks each channel rather than clamping, so 256 would wrap to 0; copyFrom's clampColor
        // keeps the stored values in 0-255 beforehand.
        return (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }
}
