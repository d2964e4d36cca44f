// Stand-in for Minecraft's BlockState (net.minecraft.world.level.block.state): one state of a block (the stand-in has one per block).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block owner;

	public BlockState(Block owner) {
		this.owner = owner;
	}

	public Block getBlock() {
		return owner;
	}

	public boolean isAir() {
		return owner.properties().isAir;
	}

	public float getDestroySpeed(BlockGetter level, BlockPos pos) {
		return owner.properties().destroyTime;
	}

	public int getLightEmission() {
		return owner.properties().lightEmission.applyAsInt(this);
	}

	public boolean canOcclude() {
		return owner.properties().canOcclude;
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return owner.getShape(this, level, pos);
	}

	public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
		return owner.getCollisionShape(this, level, pos);
	}

	public VoxelShape getVisualShape(BlockGetter level, BlockPos pos) {
		return owner.getVisualShape(this, level, pos);
	}

	@Override
	public String toString() {
		return "Block{" + owner.builtInRegistryKey() + "}";
	}
}
