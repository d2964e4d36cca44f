// Stand-in for Minecraft's Style (net.minecraft.network.chat): color, formats, events and font of a piece of text.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null, null, null, null);
	private final TextColor color;
	private final Integer shadowColor;
	private final Boolean bold;
	private final Boolean italic;
	private final Boolean underlined;
	private final Boolean strikethrough;
	private final Boolean obfuscated;
	private final ClickEvent clickEvent;
	private final HoverEvent hoverEvent;
	private final String insertion;
	private final FontDescription font;

	private Style(TextColor color, Integer shadowColor, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
			Boolean obfuscated, ClickEvent clickEvent, HoverEvent hoverEvent, String insertion, FontDescription font) {
		this.color = color;
		this.shadowColor = shadowColor;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = clickEvent;
		this.hoverEvent = hoverEvent;
		this.insertion = insertion;
		this.font = font;
	}

	/**
	 * Compares by value here, so any style with every field null counts as empty; Minecraft's
	 * Style.isEmpty checks identity with EMPTY. applyTo below still checks identity, even in this
	 * stub.
	 */
	public boolean isEmpty() {
		return this.equals(EMPTY);
	}

	public ClickEvent getClickEvent() {
		return clickEvent;
	}

	public Style withColor(TextColor color) {
		return new Style(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withColor(ChatFormatting format) {
		return withColor(format != null ? TextColor.fromLegacyFormat(format) : null);
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style withShadowColor(int argb) {
		return new Style(color, argb, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withoutShadow() {
		return withShadowColor(0);
	}

	public Style withBold(Boolean value) {
		return new Style(color, shadowColor, value, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withItalic(Boolean value) {
		return new Style(color, shadowColor, bold, value, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withUnderlined(Boolean value) {
		return new Style(color, shadowColor, bold, italic, value, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withStrikethrough(Boolean value) {
		return new Style(color, shadowColor, bold, italic, underlined, value, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withObfuscated(Boolean value) {
		return new Style(color, shadowColor, bold, italic, underlined, strikethrough, value, clickEvent, hoverEvent, insertion, font);
	}

	public Style withClickEvent(ClickEvent event) {
		return new Style(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent, insertion, font);
	}

	public Style withHoverEvent(HoverEvent event) {
		return new Style(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event, insertion, font);
	}

	public Style withFont(FontDescription value) {
		return new Style(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, value);
	}

	public Style applyFormat(ChatFormatting format) {
		return switch (format) {
			case OBFUSCATED -> withObfuscated(true);
			case BOLD -> withBold(true);
			case STRIKETHROUGH -> withStrikethrough(true);
			case UNDERLINE -> withUnderlined(true);
			case ITALIC -> withItalic(true);
			case RESET -> EMPTY;
			default -> withColor(format);
		};
	}

	public Style applyFormats(ChatFormatting... formats) {
		Style style = this;
		for (ChatFormatting format : formats)
			style = style.applyFormat(format);
		return style;
	}

	// Fills each unset field from the parent style.
	public Style applyTo(Style parent) {
		if (this == EMPTY)
			return parent;
		if (parent == EMPTY)
			return this;
		return new Style(color != null ? color : parent.color, shadowColor != null ? shadowColor : parent.shadowColor,
			bold != null ? bold : parent.bold, italic != null ? italic : parent.italic,
			underlined != null ? underlined : parent.underlined, strikethrough != null ? strikethrough : parent.strikethrough,
			obfuscated != null ? obfuscated : parent.obfuscated, clickEvent != null ? clickEvent : parent.clickEvent,
			hoverEvent != null ? hoverEvent : parent.hoverEvent, insertion != null ? insertion : parent.insertion,
			font != null ? font : parent.font);
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof Style s && Objects.equals(color, s.color) && Objects.equals(shadowColor, s.shadowColor)
			&& Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic) && Objects.equals(underlined, s.underlined)
			&& Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated)
			&& Objects.equals(clickEvent, s.clickEvent) && Objects.equals(hoverEvent, s.hoverEvent)
			&& Objects.equals(insertion, s.insertion) && Objects.equals(font, s.font);
	}

	@Override
	public int hashCode() {
		return Objects.hash(color, shadowColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	/**
	 * Prints only color, bold, italic and font, with nulls included; Minecraft's Style.toString
	 * names every set field and leaves out the unset ones.
	 */
	@Override
	public String toString() {
		return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", font=" + font + "}";
	}
}
