// Stand-in for Minecraft's Identifier (net.minecraft.resources): a namespaced id with Minecraft's character rules.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.UnaryOperator;
import net.minecraft.IdentifierException;

public final class Identifier implements Comparable<Identifier> {
	public static final SimpleCommandExceptionType ERROR_INVALID = new SimpleCommandExceptionType("Invalid ID");
	public static final char NAMESPACE_SEPARATOR = ':';
	public static final String DEFAULT_NAMESPACE = "minecraft";
	private final String namespace;
	private final String path;

	private Identifier(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		if (!isValidNamespace(namespace))
			throw new IdentifierException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (!isValidPath(path))
			throw new IdentifierException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
	}

	public static Identifier parse(String id) {
		return bySeparator(id, NAMESPACE_SEPARATOR);
	}

	public static Identifier bySeparator(String id, char separator) {
		String[] parts = decompose(id, separator);
		return fromNamespaceAndPath(parts[0], parts[1]);
	}

	public static Identifier tryParse(String id) {
		return tryBySeparator(id, NAMESPACE_SEPARATOR);
	}

	public static Identifier tryBySeparator(String id, char separator) {
		if (id == null)
			return null;
		String[] parts = decompose(id, separator);
		return isValidNamespace(parts[0]) && isValidPath(parts[1]) ? new Identifier(parts[0], parts[1]) : null;
	}

	private static String[] decompose(String id, char separator) {
		String[] parts = {DEFAULT_NAMESPACE, id};
		int index = id.indexOf(separator);
		if (index >= 0) {
			parts[1] = id.substring(index + 1);
			if (index >= 1)
				parts[0] = id.substring(0, index);
		}
		return parts;
	}

	// Reads the run of id characters at the cursor, as a command argument does; a bad id leaves the cursor at its start.
	public static Identifier read(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		String raw = readGreedy(reader);
		try {
			return parse(raw);
		} catch (IdentifierException e) {
			reader.setCursor(start);
			throw ERROR_INVALID.createWithContext(reader);
		}
	}

	public static String readGreedy(StringReader reader) {
		int start = reader.getCursor();
		while (reader.canRead() && isAllowedInIdentifier(reader.peek()))
			reader.skip();
		return reader.getString().substring(start, reader.getCursor());
	}

	public static boolean isAllowedInIdentifier(char c) {
		return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
	}

	public static boolean isValidNamespace(String namespace) {
		if (namespace == null)
			return false;
		for (int i = 0; i < namespace.length(); i++)
			if (!validNamespaceChar(namespace.charAt(i)))
				return false;
		return true;
	}

	public static boolean isValidPath(String path) {
		if (path == null)
			return false;
		for (int i = 0; i < path.length(); i++)
			if (!validPathChar(path.charAt(i)))
				return false;
		return true;
	}

	public static boolean validNamespaceChar(char c) {
		return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.';
	}

	public static boolean validPathChar(char c) {
		return validNamespaceChar(c) || c == '/';
	}

	public String getNamespace() {
		return namespace;
	}

	public String getPath() {
		return path;
	}

	public Identifier withPath(String newPath) {
		return fromNamespaceAndPath(namespace, newPath);
	}

	public Identifier withPath(UnaryOperator<String> modifier) {
		return withPath(modifier.apply(path));
	}

	/**
	 * This stub turns each / of the path into a dot, so type "item" and id ns:a/b give
	 * item.ns.a.b; Minecraft's Identifier.toLanguageKey(type) keeps the slash and gives
	 * item.ns.a/b.
	 */
	public String toLanguageKey(String type) {
		return type + "." + namespace + "." + path.replace('/', '.');
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object other) {
		return this == other || other instanceof Identifier id && namespace.equals(id.namespace) && path.equals(id.path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(Identifier other) {
		int result = path.compareTo(other.path);
		return result != 0 ? result : namespace.compareTo(other.namespace);
	}
}
