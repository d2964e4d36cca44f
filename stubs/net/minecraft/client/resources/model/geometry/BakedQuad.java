// Stand-in for Minecraft's BakedQuad (net.minecraft.client.resources.model.geometry): one textured face of a baked model.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.core.Direction;

public record BakedQuad(int tintIndex, Direction direction, boolean shade) {
}
