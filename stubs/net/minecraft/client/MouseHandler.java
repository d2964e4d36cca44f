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

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public double getScaledXPos(Window window) {
		return xpos * window.getGuiScaledWidth() / window.getScreenWidth();
	}

	public double getScaledYPos(Window window) {
		return ypos * window.getGuiScaledHeight() / window.getScreenHeight();
	}

	// Position in window pixels; while a button is held the screen sees a drag. With no screen the movement turns the player.
	public void onMove(long window, double x, double y) {
		Window w = minecraft.getWindow();
		double dx = (x - xpos) * w.getGuiScaledWidth() / w.getScreenWidth();
		double dy = (y - ypos) * w.getGuiScaledHeight() / w.getScreenHeight();
		Screen screen = minecraft.gui.screen();
		if (screen == null) {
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
		if (screen != null) screen.mouseScrolled(getScaledXPos(w), getScaledYPos(w), xOffset, yOffset);
	}

	// The movement since the last frame turns the player (the real one scales it by the sensitivity option first).
	private void turnPlayer(double movementTime) {
		if (minecraft.player != null) minecraft.player.turn(accumulatedDX, accumulatedDY);
		accumulatedDX = 0.0;
		accumulatedDY = 0.0;
	}
}
