// Stand-in for Minecraft's WorldBorder (net.minecraft.world.level.border): a square border around a center.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
	public static final double MAX_SIZE = 5.999997E7F;
	private double centerX;
	private double centerZ;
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

	public boolean isWithinBounds(AABB box) {
		return box.maxX > getMinX() && box.minX < getMaxX() && box.maxZ > getMinZ() && box.minZ < getMaxZ();
	}

	public double getDistanceToBorder(double x, double z) {
		return Math.min(Math.min(z - getMinZ(), getMaxZ() - z), Math.min(x - getMinX(), getMaxX() - x));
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

	public double getCenterX() {
		return centerX;
	}

	public double getCenterZ() {
		return centerZ;
	}

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public double getSize() {
		return size;
	}

	public void setSize(double size) {
		this.size = Math.min(size, MAX_SIZE);
	}
}
