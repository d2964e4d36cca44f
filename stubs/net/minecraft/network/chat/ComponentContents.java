// Stand-in for Minecraft's ComponentContents (net.minecraft.network.chat): the own text of a Component (literal, translatable...).
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
	default <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
		return Optional.empty();
	}

	default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
		return Optional.empty();
	}
}
