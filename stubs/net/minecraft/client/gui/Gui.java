// Stand-in for Minecraft's Gui (net.minecraft.client.gui): holds the open screen, the HUD and the chat.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft minecraft;
	private Screen screen;
	public final Hud hud;
	private final ChatComponent chat = new ChatComponent();

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.hud = new Hud(minecraft, this);
	}

	public Screen screen() {
		return screen;
	}

	// The old screen is told it was removed; the new one is laid out at the window's GUI size.
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) {
			Window window = minecraft.getWindow();
			screen.added();
			screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	public ChatComponent getChat() {
		return chat;
	}

	public void tick() {
		if (screen != null) screen.tick();
	}
}
