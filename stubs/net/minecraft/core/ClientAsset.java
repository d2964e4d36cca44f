// Stand-in for Minecraft's ClientAsset (net.minecraft.core): an id naming a client-side asset such as a texture.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface ClientAsset {
	interface Texture extends ClientAsset {
		Identifier texturePath();
	}

	record ResourceTexture(Identifier id, Identifier texturePath) implements Texture {
		public ResourceTexture(Identifier id) {
			this(id, id.withPath(path -> "textures/" + path + ".png"));
		}
	}

	record DownloadedTexture(Identifier texturePath, String url) implements Texture {
	}
}
