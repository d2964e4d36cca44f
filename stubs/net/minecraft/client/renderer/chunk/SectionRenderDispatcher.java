// Stand-in for Minecraft's SectionRenderDispatcher (net.minecraft.client.renderer.chunk): the 16³ block sections the level draws.
package net.minecraft.client.renderer.chunk;

import net.minecraft.core.BlockPos;

public class SectionRenderDispatcher {
	public class RenderSection {
		private final BlockPos renderOrigin;

		// sectionNode is a packed section position (SectionPos.asLong: 22 bits x, 22 bits z, 20 bits y).
		public RenderSection(int index, long sectionNode) {
			// index is ignored, unlike in the game's section.
			int x = (int) (sectionNode >> 42);
			int y = (int) (sectionNode << 44 >> 44);
			int z = (int) (sectionNode << 22 >> 42);
			this.renderOrigin = new BlockPos(x << 4, y << 4, z << 4);
		}

		public BlockPos getRenderOrigin() {
			return renderOrigin;
		}
	}
}
