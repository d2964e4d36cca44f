// Stand-in for Minecraft's DynamicTexture (net.minecraft.client.renderer.texture): a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

/**
 * The label is ignored and nothing reaches the GPU here, unlike Minecraft, which uploads the image
 * to a labelled GPU texture.
 */
public class DynamicTexture extends AbstractTexture {
	private NativeImage pixels;

	public DynamicTexture(Supplier<String> label, NativeImage pixels) {
		this.pixels = pixels;
	}

	@Override
	public void close() {
		if (pixels != null) {
			pixels.close();
			pixels = null;
		}
	}
}
