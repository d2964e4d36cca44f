// Stand-in for Minecraft's Direction (net.minecraft.core): the six block faces.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
	DOWN(0, 1, -1, "down", Axis.Y, 0, -1, 0),
	UP(1, 0, -1, "up", Axis.Y, 0, 1, 0),
	NORTH(2, 3, 2, "north", Axis.Z, 0, 0, -1),
	SOUTH(3, 2, 0, "south", Axis.Z, 0, 0, 1),
	WEST(4, 5, 1, "west", Axis.X, -1, 0, 0),
	EAST(5, 4, 3, "east", Axis.X, 1, 0, 0);

	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
	private final int data3d;
	private final int oppositeIndex;
	private final int data2d;
	private final String name;
	private final Axis axis;
	private final int stepX;
	private final int stepY;
	private final int stepZ;

	Direction(int data3d, int oppositeIndex, int data2d, String name, Axis axis, int stepX, int stepY, int stepZ) {
		this.data3d = data3d;
		this.oppositeIndex = oppositeIndex;
		this.data2d = data2d;
		this.name = name;
		this.axis = axis;
		this.stepX = stepX;
		this.stepY = stepY;
		this.stepZ = stepZ;
	}

	public static Direction fromYRot(double yRot) {
		return BY_2D[Mth.floor(yRot / 90.0 + 0.5) & 3];
	}

	public static Direction from2DDataValue(int value) {
		return BY_2D[Math.abs(value % 4)];
	}

	public static Direction getApproximateNearest(double x, double y, double z) {
		Direction best = NORTH;
		double bestDot = Double.NEGATIVE_INFINITY;
		for (Direction d : values()) {
			double dot = x * d.stepX + y * d.stepY + z * d.stepZ;
			if (dot > bestDot) {
				bestDot = dot;
				best = d;
			}
		}
		return best;
	}

	public int get3DDataValue() {
		return data3d;
	}

	public int get2DDataValue() {
		return data2d;
	}

	public Direction getOpposite() {
		return values()[oppositeIndex];
	}

	public Axis getAxis() {
		return axis;
	}

	public int getStepX() {
		return stepX;
	}

	public int getStepY() {
		return stepY;
	}

	public int getStepZ() {
		return stepZ;
	}

	public float toYRot() {
		return (data2d & 3) * 90;
	}

	public String getName() {
		return name;
	}

	public String getSerializedName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Axis {
		X("x"), Y("y"), Z("z");

		private final String name;

		Axis(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public double choose(double x, double y, double z) {
			return this == X ? x : this == Y ? y : z;
		}

		public int choose(int x, int y, int z) {
			return this == X ? x : this == Y ? y : z;
		}
	}
}
