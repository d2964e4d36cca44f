// Stand-in for Minecraft's FontDescription (net.minecraft.network.chat): which font a piece of text uses.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
	record Resource(Identifier id) implements FontDescription {
	}
}
