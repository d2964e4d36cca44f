// Stand-in for Minecraft's LevelLightEngine (net.minecraft.world.level.lighting): light levels computed from the placed blocks.
package net.minecraft.world.level.lighting;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

public class LevelLightEngine {
	private final BlockGetter level;
	private final Set<BlockPos> placed = new HashSet<>();

	public LevelLightEngine(BlockGetter level) {
		this.level = level;
	}

	public void checkBlock(BlockPos pos) {
		if (level.getBlockState(pos).isAir())
			placed.remove(pos);
		else
			placed.add(pos.immutable());
	}

	// Sky light is 15 unless an occluding block stands above; block light falls off by one per block (Manhattan distance) from each emitter.
	public int getLightValue(LightLayer layer, BlockPos pos) {
		int light = 0;
		for (BlockPos other : placed) {
			BlockState state = level.getBlockState(other);
			if (layer == LightLayer.SKY) {
				if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() > pos.getY() && state.canOcclude())
					return 0;
			} else {
				// Nothing blocks block light in this stub; in Minecraft, opaque blocks stop its
				// spread.
				light = Math.max(light, state.getLightEmission() - other.distManhattan(pos));
			}
		}
		return layer == LightLayer.SKY ? 15 : light;
	}

	public int getRawBrightness(BlockPos pos, int skyDarken) {
		int sky = getLightValue(LightLayer.SKY, pos) - skyDarken;
		int block = getLightValue(LightLayer.BLOCK, pos);
		return Math.max(block, sky);
	}
}
