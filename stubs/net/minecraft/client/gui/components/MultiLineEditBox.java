// Stand-in for Minecraft's MultiLineEditBox (net.minecraft.client.gui.components): a multi-line text area.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
	private final Font font;
	private String value = "";

	public MultiLineEditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	@Override
	public boolean charTyped(CharacterEvent event) {
		if (!isFocused() || !event.isAllowedChatCharacter()) return false;
		value += event.codepointAsString();
		return true;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		String[] lines = value.split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			graphics.text(font, lines[i], getX() + 4, getY() + 4 + i * font.lineHeight, 0xFFE0E0E0, true);
		}
	}
}
