// Stand-in for Minecraft's Vec3i (net.minecraft.core): an integer 3D vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
	private final int x;
	private final int y;
	private final int z;

	public Vec3i(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Vec3i offset(int dx, int dy, int dz) {
		return dx == 0 && dy == 0 && dz == 0 ? this : new Vec3i(x + dx, y + dy, z + dz);
	}

	public int distManhattan(Vec3i other) {
		return Math.abs(x - other.getX()) + Math.abs(y - other.getY()) + Math.abs(z - other.getZ());
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof Vec3i v && x == v.getX() && y == v.getY() && z == v.getZ();
	}

	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}

	@Override
	public int compareTo(Vec3i other) {
		if (y != other.getY())
			return Integer.compare(y, other.getY());
		return z != other.getZ() ? Integer.compare(z, other.getZ()) : Integer.compare(x, other.getX());
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
