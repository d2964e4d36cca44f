// Stand-in for Minecraft's Font (net.minecraft.client.gui): text metrics with a fixed width per character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;

	public int width(String text) {
		// Every code point counts 6 wide, formatting codes included; the real font measures each
		// glyph and skips formatting codes.
		return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public PreparedText prepareText(FormattedCharSequence text, float x, float y, int color, boolean dropShadow,
			boolean includeEmpty, int backgroundColor) {
		return new Prepared(plain(text), x, y, color, dropShadow, backgroundColor);
	}

	private static String plain(FormattedCharSequence text) {
		StringBuilder out = new StringBuilder();
		text.accept((index, style, codePoint) -> {
			out.appendCodePoint(codePoint);
			return true;
		});
		return out.toString();
	}

	public interface PreparedText {
		// Stand-in accessor: the laid-out characters, for the launcher to print.
		String text();
	}

	private record Prepared(String text, float x, float y, int color, boolean dropShadow, int backgroundColor)
			implements PreparedText {
	}

	public enum DisplayMode {
		NORMAL,
		SEE_THROUGH,
	}
}
