// Stand-in for Brigadier's CommandSyntaxException (com.mojang.brigadier.exceptions): a command line that does not parse or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public static final int CONTEXT_AMOUNT = 10;
	public static BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
	private final String message;
	private final String input;
	private final int cursor;

	public CommandSyntaxException(CommandExceptionType type, String message, String input, int cursor) {
		// No stack trace; real Brigadier records one unless ENABLE_COMMAND_STACK_TRACES is false.
		super(message, null, false, false);
		this.message = message;
		this.input = input;
		this.cursor = cursor;
	}

	/** The message, then where in the line it went wrong ("... at position 4: abc<--[HERE]"). */
	@Override
	public String getMessage() {
		String context = getContext();
		return context == null ? message : message + " at position " + cursor + ": " + context;
	}

	public String getContext() {
		if (input == null || cursor < 0) return null;
		StringBuilder builder = new StringBuilder();
		int end = Math.min(input.length(), cursor);
		if (end > CONTEXT_AMOUNT) builder.append("...");
		builder.append(input, Math.max(0, end - CONTEXT_AMOUNT), end);
		builder.append("<--[HERE]");
		return builder.toString();
	}
}
