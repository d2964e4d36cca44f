// Stand-in for Minecraft's ClickEvent (net.minecraft.network.chat): what clicking a piece of chat text does.
package net.minecraft.network.chat;

import java.net.URI;

public interface ClickEvent {
	Action action();

	record OpenUrl(URI uri) implements ClickEvent {
		@Override
		public Action action() {
			return Action.OPEN_URL;
		}
	}

	record RunCommand(String command) implements ClickEvent {
		@Override
		public Action action() {
			return Action.RUN_COMMAND;
		}
	}

	record SuggestCommand(String command) implements ClickEvent {
		@Override
		public Action action() {
			return Action.SUGGEST_COMMAND;
		}
	}

	record CopyToClipboard(String value) implements ClickEvent {
		@Override
		public Action action() {
			return Action.COPY_TO_CLIPBOARD;
		}
	}

	enum Action {
		OPEN_URL,
		OPEN_FILE,
		RUN_COMMAND,
		SUGGEST_COMMAND,
		CHANGE_PAGE,
		COPY_TO_CLIPBOARD
	}
}
