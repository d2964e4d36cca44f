// Stand-in for Minecraft's PauseScreen (net.minecraft.client.gui.screens): the game menu.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {

	public PauseScreen(boolean showPauseMenu) {
		super(showPauseMenu ? Component.translatable("menu.game") : Component.translatable("menu.paused"));
	}
}
