// Stand-in for Minecraft's OverlayTexture (net.minecraft.client.renderer.texture): packed hurt/white overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	public static final int NO_WHITE_U = 0;
	public static final int WHITE_OVERLAY_V = 10;
	public static final int NO_OVERLAY = pack(NO_WHITE_U, WHITE_OVERLAY_V);

	public static int pack(int u, int v) {
		return u | v << 16;
	}
}
