// Stand-in for Minecraft's BlockGetter (net.minecraft.world.level): reads blocks and ray-marches through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
	BlockState getBlockState(BlockPos pos);

	// Visits each block the segment passes through (as the real traverseBlocks does) and returns the first shape hit.
	default BlockHitResult clip(ClipContext context) {
		Vec3 from = context.getFrom();
		Vec3 to = context.getTo();
		Vec3 back = from.subtract(to);
		BlockHitResult miss = BlockHitResult.miss(to, Direction.getApproximateNearest(back.x, back.y, back.z), BlockPos.containing(to));
		if (from.equals(to))
			return miss;
		double endX = Mth.lerp(-1.0E-7, to.x, from.x);
		double endY = Mth.lerp(-1.0E-7, to.y, from.y);
		double endZ = Mth.lerp(-1.0E-7, to.z, from.z);
		double startX = Mth.lerp(-1.0E-7, from.x, to.x);
		double startY = Mth.lerp(-1.0E-7, from.y, to.y);
		double startZ = Mth.lerp(-1.0E-7, from.z, to.z);
		int x = Mth.floor(startX), y = Mth.floor(startY), z = Mth.floor(startZ);
		BlockHitResult hit = clipBlock(context, new BlockPos(x, y, z));
		if (hit != null)
			return hit;
		double dx = endX - startX, dy = endY - startY, dz = endZ - startZ;
		int stepX = Mth.sign(dx), stepY = Mth.sign(dy), stepZ = Mth.sign(dz);
		double deltaX = stepX == 0 ? Double.MAX_VALUE : stepX / dx;
		double deltaY = stepY == 0 ? Double.MAX_VALUE : stepY / dy;
		double deltaZ = stepZ == 0 ? Double.MAX_VALUE : stepZ / dz;
		double tX = deltaX * (stepX > 0 ? 1.0 - Mth.frac(startX) : Mth.frac(startX));
		double tY = deltaY * (stepY > 0 ? 1.0 - Mth.frac(startY) : Mth.frac(startY));
		double tZ = deltaZ * (stepZ > 0 ? 1.0 - Mth.frac(startZ) : Mth.frac(startZ));
		while (tX <= 1.0 || tY <= 1.0 || tZ <= 1.0) {
			if (tX < tY) {
				if (tX < tZ) {
					x += stepX;
					tX += deltaX;
				} else {
					z += stepZ;
					tZ += deltaZ;
				}
			} else if (tY < tZ) {
				y += stepY;
				tY += deltaY;
			} else {
				z += stepZ;
				tZ += deltaZ;
			}
			hit = clipBlock(context, new BlockPos(x, y, z));
			if (hit != null)
				return hit;
		}
		return miss;
	}

	private BlockHitResult clipBlock(ClipContext context, BlockPos pos) {
		BlockState state = getBlockState(pos);
		// This stub checks only the block's shape; Minecraft's clip also tests the fluid's shape
		// at each position and keeps the nearer hit.
		return context.getBlockShape(state, this, pos).clip(context.getFrom(), context.getTo(), pos);
	}
}
