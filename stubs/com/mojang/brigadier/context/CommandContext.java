// Stand-in for Brigadier's CommandContext (com.mojang.brigadier.context): what a running command sees (source, typed arguments).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public class CommandContext<S> {
	private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = Map.of(
			boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class, char.class, Character.class,
			int.class, Integer.class, long.class, Long.class, float.class, Float.class, double.class, Double.class);
	private final S source;
	private final Map<String, ParsedArgument<S, ?>> arguments;
	private final Command<S> command;

	/**
	 * The input, rootNode and range arguments are dropped here; Brigadier's CommandContext keeps
	 * them and returns them from getInput, getRootNode and getRange.
	 */
	public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
			CommandNode<S> rootNode, StringRange range) {
		this.source = source;
		this.arguments = arguments;
		this.command = command;
	}

	public S getSource() {
		return source;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		ParsedArgument<S, ?> argument = arguments.get(name);
		if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		Object result = argument.getResult();
		if (PRIMITIVE_TO_WRAPPER.getOrDefault(clazz, clazz).isAssignableFrom(result.getClass())) return (V) result;
		throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
	}

	public Command<S> getCommand() {
		return command;
	}
}
