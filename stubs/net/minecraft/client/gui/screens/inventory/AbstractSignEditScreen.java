// Stand-in for Minecraft's AbstractSignEditScreen (net.minecraft.client.gui.screens.inventory): editing a sign's text.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class AbstractSignEditScreen extends Screen {
	protected AbstractSignEditScreen(Component title) {
		super(title);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
