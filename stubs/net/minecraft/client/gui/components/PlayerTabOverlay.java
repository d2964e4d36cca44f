// Stand-in for Minecraft's PlayerTabOverlay (net.minecraft.client.gui.components): the player list shown on Tab.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
	private final Minecraft minecraft;
	private final Gui gui;

	public PlayerTabOverlay(Minecraft minecraft, Gui gui) {
		this.minecraft = minecraft;
		this.gui = gui;
	}

	public Component getNameForDisplay(PlayerInfo info) {
		return Component.literal(info.getProfile().name());
	}
}
