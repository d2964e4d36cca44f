// Stand-in for Minecraft's GizmoStyle (net.minecraft.gizmos): stroke and fill colors of a debug shape.
package net.minecraft.gizmos;

public record GizmoStyle(int stroke, float strokeWidth, int fill) {
	public static GizmoStyle stroke(int color, float width) {
		return new GizmoStyle(color, width, 0);
	}

	public static GizmoStyle fill(int color) {
		return new GizmoStyle(0, 0.0F, color);
	}

	public static GizmoStyle strokeAndFill(int stroke, float width, int fill) {
		return new GizmoStyle(stroke, width, fill);
	}
}
