// Stand-in for Minecraft's ChatScreen (net.minecraft.client.gui.screens): the chat input line.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {

	/**
	 * The initial text is ignored here; the game's chat screen starts its input box with it.
	 */
	public ChatScreen(String initial) {
		super(Component.translatable("chat_screen.title"));
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
