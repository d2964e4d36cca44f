// Stand-in for Minecraft's TextColor (net.minecraft.network.chat): an RGB text color, optionally a named legacy color.
package net.minecraft.network.chat;

import java.util.Locale;
import net.minecraft.ChatFormatting;

public final class TextColor {
	private final int value;
	private final String name;

	private TextColor(int value, String name) {
		this.value = value & 0xFFFFFF;
		this.name = name;
	}

	public static TextColor fromRgb(int rgb) {
		return new TextColor(rgb, null);
	}

	/**
	 * Makes a new instance on each call; Minecraft returns one shared instance for each legacy
	 * color.
	 */
	public static TextColor fromLegacyFormat(ChatFormatting format) {
		return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
	}

	public String serialize() {
		return name != null ? name : formatValue();
	}

	private String formatValue() {
		return String.format(Locale.ROOT, "#%06X", value);
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof TextColor c && value == c.value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}

	@Override
	public String toString() {
		return serialize();
	}
}
