// Stand-in for Minecraft's IdentifierArgument (net.minecraft.commands.arguments): a command argument naming an id such as minecraft:diamond.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.Identifier;

public class IdentifierArgument implements ArgumentType<Identifier> {
	public static IdentifierArgument id() {
		return new IdentifierArgument();
	}

	@Override
	public Identifier parse(StringReader reader) throws CommandSyntaxException {
		return Identifier.read(reader);
	}
}
