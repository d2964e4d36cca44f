package com.zalrevo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The mod's menu, opened with Right Shift, and the registry of module names.
 *
 * The screen is finished in the menu issue. For now only moduleNames is real (InftyModuleKeybinds
 * builds its key mappings from it during client init); the screen is empty, browserModules lists
 * nothing, toggleBrowserModule does nothing and configuration returns the parent.
 */
public class ZalreVoScreen extends Screen {
	/**
	 * Module name to browser category, grouped by category. Built without touching Minecraft,
	 * because moduleNames runs during client init.
	 */
	private static final Map<String, String> MODULES = new LinkedHashMap<>();

	static {
		category("Player", "Auto Sprint", "Toggle Sneak", "Free Look", "First Person Body");
		category("Visual", "Bloom", "Fullbright", "No Fog", "Zoom", "Motion Blur", "Smart Culling",
				"Self Particles", "Block Outline", "Projectile Trails", "Cape Cloth Simulation", "Nametags");
		category("HUD", "Coordinates HUD", "FPS HUD", "Inventory HUD", "CPS HUD", "Durability Warning",
				"Keystrokes HUD", "Potion Effects HUD", "Item Counter", "Armor Status", "Biome / Light HUD",
				"Block Information", "Ping / Server HUD");
		category("Combat", "Hitboxes", "Health Indicator", "Crosshair", "Attack Indicator", "Kill Effects",
				"Shield Status");
		category("Utility", "Waypoints", "Inventory Highlights", "Chat Enhancements", "Screenshot Manager");
		category("Singleplayer (Cheats)", InftySingleplayerCheats.MODULES);
	}

	/**
	 * One module card of the browser.
	 */
	public record BrowserModule(String name, String category, boolean enabled) {
	}

	public ZalreVoScreen() {
		super(Component.literal("ZalreVo"));
	}

	private static void category(String category, String... modules) {
		for (String module : modules) MODULES.put(module, category);
	}

	/**
	 * The 37 modules InftyModuleDescriptions describes, then the 20 singleplayer cheats.
	 */
	public static List<String> moduleNames() {
		return Collections.unmodifiableList(new ArrayList<>(MODULES.keySet()));
	}

	// Finished in the menu issue.
	public List<BrowserModule> browserModules() {
		return List.of();
	}

	// Finished in the menu issue.
	public void toggleBrowserModule(String name) {
	}

	// Finished in the menu issue.
	public static Screen configuration(String name, Screen parent) {
		return parent;
	}
}
