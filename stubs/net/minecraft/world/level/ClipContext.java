// Stand-in for Minecraft's ClipContext (net.minecraft.world.level): a ray and which block shapes it collides with.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
	private final Vec3 from;
	private final Vec3 to;
	private final Block block;

	/**
	 * This stub drops the fluid and entity: rays never stop at fluids, and shapes never depend on
	 * the entity, unlike Minecraft.
	 */
	public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
		this.from = from;
		this.to = to;
		this.block = block;
	}

	public Vec3 getFrom() {
		return from;
	}

	public Vec3 getTo() {
		return to;
	}

	public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
		return block.get(state, level, pos);
	}

	public enum Block {
		COLLIDER,
		OUTLINE,
		VISUAL,
		FALLDAMAGE_RESETTING;

		public VoxelShape get(BlockState state, BlockGetter level, BlockPos pos) {
			return switch (this) {
				case COLLIDER -> state.getCollisionShape(level, pos);
				case OUTLINE -> state.getShape(level, pos);
				case VISUAL -> state.getVisualShape(level, pos);
				case FALLDAMAGE_RESETTING -> Shapes.empty();
			};
		}
	}

	public enum Fluid {
		NONE,
	}
}
