package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * A module's settings page, reached from the menu key; coordinates as in ModuleMenuTest.
 */
class ModuleMenuSettingsTest {
	@Test
	void aSliderEditSurvivesSaveAndLoad() throws Exception {
		// Deleted so the later load can only read what this run saved.
		Files.deleteIfExists(Path.of("config", "zalrevo.json"));
		// First Person Body's Settings, then the middle of its one slider; Escape closes the page.
		// The slider writes a field directly, so only the page marks the config dirty.
		ZalreVoStartTest.start("join\nkey RIGHT_SHIFT\ntick\n" + ModuleMenuTest.browser(186, 314)
				+ ModuleMenuTest.page(376, 127) + "key ESCAPE\nquit\n");
		assertEquals("0.75 blocks", InftySimpleModuleConfig.sliderText("First Person Body", 1));

		// resetDefaults clears the in-memory value, so the second check passes only if load
		// restores 0.75 from the file.
		InftyModules.firstPersonBody().resetDefaults();
		InftyConfig.load();

		assertEquals("0.75 blocks", InftySimpleModuleConfig.sliderText("First Person Body", 1));
	}
}
