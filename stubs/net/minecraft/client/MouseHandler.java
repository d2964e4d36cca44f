// Stand-in for Minecraft's MouseHandler (net.minecraft.client): the cursor position and mouse buttons, routed to the screen or key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
	private final Minecraft minecraft;
	private double xpos;
	private double ypos;
	private MouseButtonInfo activeButton;
	private double accumulatedDX;
	private double accumulatedDY;
	private boolean mouseGrabbed;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public double getScaledXPos(Window window) {
		return xpos * window.getGuiScaledWidth() / window.getScreenWidth();
	}

	public double getScaledYPos(Window window) {
		return ypos * window.getGuiScaledHeight() / window.getScreenHeight();
	}

	// Position in window pixels; while a button is held the screen sees a drag. While grabbed, the movement builds up until the frame's mouse step.
	public void onMove(long window, double x, double y) {
		Window w = minecraft.getWindow();
		double dx = (x - xpos) * w.getGuiScaledWidth() / w.getScreenWidth();
		double dy = (y - ypos) * w.getGuiScaledHeight() / w.getScreenHeight();
		Screen screen = minecraft.gui.screen();
		if (mouseGrabbed) {
			accumulatedDX += x - xpos;
			accumulatedDY += y - ypos;
		}
		xpos = x;
		ypos = y;
		if (screen != null && activeButton != null) {
			screen.mouseDragged(new MouseButtonEvent(getScaledXPos(w), getScaledYPos(w), activeButton), dx, dy);
		}
	}

	public void onButton(long window, MouseButtonInfo button, int action) {
		boolean pressed = action != GLFW.GLFW_RELEASE;
		Window w = minecraft.getWindow();
		w.setMouseButton(button.button(), pressed);
		activeButton = pressed ? button : null;
		Screen screen = minecraft.gui.screen();
		if (screen != null) {
			MouseButtonEvent event = new MouseButtonEvent(getScaledXPos(w), getScaledYPos(w), button);
			// Never a double click here. The game passes true for a second click soon after the
			// first.
			if (pressed) screen.mouseClicked(event, false);
			else screen.mouseReleased(event);
			return;
		}
		InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button.button());
		KeyMapping.set(key, pressed);
		if (pressed) KeyMapping.click(key);
	}

	public void onScroll(long window, double xOffset, double yOffset) {
		Screen screen = minecraft.gui.screen();
		Window w = minecraft.getWindow();
		// Without a screen the scroll is dropped here. The game's handler turns it into a hotbar
		// or spectator scroll.
		if (screen != null) screen.mouseScrolled(getScaledXPos(w), getScaledYPos(w), xOffset, yOffset);
	}

	// With no screen open the cursor is grabbed: it is put at the window's centre, and from there moving it turns the player.
	public void grabMouse() {
		if (mouseGrabbed) return;
		mouseGrabbed = true;
		xpos = minecraft.getWindow().getScreenWidth() / 2;
		ypos = minecraft.getWindow().getScreenHeight() / 2;
	}

	// A screen opens: the cursor is let go at the window's centre.
	public void releaseMouse() {
		if (!mouseGrabbed) return;
		mouseGrabbed = false;
		xpos = minecraft.getWindow().getScreenWidth() / 2;
		ypos = minecraft.getWindow().getScreenHeight() / 2;
	}

	// The frame's mouse step: the movement since the last one turns the player while the cursor is grabbed.
	public void handleAccumulatedMovement() {
		if (mouseGrabbed) turnPlayer(0.0); // the time since the last step only smooths the cinematic camera
		accumulatedDX = 0.0;
		accumulatedDY = 0.0;
	}

	// The movement turns the player (the real one first scales it by 8 (0.6 s + 0.2)^3 for the sensitivity option s: 1 at its default, 0.5).
	private void turnPlayer(double movementTime) {
		if (minecraft.player != null) minecraft.player.turn(accumulatedDX, accumulatedDY);
	}
}
