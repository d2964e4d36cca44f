// Stand-in for Minecraft's ChatFormatting (net.minecraft): the legacy § color and format codes.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
	/**
	 * Only nine of the game's codes exist; values() and valueOf lack BLACK, WHITE and others.
	 */
	GOLD('6', 0xFFAA00),
	DARK_GRAY('8', 0x555555),
	RED('c', 0xFF5555),
	OBFUSCATED('k', true),
	BOLD('l', true),
	STRIKETHROUGH('m', true),
	UNDERLINE('n', true),
	ITALIC('o', true),
	RESET('r', null);

	private final boolean isFormat;
	private final String toString;
	private final Integer color;

	ChatFormatting(char code, Integer color) {
		this(code, false, color);
	}

	ChatFormatting(char code, boolean isFormat) {
		this(code, isFormat, null);
	}

	ChatFormatting(char code, boolean isFormat, Integer color) {
		this.isFormat = isFormat;
		this.color = color;
		this.toString = "\u00a7" + code;
	}

	public boolean isColor() {
		return !isFormat && this != RESET;
	}

	public Integer getColor() {
		return color;
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	@Override
	public String toString() {
		return toString;
	}
}
