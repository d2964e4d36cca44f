// Stand-in for Minecraft's KeyboardHandler (net.minecraft.client): routes key and character events to the screen and key mappings; holds the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
	private final Minecraft minecraft;
	/**
	 * A plain field here, while the game's handler reads and writes the system clipboard.
	 */
	private String clipboard = "";
	private boolean handledDebugKey;

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	// A press goes to the open screen first; if the screen does not use it, a key pressed with F3 held
	// (no screen) goes to the debug keys, else the key mappings bound to the key are pressed and clicked.
	// A release always lifts the key mappings; releasing F3 without a screen toggles the debug overlay
	// unless a debug key was used while it was held.
	public void keyPress(long window, int action, KeyEvent event) {
		Screen screen = minecraft.gui.screen();
		InputConstants.Key key = InputConstants.getKey(event);
		minecraft.getWindow().setKey(event.key(), action != GLFW.GLFW_RELEASE);
		if (action == GLFW.GLFW_RELEASE) {
			KeyMapping.set(key, false);
			if (screen != null) {
				screen.keyReleased(event);
			} else if (event.key() == GLFW.GLFW_KEY_F3) {
				if (handledDebugKey) handledDebugKey = false;
				else minecraft.gui.hud.getDebugOverlay().toggleOverlay();
			}
			return;
		}
		if (screen != null && screen.keyPressed(event)) return;
		boolean debugKey = screen == null && InputConstants.isKeyDown(minecraft.getWindow(), GLFW.GLFW_KEY_F3) && handleDebugKeys(event);
		handledDebugKey |= debugKey;
		KeyMapping.set(key, !debugKey);
		if (!debugKey) KeyMapping.click(key);
	}

	// The F3 + key combinations: the hitbox key flips the entity hitboxes. True when the key was one of them.
	private boolean handleDebugKeys(KeyEvent event) {
		// Only the hitbox key is handled here. The game also handles many other F3 combinations.
		if (minecraft.options.keyDebugShowHitboxes.matches(event)) {
			minecraft.debugEntries.toggleStatus(DebugScreenEntries.ENTITY_HITBOXES);
			return true;
		}
		return false;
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
