// Stand-in for Minecraft's TranslatableContents (net.minecraft.network.chat.contents): a translation key with arguments.
package net.minecraft.network.chat.contents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TranslatableContents implements ComponentContents {
	public static final Object[] NO_ARGS = new Object[0];
	private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private final String key;
	private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	public Object[] getArgs() {
		return args;
	}

	// No game language is loaded, so the format is the fallback or the key itself, as in the real game for a missing key.
	private List<FormattedText> decompose() {
		String format = fallback != null ? fallback : key;
		List<FormattedText> parts = new ArrayList<>();
		Matcher matcher = FORMAT_PATTERN.matcher(format);
		int last = 0;
		int nextArg = 0;
		while (matcher.find()) {
			if (matcher.start() > last)
				parts.add(FormattedText.of(format.substring(last, matcher.start())));
			String type = matcher.group(2);
			if ("%".equals(type)) {
				parts.add(FormattedText.of("%"));
			} else if ("s".equals(type)) {
				int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : nextArg++;
				parts.add(argument(index));
			} else {
				// Any other specifier, including a lone % at the end, stays as raw text in this
				// stub; Minecraft rejects it and shows the whole format string unformatted.
				parts.add(FormattedText.of(matcher.group()));
			}
			last = matcher.end();
		}
		if (last < format.length())
			parts.add(FormattedText.of(format.substring(last)));
		return parts;
	}

	private FormattedText argument(int index) {
		// An index outside the arguments gives empty text in this stub; Minecraft treats it as a
		// format error and shows the whole format string as it is.
		if (index < 0 || index >= args.length)
			return FormattedText.of("");
		Object arg = args[index];
		return arg instanceof Component component ? component : FormattedText.of(String.valueOf(arg));
	}

	@Override
	public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
		for (FormattedText part : decompose()) {
			Optional<T> result = part.visit(consumer);
			if (result.isPresent())
				return result;
		}
		return Optional.empty();
	}

	@Override
	public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
		for (FormattedText part : decompose()) {
			Optional<T> result = part.visit(consumer, style);
			if (result.isPresent())
				return result;
		}
		return Optional.empty();
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
			&& Arrays.equals(args, t.args);
	}

	@Override
	public int hashCode() {
		return (key.hashCode() * 31 + Objects.hashCode(fallback)) * 31 + Arrays.hashCode(args);
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
