package com.zalrevo;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Settings page of the "Shield Status" module, opened from the module browser.
 *
 * Finished in the menu issue. For now it only compiles: an empty screen that returns to its parent.
 */
public final class InftyShieldStatusScreen extends Screen {
	private final Screen parent;

	public InftyShieldStatusScreen(Screen parent) {
		super(Component.literal("Shield Status"));
		this.parent = parent;
	}

	@Override
	public void onClose() {
		if (this.minecraft != null) this.minecraft.gui.setScreen(this.parent);
	}
}
