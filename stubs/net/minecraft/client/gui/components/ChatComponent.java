// Stand-in for Minecraft's ChatComponent (net.minecraft.client.gui.components): the chat history shown in the HUD.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
	private final List<Component> allMessages = new ArrayList<>();

	public void addMessage(Component message) {
		addMessage(message, null, null);
	}

	// Every received line, system or player chat, ends here.
	public void addMessage(Component message, MessageSignature signature, GuiMessageTag tag) {
		allMessages.add(message);
	}

	// Stand-in accessor: the received messages, oldest first.
	public List<Component> messages() {
		return allMessages;
	}
}
