// Stand-in for Minecraft's ChatComponent (net.minecraft.client.gui.components): the chat history shown in the HUD.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;
import net.minecraft.util.FormattedCharSequence;

public class ChatComponent {
	private static final int LINES = 10;
	// The chat width at the default chatWidth option (1.0).
	private static final int WIDTH = 320;
	private final List<Component> allMessages = new ArrayList<>();

	public void addMessage(Component message) {
		addMessage(message, null, null);
	}

	// Every received line, system or player chat, ends here.
	public void addMessage(Component message, MessageSignature signature, GuiMessageTag tag) {
		// Kept without limit, unlike Minecraft's cap of 100; lines are not wrapped to the chat
		// width.
		allMessages.add(message);
	}

	// The last lines, newest at the bottom 40 above the foot of the screen, each a background fill then its text at x 2.
	public void extractRenderState(GuiGraphicsExtractor graphics, Font font, boolean focused) {
		ChatGraphicsAccess access = focused ? new DrawingFocusedGraphicsAccess(graphics, font) : new DrawingBackgroundGraphicsAccess(graphics, font);
		int first = Math.max(0, allMessages.size() - LINES);
		int bottom = graphics.guiHeight() - 40;
		graphics.pose().pushMatrix();
		graphics.pose().translate(2.0F, 0.0F);
		for (int i = first; i < allMessages.size(); i++) {
			int y = bottom - (allMessages.size() - 1 - i) * font.lineHeight;
			access.fill(-2, y - 1, WIDTH, y + font.lineHeight - 1, 0x80000000);
			// Opacity is always 1; Minecraft fades unfocused lines by age.
			access.handleMessage(y, 1.0F, allMessages.get(i).getVisualOrderText());
		}
		graphics.pose().popMatrix();
	}

	// Stand-in accessor: the received messages, oldest first.
	public List<Component> messages() {
		return allMessages;
	}

	public interface ChatGraphicsAccess {
		void fill(int x0, int y0, int x1, int y1, int color);

		boolean handleMessage(int textTop, float opacity, FormattedCharSequence message);
	}

	static class DrawingBackgroundGraphicsAccess implements ChatGraphicsAccess {
		private final GuiGraphicsExtractor graphics;
		private final Font font;

		DrawingBackgroundGraphicsAccess(GuiGraphicsExtractor graphics, Font font) {
			this.graphics = graphics;
			this.font = font;
		}

		@Override
		public void fill(int x0, int y0, int x1, int y1, int color) {
			graphics.fill(x0, y0, x1, y1, color);
		}

		@Override
		public boolean handleMessage(int textTop, float opacity, FormattedCharSequence message) {
			graphics.text(font, message, 0, textTop, 0x00FFFFFF | Math.round(opacity * 255.0F) << 24, true);
			return false;
		}
	}

	// While the chat screen is open; the stand-in has no hovered text, so it draws as the background access does.
	static class DrawingFocusedGraphicsAccess implements ChatGraphicsAccess {
		private final GuiGraphicsExtractor graphics;
		private final Font font;

		DrawingFocusedGraphicsAccess(GuiGraphicsExtractor graphics, Font font) {
			this.graphics = graphics;
			this.font = font;
		}

		@Override
		public void fill(int x0, int y0, int x1, int y1, int color) {
			graphics.fill(x0, y0, x1, y1, color);
		}

		@Override
		public boolean handleMessage(int textTop, float opacity, FormattedCharSequence message) {
			graphics.text(font, message, 0, textTop, 0x00FFFFFF | Math.round(opacity * 255.0F) << 24, true);
			return false;
		}
	}
}
