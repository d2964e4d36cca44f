// Stand-in for Minecraft's AABB (net.minecraft.world.phys): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
	private static final double EPSILON = 1.0E-7;
	public final double minX;
	public final double minY;
	public final double minZ;
	public final double maxX;
	public final double maxY;
	public final double maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		minX = Math.min(x1, x2);
		minY = Math.min(y1, y2);
		minZ = Math.min(z1, z2);
		maxX = Math.max(x1, x2);
		maxY = Math.max(y1, y2);
		maxZ = Math.max(z1, z2);
	}

	public AABB(BlockPos pos) {
		this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
	}

	public AABB(Vec3 a, Vec3 b) {
		this(a.x, a.y, a.z, b.x, b.y, b.z);
	}

	public static AABB unitCubeFromLowerCorner(Vec3 corner) {
		return new AABB(corner.x, corner.y, corner.z, corner.x + 1.0, corner.y + 1.0, corner.z + 1.0);
	}

	public static AABB ofSize(Vec3 center, double width, double height, double depth) {
		return new AABB(center.x - width / 2.0, center.y - height / 2.0, center.z - depth / 2.0,
			center.x + width / 2.0, center.y + height / 2.0, center.z + depth / 2.0);
	}

	public double getXsize() {
		return maxX - minX;
	}

	public double getYsize() {
		return maxY - minY;
	}

	public double getZsize() {
		return maxZ - minZ;
	}

	public double getSize() {
		return (getXsize() + getYsize() + getZsize()) / 3.0;
	}

	public Vec3 getCenter() {
		return new Vec3((minX + maxX) / 2.0, (minY + maxY) / 2.0, (minZ + maxZ) / 2.0);
	}

	public Vec3 getBottomCenter() {
		return new Vec3((minX + maxX) / 2.0, minY, (minZ + maxZ) / 2.0);
	}

	public Vec3 getMinPosition() {
		return new Vec3(minX, minY, minZ);
	}

	public Vec3 getMaxPosition() {
		return new Vec3(maxX, maxY, maxZ);
	}

	public AABB setMinY(double value) {
		return new AABB(minX, value, minZ, maxX, maxY, maxZ);
	}

	public AABB setMaxY(double value) {
		return new AABB(minX, minY, minZ, maxX, value, maxZ);
	}

	public AABB inflate(double amount) {
		return inflate(amount, amount, amount);
	}

	public AABB inflate(double x, double y, double z) {
		return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
	}

	public AABB deflate(double amount) {
		return inflate(-amount);
	}

	public AABB expandTowards(Vec3 delta) {
		return expandTowards(delta.x, delta.y, delta.z);
	}

	public AABB expandTowards(double x, double y, double z) {
		return new AABB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ,
			x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
	}

	public AABB move(double x, double y, double z) {
		return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
	}

	public AABB move(Vec3 delta) {
		return move(delta.x, delta.y, delta.z);
	}

	public AABB move(BlockPos pos) {
		return move(pos.getX(), pos.getY(), pos.getZ());
	}

	public AABB intersect(AABB other) {
		return new AABB(Math.max(minX, other.minX), Math.max(minY, other.minY), Math.max(minZ, other.minZ),
			Math.min(maxX, other.maxX), Math.min(maxY, other.maxY), Math.min(maxZ, other.maxZ));
	}

	public AABB minmax(AABB other) {
		return new AABB(Math.min(minX, other.minX), Math.min(minY, other.minY), Math.min(minZ, other.minZ),
			Math.max(maxX, other.maxX), Math.max(maxY, other.maxY), Math.max(maxZ, other.maxZ));
	}

	public boolean intersects(AABB other) {
		return intersects(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
	}

	public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
		return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
	}

	public boolean contains(Vec3 point) {
		return contains(point.x, point.y, point.z);
	}

	public boolean contains(double x, double y, double z) {
		return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
	}

	public boolean hasNaN() {
		return Double.isNaN(minX) || Double.isNaN(minY) || Double.isNaN(minZ) || Double.isNaN(maxX) || Double.isNaN(maxY) || Double.isNaN(maxZ);
	}

	// Slab method: the first point where the segment from..to enters this box.
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		double[] t = {1.0};
		if (clipFraction(from, to, t) == null)
			return Optional.empty();
		Vec3 d = to.subtract(from);
		return Optional.of(from.add(d.scale(t[0])));
	}

	// The nearest entry of from..to into any of the boxes (moved to pos), or null.
	public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
		double[] t = {1.0};
		double best = Double.MAX_VALUE;
		Direction face = null;
		for (AABB box : boxes) {
			Direction entry = box.move(pos).clipFraction(from, to, t);
			if (entry != null && t[0] < best) {
				best = t[0];
				face = entry;
			}
		}
		if (face == null)
			return null;
		return new BlockHitResult(from.add(to.subtract(from).scale(best)), face, pos, false);
	}

	// Returns the entry face (null if missed or starting inside); t[0] receives the entry fraction along from..to.
	private Direction clipFraction(Vec3 from, Vec3 to, double[] t) {
		double[] start = {from.x, from.y, from.z};
		double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] min = {minX, minY, minZ};
		double[] max = {maxX, maxY, maxZ};
		Direction[][] faces = {
			{Direction.WEST, Direction.EAST},
			{Direction.DOWN, Direction.UP},
			{Direction.NORTH, Direction.SOUTH}};
		double enter = 0.0, exit = 1.0;
		Direction face = null;
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < EPSILON) {
				if (start[axis] < min[axis] || start[axis] > max[axis])
					return null;
				continue;
			}
			double t1 = (min[axis] - start[axis]) / delta[axis];
			double t2 = (max[axis] - start[axis]) / delta[axis];
			Direction entryFace = delta[axis] > 0 ? faces[axis][0] : faces[axis][1];
			if (t1 > t2) {
				double swap = t1;
				t1 = t2;
				t2 = swap;
			}
			if (t1 > enter) {
				enter = t1;
				face = entryFace;
			}
			exit = Math.min(exit, t2);
			if (enter > exit)
				return null;
		}
		if (face == null)
			return null;
		t[0] = enter;
		return face;
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof AABB b && Double.compare(b.minX, minX) == 0 && Double.compare(b.minY, minY) == 0
			&& Double.compare(b.minZ, minZ) == 0 && Double.compare(b.maxX, maxX) == 0 && Double.compare(b.maxY, maxY) == 0
			&& Double.compare(b.maxZ, maxZ) == 0;
	}

	@Override
	public int hashCode() {
		int h = Double.hashCode(minX);
		h = 31 * h + Double.hashCode(minY);
		h = 31 * h + Double.hashCode(minZ);
		h = 31 * h + Double.hashCode(maxX);
		h = 31 * h + Double.hashCode(maxY);
		return 31 * h + Double.hashCode(maxZ);
	}

	@Override
	public String toString() {
		return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
	}
}
