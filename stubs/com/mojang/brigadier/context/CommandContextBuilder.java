// Stand-in for Brigadier's CommandContextBuilder (com.mojang.brigadier.context): gathers arguments and the command while parsing.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandContextBuilder<S> {
	private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
	private final CommandNode<S> rootNode;
	private final CommandDispatcher<S> dispatcher;
	private final S source;
	private Command<S> command;
	private StringRange range;

	public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
		this.dispatcher = dispatcher;
		this.source = source;
		this.rootNode = rootNode;
		this.range = StringRange.at(start);
	}

	public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
		arguments.put(name, argument);
		return this;
	}

	public CommandContextBuilder<S> withCommand(Command<S> command) {
		this.command = command;
		return this;
	}

	/**
	 * Only widens the range and ignores the node argument; Brigadier's withNode also records the
	 * node in the builder's node list.
	 */
	public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
		this.range = StringRange.encompassing(this.range, range);
		return this;
	}

	public StringRange getRange() {
		return range;
	}

	public CommandContextBuilder<S> copy() {
		CommandContextBuilder<S> copy = new CommandContextBuilder<>(dispatcher, source, rootNode, range.getStart());
		copy.command = command;
		copy.arguments.putAll(arguments);
		copy.range = range;
		return copy;
	}

	public CommandContext<S> build(String input) {
		return new CommandContext<>(source, input, arguments, command, rootNode, range);
	}
}
