// Stand-in for Minecraft's LightCoordsUtil (net.minecraft.util): packs block and sky light into one int.
package net.minecraft.util;

public final class LightCoordsUtil {
	private LightCoordsUtil() {
	}

	public static int pack(int block, int sky) {
		return block << 4 | sky << 20;
	}

	public static int block(int coords) {
		return coords >>> 4 & 0xF;
	}

	public static int sky(int coords) {
		return coords >>> 20 & 0xF;
	}

	public static int lightCoordsWithEmission(int coords, int emission) {
		if (emission == 0)
			return coords;
		return pack(Math.max(block(coords), emission), Math.max(sky(coords), emission));
	}
}
