// Stand-in for Brigadier's SimpleCommandExceptionType (com.mojang.brigadier.exceptions): a command error with a fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType implements CommandExceptionType {
	private final String message;

	public SimpleCommandExceptionType(String message) {
		this.message = message;
	}

	public CommandSyntaxException createWithContext(StringReader reader) {
		return new CommandSyntaxException(this, message, reader.getString(), reader.getCursor());
	}

	@Override
	public String toString() {
		return message;
	}
}
