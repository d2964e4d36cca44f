// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer.rendertype): a named way of drawing geometry, with its texture if any.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderType {
	private final String name;
	private final Identifier texture;

	public RenderType(String name, Identifier texture) {
		this.name = name;
		this.texture = texture;
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}
}
