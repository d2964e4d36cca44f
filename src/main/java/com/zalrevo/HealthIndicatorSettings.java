/*
 * Holds display options for a health readout and turns a health ratio into a packed 0xRRGGBB
 * color. With dynamic color off, the red, green and blue fields are packed as they are; with it
 * on, the ratio is clamped to 0..1 and graded across three fixed colors using the two thresholds.
 * copyFrom adopts another instance's values, clamping thresholds, spacing and channels so that
 * color later sees ordered thresholds and in-range channels.
 */
package com.zalrevo;

public final class HealthIndicatorSettings {
    public boolean showIcon = true;
    public boolean includeAbsorption = true;
    public boolean showMaximum;
    public boolean decimalHearts = true;
    public boolean brackets;
    public boolean dynamicColor = true;
    public float lowHealthThreshold = 0.25f;
    public float mediumHealthThreshold = 0.6f;
    public int spacing = 1;
    public int red = 255;
    public int green = 92;
    public int blue = 92;

    public int color(float healthRatio) {
        // Channels are shifted without masking, so this relies on each staying within 0..255,
        // which copyFrom enforces.
        if (!dynamicColor) return red << 16 | green << 8 | blue;
        float clamped = clamp(healthRatio, 0f, 1f);
        int low = 0xff535d;
        int medium = 0xffd45a;
        int high = 0x66e27a;
        // With the default thresholds 0.25 and 0.6, a ratio of 0.4 skips this branch and gives mix
        // (0.4 - 0.25) / 0.35 ≈ 0.43, a little under halfway from low to medium.
        if (clamped <= lowHealthThreshold) return low;
        if (clamped <= mediumHealthThreshold) {
            // The 0.001 floor keeps the divisor above zero when both thresholds are equal.
            float mix = (clamped - lowHealthThreshold) / Math.max(0.001f, mediumHealthThreshold - lowHealthThreshold);
            return blend(low, medium, mix);
        }
        // With the defaults, a ratio of 0.8 gives mix (0.8 - 0.6) / 0.4 = 0.5, halfway from medium
        // to high; a ratio of 1 lands exactly on high.
        float mix = (clamped - mediumHealthThreshold) / Math.max(0.001f, 1f - mediumHealthThreshold);
        return blend(medium, high, mix);
    }

    public void copyFrom(HealthIndicatorSettings other) {
        if (other == null) return;
        showIcon = other.showIcon;
        includeAbsorption = other.includeAbsorption;
        showMaximum = other.showMaximum;
        decimalHearts = other.decimalHearts;
        brackets = other.brackets;
        dynamicColor = other.dynamicColor;
        lowHealthThreshold = clamp(other.lowHealthThreshold, 0.05f, 0.5f);
        // The lower bound is the low threshold just clamped, so medium never falls below low, and
        // both stay at or below 0.95.
        mediumHealthThreshold = clamp(other.mediumHealthThreshold, lowHealthThreshold, 0.95f);
        spacing = Math.max(0, Math.min(4, other.spacing));
        red = colorChannel(other.red);
        green = colorChannel(other.green);
        blue = colorChannel(other.blue);
    }

    private static int colorChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static int blend(int from, int to, float amount) {
        float mix = clamp(amount, 0f, 1f);
        // Each channel is interpolated linearly and rounded separately; a mix of 0 returns from
        // unchanged and a mix of 1 returns to.
        int red = Math.round(((from >> 16) & 0xff) * (1f - mix) + ((to >> 16) & 0xff) * mix);
        int green = Math.round(((from >> 8) & 0xff) * (1f - mix) + ((to >> 8) & 0xff) * mix);
        int blue = Math.round((from & 0xff) * (1f - mix) + (to & 0xff) * mix);
        return red << 16 | green << 8 | blue;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
