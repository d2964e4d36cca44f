// Stand-in for Minecraft's FormattedText (net.minecraft.network.chat): text that can be walked piece by piece.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
	<T> Optional<T> visit(ContentConsumer<T> consumer);

	<T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

	default String getString() {
		StringBuilder builder = new StringBuilder();
		visit(text -> {
			builder.append(text);
			return Optional.empty();
		});
		return builder.toString();
	}

	static FormattedText of(String text) {
		return of(text, Style.EMPTY);
	}

	static FormattedText of(String text, Style style) {
		return new FormattedText() {
			@Override
			public <T> Optional<T> visit(ContentConsumer<T> consumer) {
				return consumer.accept(text);
			}

			@Override
			public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
				return consumer.accept(style.applyTo(parent), text);
			}
		};
	}

	interface ContentConsumer<T> {
		Optional<T> accept(String text);
	}

	interface StyledContentConsumer<T> {
		Optional<T> accept(Style style, String text);
	}
}
