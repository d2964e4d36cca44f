/*
 * Three fog toggles, all on by default; copyFrom copies each one and ignores a null source.
 */
package com.zalrevo;

public final class NoFogSettings {
    public boolean lavaFog = true;
    public boolean waterFog = true;
    public boolean dimensionFog = true;

    public void copyFrom(NoFogSettings other) {
        if (other == null) return;
        lavaFog = other.lavaFog;
        waterFog = other.waterFog;
        dimensionFog = other.dimensionFog;
    }
}
