// Stand-in for Minecraft's MutableComponent (net.minecraft.network.chat): a Component whose style and siblings can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings;
	private Style style;

	MutableComponent(ComponentContents contents, List<Component> siblings, Style style) {
		this.contents = contents;
		this.siblings = siblings;
		this.style = style;
	}

	public static MutableComponent create(ComponentContents contents) {
		return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY);
	}

	@Override
	public ComponentContents getContents() {
		return contents;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	@Override
	public Style getStyle() {
		return style;
	}

	public MutableComponent setStyle(Style style) {
		this.style = style;
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(UnaryOperator<Style> modifier) {
		return setStyle(modifier.apply(getStyle()));
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		return setStyle(getStyle().applyFormats(formats));
	}

	public MutableComponent withStyle(ChatFormatting format) {
		return setStyle(getStyle().applyFormat(format));
	}

	public MutableComponent withColor(int color) {
		return setStyle(getStyle().withColor(color));
	}

	/**
	 * This stub builds a new sequence on every call, one forward piece per styled text run;
	 * Minecraft's MutableComponent caches the result for each language and orders it through
	 * Language.getVisualOrder.
	 */
	@Override
	public FormattedCharSequence getVisualOrderText() {
		List<FormattedCharSequence> parts = new ArrayList<>();
		visit((partStyle, text) -> {
			parts.add(FormattedCharSequence.forward(text, partStyle));
			return Optional.empty();
		}, Style.EMPTY);
		return FormattedCharSequence.composite(parts);
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof MutableComponent c && contents.equals(c.contents) && style.equals(c.style)
			&& siblings.equals(c.siblings);
	}

	@Override
	public int hashCode() {
		return Objects.hash(contents, style, siblings);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(contents.toString());
		if (!style.isEmpty())
			builder.append("[style=").append(style).append(']');
		if (!siblings.isEmpty())
			builder.append("[siblings=").append(siblings).append(']');
		return builder.toString();
	}
}
