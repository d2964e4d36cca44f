// Stand-in for Minecraft's IdentifierException (net.minecraft): thrown for a malformed Identifier.
package net.minecraft;

public class IdentifierException extends RuntimeException {
	public IdentifierException(String message) {
		super(message);
	}
}
