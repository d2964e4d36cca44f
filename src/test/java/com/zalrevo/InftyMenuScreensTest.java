package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * The shield-status page edited through the mouse as the client routes it, and the cape-cloth
 * settings kept in zalrevo.json.
 */
class InftyMenuScreensTest {
	/**
	 * Tests run from the project directory, so this is the same file the mod reads and writes
	 * there.
	 */
	private static final Path CONFIG = Path.of("config", "zalrevo.json");
	private static Minecraft minecraft;

	@BeforeAll
	static void client() throws Exception {
		// Deleted before the client starts so settings begin at defaults and the saved-file check
		// reads only what this class wrote.
		Files.deleteIfExists(CONFIG);
		Bootstrap.bootStrap();
		Window window = new Window(1280, 720);
		// Scale 2 turns the 1280x720 window into 640x360 GUI units, which all the coordinates
		// below assume.
		window.setGuiScale(2);
		minecraft = new Minecraft(new File("."), new User("Player", UUID.randomUUID(), "0"), window);
	}

	// GUI coordinates; the window is at GUI scale 2.
	private static void mouse(double x, double y, Integer action) {
		long handle = minecraft.getWindow().handle();
		// onMove takes window pixels, so GUI coordinates are doubled: (400, 140) becomes (800,
		// 280).
		minecraft.mouseHandler.onMove(handle, x * 2, y * 2);
		// A null action only moves the pointer; with the button still held from a press, that move
		// is a drag.
		if (action != null) minecraft.mouseHandler.onButton(handle, new MouseButtonInfo(0, 0), action);
	}

	@Test
	void shieldChannelsAndTogglesEditedOnTheScreenChangeTheOverlayColour() throws Exception {
		Screen parent = new Screen(Component.literal("Browser")) {};
		// The parent is opened first so closing the status screen has a screen to return to, which
		// assertSame checks.
		minecraft.gui.setScreen(parent);
		minecraft.gui.setScreen(new InftyShieldStatusScreen(parent));
		InftyExtras.setEnabled(InftyShieldStatus.MODULE, true);
		ItemStack shield = new ItemStack(Items.SHIELD);
		// The drag below changes only the red byte of this colour, 2F to FF, leaving alpha A8 as
		// it was.
		assertEquals(0xA82FE078, InftyShieldStatus.overlayColor(7, shield));

		// At 640x360 the ready column starts at x 328 and its red slider at y 138. A drag far past
		// the track's end writes 255, not a value that would spill into the alpha.
		mouse(400, 140, GLFW.GLFW_PRESS);
		mouse(5000, 140, null);
		mouse(5000, 140, GLFW.GLFW_RELEASE);
		assertEquals(0xA8FFE078, InftyShieldStatus.overlayColor(7, shield));
		assertEquals(255.0F, InftyExtras.getFloat(InftyShieldStatus.MODULE, "readyRed", 0.0F));

		// The ready toggle (x 328, y 110) turns the ready overlay off, and the change is saved.
		mouse(340, 115, GLFW.GLFW_PRESS);
		mouse(340, 115, GLFW.GLFW_RELEASE);
		assertEquals(0, InftyShieldStatus.overlayColor(7, shield));

		// The file is read only after the close, the point by which the test expects the edits to
		// be saved.
		minecraft.gui.screen().onClose();
		assertSame(parent, minecraft.gui.screen());
		// Parsing and reprinting gives compact JSON, so the contains checks do not depend on the
		// file's spacing.
		String saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().toString();
		assertTrue(saved.contains("\"readyRed\":255.0") && saved.contains("\"readyEnabled\":false"), saved);
	}

	@Test
	void capeClothSettingsSurviveASaveAndLoad() {
		CapeClothSettings cloth = InftyConfig.capeCloth();
		cloth.enabled = false;
		cloth.wind = 0.9F;
		// saveNow writes only a dirty config, as the command tests rely on, so without markDirty
		// the field edits would not reach the file.
		InftyConfig.markDirty();
		InftyConfig.saveNow();
		// Resetting the same object to defaults means the asserts pass only if load writes the
		// file's values back into it.
		cloth.copyFrom(new CapeClothSettings());

		InftyConfig.load();

		assertFalse(cloth.enabled);
		assertEquals(0.9F, cloth.wind, 1e-6);
	}
}
