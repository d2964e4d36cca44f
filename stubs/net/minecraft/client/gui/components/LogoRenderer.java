// Stand-in for Minecraft's LogoRenderer (net.minecraft.client.gui.components): draws the title logo (a texture; no text).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public class LogoRenderer {

	public LogoRenderer(boolean keepLogoThroughFade) {
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int screenWidth, float alpha, int y) {
		// The logo and edition are textures; texture draws are not recorded by the stand-in.
	}
}
