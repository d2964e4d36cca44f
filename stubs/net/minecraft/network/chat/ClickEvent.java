// Stand-in for Minecraft's ClickEvent (net.minecraft.network.chat): what clicking a piece of chat text does.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
	record OpenUrl(URI uri) implements ClickEvent {
	}

	record RunCommand(String command) implements ClickEvent {
	}

	record SuggestCommand(String command) implements ClickEvent {
	}

	record CopyToClipboard(String value) implements ClickEvent {
	}

	/**
	 * Empty here; the real enum lists every click action.
	 */
	enum Action {
	}
}
