/*
 * Holds the attack indicator options: visibility toggles, two tool-type switches, opacity, scale,
 * screen offsets and a 16 by 8 on/off pixel mask. The mask field is not final and can be replaced,
 * so reads and writes guard against a null or wrongly sized array. texturePixel checks bounds
 * before reading, and setTexturePixel rebuilds the array through ensureTexture before writing.
 * copyFrom builds a fresh default array and overlays the source's pixels, and it is where numeric
 * values get clamped; the public fields accept any value until copied.
 */
package com.zalrevo;

public final class AttackIndicatorSettings {
    public static final int TEXTURE_WIDTH = 16;
    public static final int TEXTURE_HEIGHT = 8;

    /**
     * Each string is one row, from top to bottom, and a '#' turns that pixel on. resetTexture
     * reads exactly TEXTURE_WIDTH characters from each of TEXTURE_HEIGHT rows, so the row count
     * and row lengths must match those constants.
     */
    private static final String[] DEFAULT_TEXTURE = {
            "...#............",
            "################",
            "##############..",
            "...#............",
            ".......##.......",
            "......####......",
            "......####......",
            ".......##......."
    };

    public boolean normalShape = true;
    public boolean showBlockBreaking = true;
    public boolean showRangedCharge = true;
    public boolean showItemCooldowns = true;
    public boolean showFoodAndPotions = true;
    public boolean showSleep = true;
    public boolean showContainerFullness = true;
    public boolean disablePickaxesAndShovels = true;
    public boolean disableAxes = false;
    public float opacity = 0.90F;
    public float scale = 1.0F;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;

    private boolean[][] texture = new boolean[TEXTURE_HEIGHT][TEXTURE_WIDTH];

    public AttackIndicatorSettings() {
        resetTexture();
    }

    /**
     * Returns false rather than throwing for any coordinate outside 16 by 8 and for a null or
     * short array or row, so callers can probe freely.
     */
    public boolean texturePixel(int x, int y) {
        return x >= 0 && x < TEXTURE_WIDTH
                && y >= 0 && y < TEXTURE_HEIGHT
                && texture != null
                && y < texture.length
                && texture[y] != null
                && x < texture[y].length
                && texture[y][x];
    }

    public void setTexturePixel(int x, int y, boolean enabled) {
        if (x < 0 || x >= TEXTURE_WIDTH || y < 0 || y >= TEXTURE_HEIGHT) {
            return;
        }
        // Rebuilds the array first so that a replaced or malformed array cannot make the write
        // below throw.
        this.ensureTexture();
        this.texture[y][x] = enabled;
    }

    public void clearTexture() {
        this.texture = new boolean[TEXTURE_HEIGHT][TEXTURE_WIDTH];
    }

    public void resetTexture() {
        this.texture = new boolean[TEXTURE_HEIGHT][TEXTURE_WIDTH];
        for (int y = 0; y < TEXTURE_HEIGHT; y++) {
            for (int x = 0; x < TEXTURE_WIDTH; x++) {
                this.texture[y][x] = DEFAULT_TEXTURE[y].charAt(x) == '#';
            }
        }
    }

    public void copyFrom(AttackIndicatorSettings other) {
        if (other == null) {
            return;
        }
        this.normalShape = other.normalShape;
        this.showBlockBreaking = other.showBlockBreaking;
        this.showRangedCharge = other.showRangedCharge;
        this.showItemCooldowns = other.showItemCooldowns;
        this.showFoodAndPotions = other.showFoodAndPotions;
        this.showSleep = other.showSleep;
        this.showContainerFullness = other.showContainerFullness;
        this.disablePickaxesAndShovels = other.disablePickaxesAndShovels;
        this.disableAxes = other.disableAxes;
        // Example: opacity 1.4 becomes 1.0 and scale 0.2 becomes 0.5; offsets are limited to plus
        // or minus 40.
        this.opacity = clamp(other.opacity, 0.0F, 1.0F);
        this.scale = clamp(other.scale, 0.5F, 3.0F);
        float loadedOffsetX = clamp(other.offsetX, -40.0F, 40.0F);
        float loadedOffsetY = clamp(other.offsetY, -40.0F, 40.0F);
        // Offsets smaller than one unit snap back to zero
        this.offsetX = Math.abs(loadedOffsetX) < 1.0F ? 0.0F : loadedOffsetX;
        this.offsetY = Math.abs(loadedOffsetY) < 1.0F ? 0.0F : loadedOffsetY;

        // Captured before resetTexture replaces this.texture, so copying an instance onto itself
        // keeps its own pixels instead of reading the fresh defaults.
        boolean[][] previousTexture = other.texture;
        // Starting from the defaults means any pixel the source array does not cover, such as rows
        // missing from a shorter array, ends up at its default value rather than off.
        this.resetTexture();
        if (previousTexture != null) {
            for (int y = 0; y < Math.min(previousTexture.length, TEXTURE_HEIGHT); y++) {
                if (previousTexture[y] == null) {
                    continue;
                }
                for (int x = 0; x < Math.min(previousTexture[y].length, TEXTURE_WIDTH); x++) {
                    this.texture[y][x] = previousTexture[y][x];
                }
            }
        }
    }

    /**
     * Only acts on a null or mis-sized array. Cells the old array covers keep their values, so an
     * array of four full rows keeps rows 0 to 3 and gets default rows 4 to 7.
     */
    private void ensureTexture() {
        if (this.hasValidTexture()) {
            return;
        }
        boolean[][] previous = this.texture;
        this.resetTexture();
        if (previous == null) {
            return;
        }
        for (int y = 0; y < Math.min(previous.length, TEXTURE_HEIGHT); y++) {
            if (previous[y] == null) {
                continue;
            }
            for (int x = 0; x < Math.min(previous[y].length, TEXTURE_WIDTH); x++) {
                this.texture[y][x] = previous[y][x];
            }
        }
    }

    private boolean hasValidTexture() {
        if (this.texture == null || this.texture.length != TEXTURE_HEIGHT) {
            return false;
        }
        for (boolean[] row : this.texture) {
            if (row == null || row.length != TEXTURE_WIDTH) {
                return false;
            }
        }
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
