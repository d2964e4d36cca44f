// Stand-in for Minecraft's ChunkSectionsToRender (net.minecraft.client.renderer.chunk): the sections prepared for this frame's draw.
package net.minecraft.client.renderer.chunk;

import java.util.List;

public record ChunkSectionsToRender(List<SectionRenderDispatcher.RenderSection> sections) {
}
