// Stand-in for Minecraft's BlockOutlineRenderState (net.minecraft.client.renderer.state.level): the targeted block's outline.
package net.minecraft.client.renderer.state.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockOutlineRenderState(BlockPos pos, boolean isTranslucent, boolean highContrast, VoxelShape shape) {
}
