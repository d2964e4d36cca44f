// Stand-in for Minecraft's Gui (net.minecraft.client.gui): holds the open screen, the HUD and the chat.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	private final Minecraft minecraft;
	private Screen screen;
	public final Hud hud;
	private final ChatComponent chat = new ChatComponent();
	private GuiGraphicsExtractor extracted;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.hud = new Hud(minecraft, this);
	}

	public Screen screen() {
		return screen;
	}

	// The old screen is told it was removed; the new one lets the cursor go and is laid out at the window's GUI size.
	// With none, the cursor is grabbed.
	public void setScreen(Screen screen) {
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		if (screen != null) {
			minecraft.mouseHandler.releaseMouse();
			Window window = minecraft.getWindow();
			screen.added();
			screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		} else minecraft.mouseHandler.grabMouse();
	}

	public ChatComponent getChat() {
		return chat;
	}

	// A fresh extractor at the window's GUI size gets the HUD and/or the open screen, then sets the cursor.
	public void extractRenderState(DeltaTracker deltaTracker, boolean hasHud, boolean hasScreen) {
		Window window = minecraft.getWindow();
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
		if (hasHud) hud.extractRenderState(graphics, deltaTracker);
		if (hasScreen && screen != null) {
			int mouseX = (int) minecraft.mouseHandler.getScaledXPos(window);
			int mouseY = (int) minecraft.mouseHandler.getScaledYPos(window);
			screen.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, deltaTracker.getGameTimeDeltaPartialTick(false));
		}
		graphics.applyCursor(window);
		extracted = graphics;
	}

	// Stand-in accessor: the extractor of the last extractRenderState, for the launcher to print.
	public GuiGraphicsExtractor extracted() {
		return extracted;
	}

	public void tick() {
		if (screen != null) screen.tick();
	}
}
