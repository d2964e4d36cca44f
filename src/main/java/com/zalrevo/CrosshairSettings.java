/*
 * Holds crosshair options: two 15 by 15 on/off masks, one for the crosshair and one for a target
 * indicator, along with their colors, the indicator scale and three toggles. Both masks are final
 * arrays created once, so every reset, clear and copy writes their cells in place. Readers go
 * through pixel and indicatorPixel, which return false outside the grid. copyFrom clamps colors
 * and scale, copies both masks cell by cell, and then replaces an untouched legacy crosshair with
 * the current default.
 */
package com.zalrevo;

public final class CrosshairSettings {
    public static final int TEXTURE_SIZE = 15;

    /**
     * One string per row from top to bottom, with '#' marking an enabled pixel. resetTexture reads
     * 15 characters from each of the 15 rows.
     */
    private static final String[] DEFAULT_TEXTURE = {
            "...............",
            "...............",
            "...............",
            ".......#.......",
            "....##.#.##....",
            "....#..#..#....",
            "...............",
            "...###...###...",
            "...............",
            "....#..#..#....",
            "....##.#.##....",
            ".......#.......",
            "...............",
            "...............",
            "..............."
    };

    public boolean staticColorEnabled = true;
    public boolean dynamicTargetColor = true;
    public boolean crosshairIndicator = true;
    public int red = 235;
    public int green = 235;
    public int blue = 240;
    public int indicatorRed = 255;
    public int indicatorGreen = 66;
    public int indicatorBlue = 77;
    public float indicatorScale = 1.0F;
    private final boolean[][] texture = new boolean[TEXTURE_SIZE][TEXTURE_SIZE];
    private final boolean[][] indicatorTexture = new boolean[TEXTURE_SIZE][TEXTURE_SIZE];

    public CrosshairSettings() {
        this.resetTexture();
        this.resetIndicatorTexture();
    }

    /**
     * Masks each channel to its low byte instead of clamping. copyFrom clamps stored values to
     * 0-255, so no channel spills into its neighbour.
     */
    public int color() {
        return (this.red & 255) << 16 | (this.green & 255) << 8 | this.blue & 255;
    }

    /**
     * Coordinates outside 0-14 return false instead of throwing.
     */
    public boolean pixel(int x, int y) {
        return x >= 0 && x < TEXTURE_SIZE && y >= 0 && y < TEXTURE_SIZE && this.texture[y][x];
    }

    public int indicatorColor() {
        return (this.indicatorRed & 255) << 16 | (this.indicatorGreen & 255) << 8 | this.indicatorBlue & 255;
    }

    public boolean indicatorPixel(int x, int y) {
        return x >= 0 && x < TEXTURE_SIZE && y >= 0 && y < TEXTURE_SIZE && this.indicatorTexture[y][x];
    }

    public void setIndicatorPixel(int x, int y, boolean enabled) {
        if (x < 0 || x >= TEXTURE_SIZE || y < 0 || y >= TEXTURE_SIZE) {
            return;
        }
        this.indicatorTexture[y][x] = enabled;
    }

    /**
     * Writes outside the grid are ignored.
     */
    public void setPixel(int x, int y, boolean enabled) {
        if (x < 0 || x >= TEXTURE_SIZE || y < 0 || y >= TEXTURE_SIZE) {
            return;
        }
        this.texture[y][x] = enabled;
    }

    public void clearTexture() {
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                this.texture[y][x] = false;
            }
        }
    }

    public void resetTexture() {
        this.clearTexture();
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                this.texture[y][x] = DEFAULT_TEXTURE[y].charAt(x) == '#';
            }
        }
    }

    public void clearIndicatorTexture() {
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                this.indicatorTexture[y][x] = false;
            }
        }
    }

    public void resetIndicatorTexture() {
        this.clearIndicatorTexture();
        // Four L-shaped corner brackets around the center
        int low = 2;
        int high = TEXTURE_SIZE - 3;
        for (int i = 0; i < 4; i++) {
            this.indicatorTexture[low][low + i] = true;
            this.indicatorTexture[low + i][low] = true;
            this.indicatorTexture[low][high - i] = true;
            this.indicatorTexture[low + i][high] = true;
            this.indicatorTexture[high][low + i] = true;
            this.indicatorTexture[high - i][low] = true;
            this.indicatorTexture[high][high - i] = true;
            this.indicatorTexture[high - i][high] = true;
        }
    }

    public void copyFrom(CrosshairSettings other) {
        if (other == null) {
            return;
        }
        this.staticColorEnabled = other.staticColorEnabled;
        this.dynamicTargetColor = other.dynamicTargetColor;
        this.crosshairIndicator = other.crosshairIndicator;
        this.red = clampColor(other.red);
        this.green = clampColor(other.green);
        this.blue = clampColor(other.blue);
        this.indicatorRed = clampColor(other.indicatorRed);
        this.indicatorGreen = clampColor(other.indicatorGreen);
        this.indicatorBlue = clampColor(other.indicatorBlue);
        // Indicator scale is limited to 0.5 through 4.0.
        this.indicatorScale = Math.max(0.5F, Math.min(4.0F, other.indicatorScale));
        // Checked on the source before copying; the result only affects the crosshair mask, not
        // the indicator mask.
        boolean legacyDefault = other.usesLegacyDefaultTexture();
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                this.texture[y][x] = other.pixel(x, y);
                this.indicatorTexture[y][x] = other.indicatorPixel(x, y);
            }
        }
        // An unmodified old plus-shaped default is replaced by the current default
        if (legacyDefault) {
            this.resetTexture();
        }
    }

    /**
     * True only when exactly 16 pixels are on: column 7 at rows 2-5 and 9-12, and row 7 at columns
     * 2-5 and 9-12, with the center and every other cell off. For example, (7,2) must be on while
     * (7,1) and (7,7) must be off; one extra or missing pixel returns false.
     */
    private boolean usesLegacyDefaultTexture() {
        int center = 7;
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                int horizontalDistance = Math.abs(x - center);
                int verticalDistance = Math.abs(y - center);
                boolean expected = x == center && verticalDistance >= 2 && verticalDistance <= 5
                        || y == center && horizontalDistance >= 2 && horizontalDistance <= 5;
                if (this.pixel(x, y) != expected) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int clampColor(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
