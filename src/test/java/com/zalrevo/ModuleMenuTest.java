package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The module menu as the launcher reaches it: the menu key, then clicks on the browser and on a
 * settings page. The launcher's window is 427x240 GUI units; the browser draws at 6/11 of that
 * (its 640x440 design fitted to the height) and a settings page at 3/4 (its 520x320 design).
 */
class ModuleMenuTest {
	private static final Path CONFIG = Path.of("config", "zalrevo.json");
	private static List<String> printed;

	static String browser(double x, double y) {
		// Design coordinates are scaled to GUI units: browser(80, 264) clicks at about 43.64 and
		// 144.0.
		return "click " + x * 6 / 11 + " " + y * 6 / 11 + "\n";
	}

	static String page(double x, double y) {
		// For example, page(200, 76) clicks at 150.0 and 57.0.
		return "click " + x * 3 / 4 + " " + y * 3 / 4 + "\n";
	}

	@BeforeAll
	static void run() throws Exception {
		// Removing the file makes the saved-JSON check read only what this run wrote.
		Files.deleteIfExists(CONFIG);
		printed = ZalreVoStartTest.start("join\nkey RIGHT_SHIFT\ntick\n"
				+ browser(80, 264) + browser(377, 314) // Combat, then Kill Effects' Settings
				+ page(200, 76) + "key V\n" // its key button, then V binds it
				+ "key ESCAPE\nkey RIGHT_SHIFT\n" // back to the browser, then to the game
				+ "key V\ntick\n" // the key turns Kill Effects off
				+ "key RIGHT_SHIFT\ntick\n" + browser(80, 264) + "frame\n"
				+ browser(457, 272) // the card's body
				+ browser(80, 290) + browser(186, 200) + "screen\n" // Utility, then Waypoints' Settings
				+ "quit\n").lines().toList();
	}

	@Test
	void aCardClickTogglesTheStoreItsKeyReadsAndIsSaved() throws Exception {
		// The card showed what the key had set, and its click turned the module back on.
		assertTrue(printed.contains("226,137 OFF"), String.join("\n", printed));
		assertTrue(InftyExtras.isEnabled("Kill Effects"));
		assertTrue(JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject()
				.getAsJsonObject("extraModules").get("Kill Effects").getAsBoolean());
	}

	@Test
	void waypointsSettingsOpenTheWaypointsScreen() {
		// The "screen" step just before "quit" prints the open screen's class, so it is the last
		// printed line.
		assertEquals("com.zalrevo.InftyWaypointsScreen", printed.get(printed.size() - 1));
	}

	@Test
	void aWaypointWithoutStoredBlocksFollowsItsMovedAnchor() {
		Waypoint waypoint = new Waypoint();
		// With no stored blocks the one block is the anchor, which starts at (0, 64, 0); topY is
		// one above it, so 70 gives 71.0.
		assertEquals(List.of(new BlockPos(0, 64, 0)), waypoint.blocks());
		waypoint.setX(10);
		waypoint.setY(70);
		assertEquals(List.of(new BlockPos(10, 70, 0)), waypoint.blocks());
		assertEquals(71.0, waypoint.topY());
	}
}
