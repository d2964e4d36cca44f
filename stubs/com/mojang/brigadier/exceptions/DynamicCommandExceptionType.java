// Stand-in for Brigadier's DynamicCommandExceptionType (com.mojang.brigadier.exceptions): a command error whose message names a value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
	private final Function<Object, String> function;

	public DynamicCommandExceptionType(Function<Object, String> function) {
		this.function = function;
	}

	public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
		return new CommandSyntaxException(this, function.apply(arg), reader.getString(), reader.getCursor());
	}
}
