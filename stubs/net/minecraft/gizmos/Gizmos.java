// Stand-in for Minecraft's Gizmos (net.minecraft.gizmos): debug shapes submitted for this frame; the stand-in records them.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
	private static final int LIMIT = 65536;
	private static final List<String> EMITTED = new ArrayList<>();

	private Gizmos() {
	}

	public static void line(Vec3 start, Vec3 end, int color, float width) {
		record("line " + start + " " + end + String.format(" #%08X %.2f", color, width));
	}

	public static void point(Vec3 position, int color, float size) {
		record("point " + position + String.format(" #%08X %.2f", color, size));
	}

	public static void arrow(Vec3 start, Vec3 end, int color) {
		record("arrow " + start + " " + end + String.format(" #%08X", color));
	}

	public static void cuboid(AABB box, GizmoStyle style) {
		record("cuboid " + box + " " + style);
	}

	private static synchronized void record(String gizmo) {
		if (EMITTED.size() >= LIMIT)
			EMITTED.clear();
		EMITTED.add(gizmo);
	}

	// What was submitted since the last call (the launcher or a test reads it); clears the record.
	public static synchronized List<String> drain() {
		List<String> copy = List.copyOf(EMITTED);
		EMITTED.clear();
		return copy;
	}
}
