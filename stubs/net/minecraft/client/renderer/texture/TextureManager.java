// Stand-in for Minecraft's TextureManager (net.minecraft.client.renderer.texture): the registered textures by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Map<Identifier, AbstractTexture> byPath = new HashMap<>();

	// A texture registered again under the same id replaces the old one, which is closed.
	public void register(Identifier id, AbstractTexture texture) {
		AbstractTexture old = byPath.put(id, texture);
		if (old != null && old != texture) old.close();
	}
}
