// Stand-in for Minecraft's GuiMessageTag (net.minecraft.client): the marker shown beside a chat line (system, modified, ...).
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public record GuiMessageTag(int indicatorColor, GuiMessageTag.Icon icon, Component text, String logTag) {
	/**
	 * Empty here, while the game's enum has CHAT_MODIFIED.
	 */
	public enum Icon {
	}
}
