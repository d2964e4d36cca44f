// Stand-in for Minecraft's HoverEvent (net.minecraft.network.chat): what hovering a piece of chat text shows.
package net.minecraft.network.chat;

public interface HoverEvent {
	record ShowText(Component value) implements HoverEvent {
	}

	/**
	 * Empty here; the real enum lists every hover action.
	 */
	enum Action {
	}
}
