// Stand-in for Minecraft's PlayerTabOverlay (net.minecraft.client.gui.components): the player list shown on Tab.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
	public Component getNameForDisplay(PlayerInfo info) {
		return Component.literal(info.getProfile().name());
	}
}
