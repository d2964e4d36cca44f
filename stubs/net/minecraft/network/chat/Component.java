// Stand-in for Minecraft's Component (net.minecraft.network.chat): styled chat text with siblings.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
	Style getStyle();

	ComponentContents getContents();

	List<Component> getSiblings();

	default MutableComponent plainCopy() {
		return MutableComponent.create(getContents());
	}

	/**
	 * This stub copies each sibling in depth, while Minecraft's copy puts the very same sibling
	 * objects into a new list, so changing a sibling there also changes the original.
	 */
	default MutableComponent copy() {
		MutableComponent copy = plainCopy().setStyle(getStyle());
		for (Component sibling : getSiblings())
			copy.append(sibling.copy());
		return copy;
	}

	FormattedCharSequence getVisualOrderText();

	@Override
	default <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
		Optional<T> result = getContents().visit(consumer);
		if (result.isPresent())
			return result;
		for (Component sibling : getSiblings()) {
			result = sibling.visit(consumer);
			if (result.isPresent())
				return result;
		}
		return Optional.empty();
	}

	@Override
	default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style parent) {
		Style style = getStyle().applyTo(parent);
		Optional<T> result = getContents().visit(consumer, style);
		if (result.isPresent())
			return result;
		for (Component sibling : getSiblings()) {
			result = sibling.visit(consumer, style);
			if (result.isPresent())
				return result;
		}
		return Optional.empty();
	}

	static MutableComponent literal(String text) {
		return MutableComponent.create(PlainTextContents.create(text));
	}

	static MutableComponent empty() {
		return MutableComponent.create(PlainTextContents.EMPTY);
	}

	static MutableComponent translatable(String key) {
		return MutableComponent.create(new TranslatableContents(key, null, TranslatableContents.NO_ARGS));
	}

	static MutableComponent translatable(String key, Object... args) {
		return MutableComponent.create(new TranslatableContents(key, null, args));
	}
}
