// Stand-in for Blaze3D's NativeImage (com.mojang.blaze3d.platform): an RGBA image in memory, read from PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
	private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
	private final int width;
	private final int height;
	private int[] pixels;

	/**
	 * useCalloc is ignored here because a Java array always starts zeroed. The game allocates
	 * native memory and zeroes it only when useCalloc is true.
	 */
	public NativeImage(int width, int height, boolean useCalloc) {
		if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	public static NativeImage read(InputStream stream) throws IOException {
		byte[] bytes = stream.readAllBytes();
		if (bytes.length < PNG_SIGNATURE.length || !Arrays.equals(bytes, 0, PNG_SIGNATURE.length, PNG_SIGNATURE, 0, PNG_SIGNATURE.length)) {
			throw new IOException("Bad PNG Signature");
		}
		BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(bytes));
		if (decoded == null) throw new IOException("Could not load image");
		NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight(), false);
		decoded.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
		return image;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Sets a pixel from an ARGB colour. */
	public void setPixel(int x, int y, int argb) {
		pixels()[index(x, y)] = argb;
	}

	/** Copies the overlapping top-left area of another image into this one. */
	public void copyFrom(NativeImage other) {
		int[] source = other.pixels();
		int[] target = pixels();
		int rowWidth = Math.min(width, other.width);
		for (int y = 0; y < Math.min(height, other.height); y++) {
			System.arraycopy(source, y * other.width, target, y * width, rowWidth);
		}
	}

	@Override
	public void close() {
		pixels = null;
	}

	private int[] pixels() {
		if (pixels == null) throw new IllegalStateException("Image is not allocated.");
		return pixels;
	}

	private int index(int x, int y) {
		if (x < 0 || x >= width || y < 0 || y >= height) {
			throw new IllegalArgumentException(String.format(Locale.ROOT, "(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
		}
		return y * width + x;
	}
}
