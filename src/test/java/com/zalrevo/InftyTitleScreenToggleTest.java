package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;
import com.zalrevo.mixin.ScreenInvoker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

import org.junit.jupiter.api.Test;

/**
 * The Vanilla/Custom toggle as TitleScreenToggleMixin joins it: added at the end of the title
 * screen's init, clicked through the controller while the custom menu is on and through the
 * screen's own routing while the vanilla menu is on.
 */
class InftyTitleScreenToggleTest {
	private static final Path CONFIG = Path.of("config", "zalrevo.json");

	/** The stand-in applies no mixins: this does what the applied ScreenInvoker does. */
	static final class InvokableTitleScreen extends TitleScreen implements ScreenInvoker {
		/**
		 * These forward to Screen's protected methods, which only a subclass can call.
		 */
		@Override
		public void zalrevo$removeWidget(GuiEventListener widget) {
			removeWidget(widget);
		}

		@Override
		public <T extends GuiEventListener & Renderable & NarratableEntry> T zalrevo$addRenderableWidget(T widget) {
			return addRenderableWidget(widget);
		}
	}

	static TitleScreen open(Minecraft minecraft) {
		TitleScreen screen = new InvokableTitleScreen();
		minecraft.gui.setScreen(screen);
		// The toggle is added after setScreen has run the screen's own init, matching the mixin's
		// place at the end of init.
		InftyTitleScreenController.addToggleButton(screen);
		return screen;
	}

	@Test
	void theToggleFlipsTheCustomMenuAndTheChoiceSurvivesASaveAndLoad() throws Exception {
		Files.deleteIfExists(CONFIG);
		Window window = new Window(854, 480);
		window.setGuiScale(2);
		Minecraft minecraft = new Minecraft(new File("."), new User("Player", UUID.randomUUID(), "0"), window);
		// With no file, load leaves the custom menu on by default.
		InftyConfig.load();
		assertTrue(InftyConfig.customTitleMenu());
		// The toggle is 104x20 in the bottom-right corner of the 427x240 screen.
		MouseButtonEvent click = new MouseButtonEvent(427 - 60, 240 - 14, new MouseButtonInfo(0, 0));

		// The click at (367, 226) falls inside the toggle's box, x 323 to 427 and y 220 to 240.
		TitleScreen custom = open(minecraft);
		assertTrue(InftyTitleScreenController.mouseClicked(custom, click, false));
		assertFalse(InftyConfig.customTitleMenu());
		// A fresh title screen is opened so the vanilla menu is built from scratch.
		assertNotSame(custom, minecraft.gui.screen());
		// This copy holds the file with vanilla chosen; writing it back after the second click,
		// which chose custom, checks that load takes the file's value.
		String savedVanilla = Files.readString(CONFIG);

		TitleScreen vanilla = open(minecraft);
		// With vanilla on, the title screen's own mouseClicked must route the click to the toggle.
		assertTrue(vanilla.mouseClicked(click, false));
		assertTrue(InftyConfig.customTitleMenu());

		Files.writeString(CONFIG, savedVanilla);
		InftyConfig.load();
		assertFalse(InftyConfig.customTitleMenu());
	}
}
