// Stand-in for Minecraft's KeyboardHandler (net.minecraft.client): routes key and character events to the screen and key mappings; holds the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
	private final Minecraft minecraft;
	private String clipboard = "";

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	// A press goes to the open screen first; if the screen does not use it, the key mappings bound
	// to the key are pressed and clicked (F3 without a screen also toggles the debug overlay).
	// A release always lifts the key mappings.
	public void keyPress(long window, int action, KeyEvent event) {
		Screen screen = minecraft.gui.screen();
		InputConstants.Key key = InputConstants.getKey(event);
		if (action == GLFW.GLFW_RELEASE) {
			KeyMapping.set(key, false);
			if (screen != null) screen.keyReleased(event);
			return;
		}
		if (screen != null && screen.keyPressed(event)) return;
		if (screen == null && event.key() == GLFW.GLFW_KEY_F3) minecraft.gui.hud.getDebugOverlay().toggleOverlay();
		KeyMapping.set(key, true);
		KeyMapping.click(key);
	}

	public void charTyped(long window, CharacterEvent event) {
		Screen screen = minecraft.gui.screen();
		if (screen != null) screen.charTyped(event);
	}

	public String getClipboard() {
		return clipboard;
	}

	public void setClipboard(String text) {
		clipboard = text;
	}
}
