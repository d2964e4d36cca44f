// Stand-in for Minecraft's VoxelShape (net.minecraft.world.phys.shapes): a block's shape as a union of boxes in block space.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public AABB bounds() {
		if (boxes.isEmpty())
			throw new UnsupportedOperationException("No bounds for empty shape.");
		AABB result = boxes.getFirst();
		for (AABB box : boxes)
			result = result.minmax(box);
		return result;
	}

	// Drops boxes fully inside another box and joins pairs that form one larger box.
	public VoxelShape optimize() {
		List<AABB> result = new ArrayList<>();
		for (AABB box : boxes) {
			if (result.stream().anyMatch(other -> encloses(other, box)))
				continue;
			result.removeIf(other -> encloses(box, other));
			result.add(box);
		}
		boolean merged = true;
		while (merged) {
			merged = false;
			outer:
			for (int i = 0; i < result.size(); i++) {
				for (int j = i + 1; j < result.size(); j++) {
					AABB joined = join(result.get(i), result.get(j));
					if (joined != null) {
						result.set(i, joined);
						result.remove(j);
						merged = true;
						break outer;
					}
				}
			}
		}
		return new VoxelShape(result);
	}

	private static boolean encloses(AABB outer, AABB inner) {
		return outer.minX <= inner.minX && outer.minY <= inner.minY && outer.minZ <= inner.minZ
			&& outer.maxX >= inner.maxX && outer.maxY >= inner.maxY && outer.maxZ >= inner.maxZ;
	}

	private static AABB join(AABB a, AABB b) {
		boolean sameX = a.minX == b.minX && a.maxX == b.maxX;
		boolean sameY = a.minY == b.minY && a.maxY == b.maxY;
		boolean sameZ = a.minZ == b.minZ && a.maxZ == b.maxZ;
		boolean touchX = a.maxX == b.minX || b.maxX == a.minX;
		boolean touchY = a.maxY == b.minY || b.maxY == a.minY;
		boolean touchZ = a.maxZ == b.minZ || b.maxZ == a.minZ;
		if (sameY && sameZ && touchX || sameX && sameZ && touchY || sameX && sameY && touchZ)
			return a.minmax(b);
		return null;
	}

	/**
	 * Returns the shape's own unmodifiable list here; Minecraft builds a new mutable list each
	 * call.
	 */
	public List<AABB> toAabbs() {
		return boxes;
	}

	/**
	 * Emits all twelve edges of every box, even inside the union; Minecraft gives only outline
	 * edges.
	 */
	public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
		for (AABB b : boxes) {
			for (double y : new double[] {b.minY, b.maxY})
				for (double z : new double[] {b.minZ, b.maxZ})
					consumer.consume(b.minX, y, z, b.maxX, y, z);
			for (double x : new double[] {b.minX, b.maxX})
				for (double z : new double[] {b.minZ, b.maxZ})
					consumer.consume(x, b.minY, z, x, b.maxY, z);
			for (double x : new double[] {b.minX, b.maxX})
				for (double y : new double[] {b.minY, b.maxY})
					consumer.consume(x, y, b.minZ, x, y, b.maxZ);
		}
	}

	public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
		if (isEmpty())
			return null;
		Vec3 delta = to.subtract(from);
		if (delta.lengthSqr() < 1.0E-7)
			return null;
		Vec3 local = from.add(delta.scale(0.001)).subtract(pos.getX(), pos.getY(), pos.getZ());
		for (AABB box : boxes)
			if (box.contains(local))
				return new BlockHitResult(from, Direction.getApproximateNearest(-delta.x, -delta.y, -delta.z), pos, true);
		return AABB.clip(boxes, from, to, pos);
	}

	@Override
	public String toString() {
		return "VoxelShape" + boxes;
	}
}
