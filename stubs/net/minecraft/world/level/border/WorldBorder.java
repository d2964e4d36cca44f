// Stand-in for Minecraft's WorldBorder (net.minecraft.world.level.border): a square border around a center.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	public static final double MAX_SIZE = 5.999997E7F;
	private double centerX;
	private double centerZ;
	/**
	 * Nothing here moves or resizes the border, unlike the game's border, so the center stays at
	 * 0, 0 and the size at MAX_SIZE.
	 */
	private double size = MAX_SIZE;

	public boolean isWithinBounds(BlockPos pos) {
		return isWithinBounds(pos.getX(), pos.getZ());
	}

	public boolean isWithinBounds(double x, double z) {
		return isWithinBounds(x, z, 0.0);
	}

	public boolean isWithinBounds(double x, double z, double margin) {
		return x >= getMinX() - margin && x < getMaxX() + margin && z >= getMinZ() - margin && z < getMaxZ() + margin;
	}

	public double getMinX() {
		return Math.max(centerX - size / 2.0, -MAX_SIZE / 2.0);
	}

	public double getMinZ() {
		return Math.max(centerZ - size / 2.0, -MAX_SIZE / 2.0);
	}

	public double getMaxX() {
		return Math.min(centerX + size / 2.0, MAX_SIZE / 2.0);
	}

	public double getMaxZ() {
		return Math.min(centerZ + size / 2.0, MAX_SIZE / 2.0);
	}
}
