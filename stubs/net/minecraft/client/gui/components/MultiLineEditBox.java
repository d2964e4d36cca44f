// Stand-in for Minecraft's MultiLineEditBox (net.minecraft.client.gui.components): a multi-line text area; the mod only tests for it as the focused widget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
	public MultiLineEditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}
}
