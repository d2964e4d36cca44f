// Stand-in for Minecraft's FormattedCharSequence (net.minecraft.util): styled text fed to a sink code point by code point.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
	boolean accept(FormattedCharSink sink);

	static FormattedCharSequence forward(String text, Style style) {
		return sink -> {
			for (int i = 0; i < text.length(); ) {
				int codePoint = text.codePointAt(i);
				if (!sink.accept(i, style, codePoint))
					return false;
				i += Character.charCount(codePoint);
			}
			return true;
		};
	}

	static FormattedCharSequence composite(java.util.List<FormattedCharSequence> parts) {
		return sink -> {
			for (FormattedCharSequence part : parts)
				if (!part.accept(sink))
					return false;
			return true;
		};
	}
}
