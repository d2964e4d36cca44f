// Stand-in for Minecraft's DebugScreenOverlay (net.minecraft.client.gui.components): the F3 screen.
package net.minecraft.client.gui.components;

public class DebugScreenOverlay {
	private boolean showDebugScreen;

	public boolean showDebugScreen() {
		return showDebugScreen;
	}

	public void toggleOverlay() {
		showDebugScreen = !showDebugScreen;
	}
}
