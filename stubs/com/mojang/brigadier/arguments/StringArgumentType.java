// Stand-in for Brigadier's StringArgumentType (com.mojang.brigadier.arguments): a single-word or rest-of-line string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
	private final StringType type;

	private StringArgumentType(StringType type) {
		this.type = type;
	}

	/** One word of 0-9 A-Z a-z _ - . + only. */
	public static StringArgumentType word() {
		return new StringArgumentType(StringType.SINGLE_WORD);
	}

	/** All the rest of the line, spaces and symbols included. */
	public static StringArgumentType greedyString() {
		return new StringArgumentType(StringType.GREEDY_PHRASE);
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) {
		if (type == StringType.GREEDY_PHRASE) {
			String text = reader.getRemaining();
			reader.setCursor(reader.getString().length());
			return text;
		}
		return reader.readUnquotedString();
	}

	@Override
	public String toString() {
		return "string()";
	}

	public enum StringType {
		SINGLE_WORD,
		GREEDY_PHRASE
	}
}
