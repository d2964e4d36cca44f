// Stand-in for Minecraft's KeyEvent (net.minecraft.client.input): a keyboard key with scancode and modifiers.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
	public boolean isCopy() {
		return key == GLFW.GLFW_KEY_C && hasControlDown() && !hasShiftDown() && !hasAltDown();
	}

	public boolean isPaste() {
		return key == GLFW.GLFW_KEY_V && hasControlDown() && !hasShiftDown() && !hasAltDown();
	}
}
