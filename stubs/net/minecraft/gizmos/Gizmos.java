// Stand-in for Minecraft's Gizmos (net.minecraft.gizmos): debug shapes submitted for this frame; the stand-in records them as the launcher prints them.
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

	/**
	 * Widths and sizes are not recorded, though Minecraft draws with them.
	 */
	public static void line(Vec3 start, Vec3 end, int color, float width) {
		record("line " + xyz(start.x, start.y, start.z) + " " + xyz(end.x, end.y, end.z) + String.format(" #%08X", color));
	}

	public static void point(Vec3 position, int color, float size) {
		record("point " + xyz(position.x, position.y, position.z) + String.format(" #%08X", color));
	}

	public static void arrow(Vec3 start, Vec3 end, int color) {
		record("arrow " + xyz(start.x, start.y, start.z) + " " + xyz(end.x, end.y, end.z) + String.format(" #%08X", color));
	}

	public static void cuboid(AABB box, GizmoStyle style) {
		record("box " + xyz(box.minX, box.minY, box.minZ) + " " + xyz(box.maxX, box.maxY, box.maxZ)
			+ (style.stroke() != 0 ? String.format(" #%08X", style.stroke()) : "") + (style.fill() != 0 ? String.format(" fill #%08X", style.fill()) : ""));
	}

	// Stand-in: a world position as the launcher prints it, "x,y,z" to two decimals.
	public static String xyz(double x, double y, double z) {
		return number(x) + "," + number(y) + "," + number(z);
	}

	private static String number(double value) {
		double rounded = Math.round(value * 100.0) / 100.0;
		return rounded == (long) rounded ? Long.toString((long) rounded) : Double.toString(rounded);
	}

	private static synchronized void record(String gizmo) {
		// Undrained, the record is wiped at 65536 entries before the next one is added.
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
