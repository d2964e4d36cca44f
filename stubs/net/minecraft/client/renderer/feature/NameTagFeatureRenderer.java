// Stand-in for Minecraft's NameTagFeatureRenderer (net.minecraft.client.renderer.feature): lays out submitted name tags as text.
package net.minecraft.client.renderer.feature;

import org.joml.Matrix4f;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class NameTagFeatureRenderer {
	private static Font.PreparedText prepareText(Font font, Submit submit) {
		return font.prepareText(submit.text().getVisualOrderText(), submit.x(), submit.y(), submit.color(), false,
			submit.displayMode() == Font.DisplayMode.SEE_THROUGH, submit.backgroundColor());
	}

	public record Submit(Matrix4f pose, float x, float y, Component text, int lightCoords, int color, int backgroundColor,
		Font.DisplayMode displayMode) {
	}
}
