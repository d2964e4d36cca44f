/*
 * Holds the waypoint display options and the waypoint list as the object Gson reads from and
 * writes to the config file, with defaults set in the field initializers. normalize clamps each
 * numeric option into its range and cleans the list. replaceWaypoints, WaypointManager's markDirty
 * and saveNow all call it, so out-of-range values are clamped before each save. The list changes
 * only through the package-private add, remove and replace methods, while outside code sees a
 * read-only view.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class WaypointSettings {
    public boolean enabled = true;
    public boolean highlightBlocks = true;
    public boolean showBeam = false;
    public boolean showLabels = true;
    public boolean showDistance = true;
    public boolean showItemIcons = true;
    public boolean showIconBackground = false;
    public boolean clampMarkersToScreen = true;

    public float markerOpacity = 0.94f;
    public float markerScale = 1.0f;
    public float highlightOpacity = 0.42f;
    public float beamOpacity = 0.42f;
    public float lineWidth = 1.6f;
    public float beamHeight = 18.0f;
    public float maxDistance = 4096.0f;
    public float smoothingSpeed = 12.0f;

    private List<Waypoint> waypoints = new ArrayList<>();

    /**
     * The view is live: later edits through add or remove show through it, and it rejects changes
     * made on it directly.
     */
    public List<Waypoint> waypoints() {
        return Collections.unmodifiableList(waypoints);
    }

    void add(Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    boolean remove(Waypoint waypoint) {
        return waypoints.remove(waypoint);
    }

    boolean remove(String id) {
        return id != null && waypoints.removeIf(waypoint -> id.equals(waypoint.id()));
    }

    void replaceWaypoints(List<Waypoint> replacement) {
        // Copies the given list, so later changes to the caller's list do not reach these
        // settings; null becomes an empty list.
        waypoints = replacement == null ? new ArrayList<>() : new ArrayList<>(replacement);
        normalize();
    }

    void copyFrom(WaypointSettings loaded) {
        if (loaded == null) {
            return;
        }
        enabled = loaded.enabled;
        highlightBlocks = loaded.highlightBlocks;
        showBeam = loaded.showBeam;
        showLabels = loaded.showLabels;
        showDistance = loaded.showDistance;
        showItemIcons = loaded.showItemIcons;
        showIconBackground = loaded.showIconBackground;
        clampMarkersToScreen = loaded.clampMarkersToScreen;
        markerOpacity = loaded.markerOpacity;
        markerScale = loaded.markerScale;
        highlightOpacity = loaded.highlightOpacity;
        beamOpacity = loaded.beamOpacity;
        lineWidth = loaded.lineWidth;
        beamHeight = loaded.beamHeight;
        maxDistance = loaded.maxDistance;
        smoothingSpeed = loaded.smoothingSpeed;
        replaceWaypoints(loaded.waypoints);
    }

    void normalize() {
        // Values outside a range are pulled to the nearer bound, so markerScale 3.0 becomes 2.5
        // and maxDistance 4 becomes 8.
        markerOpacity = clamp(markerOpacity, 0.0f, 1.0f);
        markerScale = clamp(markerScale, 0.55f, 2.5f);
        highlightOpacity = clamp(highlightOpacity, 0.0f, 1.0f);
        beamOpacity = clamp(beamOpacity, 0.0f, 1.0f);
        lineWidth = clamp(lineWidth, 0.5f, 6.0f);
        beamHeight = clamp(beamHeight, 1.0f, 256.0f);
        maxDistance = clamp(maxDistance, 8.0f, 100000.0f);
        smoothingSpeed = clamp(smoothingSpeed, 1.0f, 30.0f);

        // A null list, as from a JSON file containing "waypoints": null, is replaced by an empty
        // one.
        if (waypoints == null) {
            waypoints = new ArrayList<>();
            return;
        }

        Set<String> usedIds = new LinkedHashSet<>();
        // Drops null entries and normalizes the rest. When several waypoints share an id, only the
        // first in list order survives, because usedIds.add returns false for each later one.
        waypoints.removeIf(waypoint -> {
            if (waypoint == null) {
                return true;
            }
            waypoint.normalize();
            return !usedIds.add(waypoint.id());
        });
    }

    private static float clamp(float value, float min, float max) {
        // NaN or an infinite value falls to the minimum, so a NaN markerOpacity becomes 0.0.
        return Float.isFinite(value) ? Math.max(min, Math.min(max, value)) : min;
    }
}
