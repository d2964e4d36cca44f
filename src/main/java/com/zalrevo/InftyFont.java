/*
 * Builds chat components in the zalrevo:ui font and measures their width with that styling
 * applied.
 */
package com.zalrevo;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;

public final class InftyFont {

	private static final FontDescription UI_FONT = new FontDescription.Resource(
			Identifier.fromNamespaceAndPath("zalrevo", "ui"));

	private InftyFont() {
	}

	/**
	 * Every UI string is styled with the zalrevo:ui font resource.
	 */
	public static Component text(String value) {
		return Component.literal(value).withStyle(style -> style.withFont(UI_FONT));
	}

	/**
	 * Currently yields the same component as text.
	 */
	public static Component highResolutionText(String value) {
		return text(value);
	}

	/**
	 * Measures the styled component, so the width reflects the UI font rather than the default
	 * style.
	 */
	public static int width(Font font, String value) {
		return font.width(text(value));
	}
}
