// Stand-in for Minecraft's ChatComponent (net.minecraft.client.gui.components): the chat history shown in the HUD.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
	private final List<Component> allMessages = new ArrayList<>();

	public void addMessage(Component message) {
		allMessages.add(message);
	}

	// Stand-in accessor: the received messages, oldest first.
	public List<Component> messages() {
		return allMessages;
	}
}
