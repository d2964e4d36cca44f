// Stand-in for Brigadier's BuiltInExceptions (com.mojang.brigadier.exceptions): the parser's own errors, with Brigadier's messages.
package com.mojang.brigadier.exceptions;

/**
 * Holds only the errors this reader, the literal nodes and the dispatcher raise; Brigadier's also
 * covers numbers and other reader cases, and builds its messages as Message objects rather than
 * plain strings.
 */
public class BuiltInExceptions {
	private static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE = new SimpleCommandExceptionType("Unclosed quoted string");
	private static final DynamicCommandExceptionType READER_INVALID_ESCAPE =
			new DynamicCommandExceptionType(c -> "Invalid escape sequence '\\" + c + "' in quoted string");
	private static final DynamicCommandExceptionType READER_INVALID_BOOL =
			new DynamicCommandExceptionType(value -> "Invalid bool, expected true or false but found '" + value + "'");
	private static final SimpleCommandExceptionType READER_EXPECTED_BOOL = new SimpleCommandExceptionType("Expected bool");
	private static final DynamicCommandExceptionType LITERAL_INCORRECT = new DynamicCommandExceptionType(expected -> "Expected literal " + expected);
	private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = new SimpleCommandExceptionType("Unknown command");
	private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = new SimpleCommandExceptionType("Incorrect argument for command");
	private static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
			new SimpleCommandExceptionType("Expected whitespace to end one argument, but found trailing data");
	private static final DynamicCommandExceptionType DISPATCHER_PARSE_EXCEPTION =
			new DynamicCommandExceptionType(message -> "Could not parse command: " + message);

	public SimpleCommandExceptionType readerExpectedEndOfQuote() {
		return READER_EXPECTED_END_OF_QUOTE;
	}

	public DynamicCommandExceptionType readerInvalidEscape() {
		return READER_INVALID_ESCAPE;
	}

	public DynamicCommandExceptionType readerInvalidBool() {
		return READER_INVALID_BOOL;
	}

	public SimpleCommandExceptionType readerExpectedBool() {
		return READER_EXPECTED_BOOL;
	}

	public DynamicCommandExceptionType literalIncorrect() {
		return LITERAL_INCORRECT;
	}

	public SimpleCommandExceptionType dispatcherUnknownCommand() {
		return DISPATCHER_UNKNOWN_COMMAND;
	}

	public SimpleCommandExceptionType dispatcherUnknownArgument() {
		return DISPATCHER_UNKNOWN_ARGUMENT;
	}

	public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
		return DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR;
	}

	public DynamicCommandExceptionType dispatcherParseException() {
		return DISPATCHER_PARSE_EXCEPTION;
	}
}
