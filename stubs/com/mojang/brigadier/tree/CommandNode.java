// Stand-in for Brigadier's CommandNode (com.mojang.brigadier.tree): a node of the command tree, with its children and command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
	private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
	private Command<S> command;

	protected CommandNode(Command<S> command) {
		this.command = command;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	/** Adds a child; a child of the same name is merged (its command replaced, its children added). */
	public void addChild(CommandNode<S> node) {
		if (node instanceof RootCommandNode) {
			throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
		}
		CommandNode<S> child = children.get(node.getName());
		if (child != null) {
			if (node.getCommand() != null) child.command = node.getCommand();
			for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
			return;
		}
		children.put(node.getName(), node);
		if (node instanceof LiteralCommandNode<S> literal) literals.put(node.getName(), literal);
		else if (node instanceof ArgumentCommandNode<S, ?> argument) arguments.put(node.getName(), argument);
	}

	/** The children worth trying at the reader: the literal matching the next word, else the arguments. */
	public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
		if (literals.isEmpty()) return arguments.values();
		int cursor = input.getCursor();
		while (input.canRead() && input.peek() != ' ') input.skip();
		String text = input.getString().substring(cursor, input.getCursor());
		input.setCursor(cursor);
		LiteralCommandNode<S> literal = literals.get(text);
		return literal != null ? Collections.singleton(literal) : arguments.values();
	}

	public abstract String getName();

	public abstract void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException;
}
