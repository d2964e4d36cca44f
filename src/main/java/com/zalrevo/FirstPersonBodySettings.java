package com.zalrevo;

/**
 * First-person body options. The offset is how far, in blocks, the body is drawn behind the camera
 * along the view yaw (FirstPersonBodyExtractorMixin). The enabled flag is not here; it lives in
 * InftyModules.
 */
public final class FirstPersonBodySettings {
    /**
     * Equals the value the version-1 migration in InftyConfig writes, so new and migrated users
     * start alike.
     */
    public static final float DEFAULT_OFFSET = 0.37F;

    public float offset = DEFAULT_OFFSET;

    public void resetDefaults() {
        // Copying from a fresh instance keeps the field initializer as the one source of the
        // defaults, and runs them through the same clamp.
        this.copyFrom(new FirstPersonBodySettings());
    }

    /**
     * Null leaves this instance unchanged. The offset is kept within 0..1.5, the range of the
     * "Body offset" slider; NaN gives the default.
     */
    public void copyFrom(FirstPersonBodySettings other) {
        if (other == null) {
            return;
        }
        // E.g. 2.0 is stored as 1.5 and -0.2 as 0; an infinite offset clamps to the nearer bound.
        this.offset = Float.isNaN(other.offset) ? DEFAULT_OFFSET : clamp(other.offset, 0.0F, 1.5F);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
