/*
 * Keeps per-feature state in three static maps: an on/off flag per feature name, plus boolean and
 * float settings keyed first by feature and then by setting key. Every setter and resetSettings
 * call InftyConfig.markDirty after changing state, but restore does not. The snapshot methods hand
 * out copies for saving, and restore replaces all three maps with copies of what it is given.
 */
package com.zalrevo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class InftyExtras {

    private static final Map<String, Boolean> ENABLED = new HashMap<>();
    private static final Map<String, Map<String, Boolean>> BOOLEAN_SETTINGS = new HashMap<>();
    private static final Map<String, Map<String, Float>> FLOAT_SETTINGS = new HashMap<>();

    private InftyExtras() {
    }

    public static boolean isEnabled(String feature) {
        // A feature with no stored flag counts as off, except "Kill Effects", which counts as on
        // until a value is stored for it.
        return ENABLED.getOrDefault(feature, "Kill Effects".equals(feature));
    }

    public static void setEnabled(String feature, boolean enabled) {
        ENABLED.put(feature, enabled);
        InftyConfig.markDirty();
    }

    public static boolean getBoolean(String feature, String key, boolean defaultValue) {
        Map<String, Boolean> map = BOOLEAN_SETTINGS.get(feature);
        return map == null ? defaultValue : map.getOrDefault(key, defaultValue);
    }

    public static void setBoolean(String feature, String key, boolean value) {
        // The inner map for a feature is created on its first write, so features with no settings
        // have no entry at all.
        BOOLEAN_SETTINGS.computeIfAbsent(feature, k -> new HashMap<>()).put(key, value);
        InftyConfig.markDirty();
    }


    public static float getFloat(String feature, String key, float defaultValue) {
        Map<String, Float> map = FLOAT_SETTINGS.get(feature);
        Float value = map == null ? null : map.get(key);
        // restore copies floats without checking them, so a stored NaN or infinity can exist; such
        // values read back as the caller's default.
        if (value == null || !Float.isFinite(value)) {
            return defaultValue;
        }
        return value;
    }

    public static void setFloat(String feature, String key, float value) {
        // Non-finite values are dropped here without marking the config dirty, so the stored value
        // stays as it was.
        if (!Float.isFinite(value)) {
            return;
        }
        FLOAT_SETTINGS.computeIfAbsent(feature, k -> new HashMap<>()).put(key, value);
        InftyConfig.markDirty();
    }


    /**
     * Clears only the per-feature settings; the enabled flag in ENABLED and the browser's
     * favourite mark ("uiFavorite", kept among the boolean settings) are left as they were.
     */
    public static void resetSettings(String feature) {
        if (feature == null) return;

        Map<String, Boolean> booleans = BOOLEAN_SETTINGS.get(feature);
        if (booleans != null) {
            // retainAll on the key-set view removes entries from the backing map, e.g.
            // {"uiFavorite"=true, "x"=false} becomes {"uiFavorite"=true}.
            booleans.keySet().retainAll(Set.of("uiFavorite"));
            // The emptied inner map is removed so that snapshots hold no empty feature entry.
            if (booleans.isEmpty()) BOOLEAN_SETTINGS.remove(feature);
        }
        FLOAT_SETTINGS.remove(feature);
        InftyConfig.markDirty();
    }

    public static Map<String, Boolean> snapshot() {
        return new HashMap<>(ENABLED);
    }

    public static Map<String, Map<String, Boolean>> snapshotBooleanSettings() {
        return copyNestedMap(BOOLEAN_SETTINGS);
    }

    public static Map<String, Map<String, Float>> snapshotFloatSettings() {
        return copyNestedMap(FLOAT_SETTINGS);
    }

    public static void restore(Map<String, Boolean> values) {
        restore(values, null, null);
    }

    /**
     * Each map is cleared before filling, so features missing from the arguments lose their state;
     * a null argument leaves that map empty.
     */
    public static void restore(Map<String, Boolean> values, Map<String, Map<String, Boolean>> boolSettings, Map<String, Map<String, Float>> floatSettings) {
        ENABLED.clear();
        if (values != null) {
            ENABLED.putAll(values);
        }

        BOOLEAN_SETTINGS.clear();
        if (boolSettings != null) {
            BOOLEAN_SETTINGS.putAll(copyNestedMap(boolSettings));
        }

        FLOAT_SETTINGS.clear();
        if (floatSettings != null) {
            FLOAT_SETTINGS.putAll(copyNestedMap(floatSettings));
        }
    }

    /**
     * Copies the outer map and each inner map, so later edits to the source's inner maps do not
     * reach the copy; entries with a null key or a null inner map are left out.
     */
    private static <T> Map<String, Map<String, T>> copyNestedMap(Map<String, Map<String, T>> source) {
        Map<String, Map<String, T>> copy = new HashMap<>();
        for (Map.Entry<String, Map<String, T>> entry : source.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                copy.put(entry.getKey(), new HashMap<>(entry.getValue()));
            }
        }
        return copy;
    }
}
