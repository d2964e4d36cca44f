/*
 * Client entry point that wires up the mod. On client initialization it registers commands, loads
 * persisted config and waypoints, and sets up each feature, passing the shared "zalrevo:controls"
 * key category to those that add key mappings. It also registers a Right Shift key that opens the
 * mod menu. Lifecycle hooks do three things: initialize textures and bloom once the client has
 * started, tick every feature at the end of each client tick, and save config and waypoints when
 * the client stops.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class ZalreVo implements ClientModInitializer {
	/**
	 * One category groups all of the mod's key mappings in the controls screen.
	 */
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(
			"zalrevo",
			"controls"
	));
	private static KeyMapping openMenuKey;

	@Override
	public void onInitializeClient() {
		InventoryHighlightsCommands.register();
		NametagColorCommands.register();
		InftyPresence.initialize();
		InftyConfig.load();
		WaypointManager.initialize();
		InftyImmortality.initialize();
		InftyToggleSneak.initialize(CATEGORY);
		InftyWaypointSelection.initialize(CATEGORY);
		InftyInputVisualModules.initialize(CATEGORY);
		InftySingleplayerCheats.initialize(CATEGORY);
		InftyModuleKeybinds.initialize(CATEGORY);
		openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.zalrevo.open_menu",
				InputConstants.Type.KEYSYM,
				GLFW.GLFW_KEY_RIGHT_SHIFT,
				CATEGORY
		));

		// These run after the client has fully started, not during mod initialization.
		ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
			InftyColorWheelTexture.initialize(client);
			InftyBloom.initialize(client);
		});

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			InftyPresence.syncLocalState();
			// Config and waypoints are flushed from the tick only when their own checks say a
			// write is due.
			InftyConfig.flushIfDue();
			WaypointManager.flushIfDue();
			InftyQol.tick(client);
			InftyToggleSneak.tick();
			InftyWaypointSelection.tick(client);
			InftyInputVisualModules.tick(client);
			InftySingleplayerCheats.clientTick(client);
			InftyModuleKeybinds.tick(client);
			InftyKillFeedback.tick(client);

			// Draining every queued press in one tick stops extra presses from carrying over. The
			// menu opens only when no other screen is showing.
			while (openMenuKey.consumeClick()) {
				if (client.gui.screen() == null) client.gui.setScreen(new ZalreVoScreen());
			}
		});

		// Saving at shutdown writes pending changes at once instead of waiting for the next due
		// flush.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
			InftyConfig.saveNow();
			WaypointManager.saveNow();
		});
	}
}
