// Stand-in for Minecraft's DynamicTexture (net.minecraft.client.renderer.texture): a texture made from an image in memory.
package net.minecraft.client.renderer.texture;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
	private final Supplier<String> label;
	private NativeImage pixels;

	public DynamicTexture(Supplier<String> label, NativeImage pixels) {
		this.label = label;
		this.pixels = pixels;
	}

	public NativeImage getPixels() {
		return pixels;
	}

	public String label() {
		return label.get();
	}

	@Override
	public void close() {
		if (pixels != null) {
			pixels.close();
			pixels = null;
		}
	}
}
