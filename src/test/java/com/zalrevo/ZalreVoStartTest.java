package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The start as the launcher runs it: entrypoints from fabric.mod.json, the hand-written config, the
 * menu key, and the save on CLIENT_STOPPING.
 */
class ZalreVoStartTest {
	private static final Path CONFIG = Path.of("config", "zalrevo.json");

	@BeforeAll
	static void freshGameDirectory() throws Exception {
		if (Files.exists(Path.of("config"))) {
			try (Stream<Path> files = Files.walk(Path.of("config"))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		Files.createDirectories(CONFIG.getParent());
	}

	static String start(String actions) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(actions.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void startLoadsTheConfigRegistersKeysOpensTheMenuAndSavesOnStop() throws Exception {
		Files.writeString(CONFIG, """
				{"hudVisualDefaultsVersion": 1, "firstPersonBodySettingsVersion": 1, "fullbrightEnabled": true,
				 "extraModules": {"Motion Blur": true}, "extraFloatSettings": {"Motion Blur": {"strength": 0.8}}}
				""");

		String printed = start("key RIGHT_SHIFT\ntick\nscreen\nchat /inftyhighlight add diamond\nquit\n");

		assertTrue(InftyModules.isFullbrightEnabled());
		assertTrue(InftyExtras.isEnabled("Motion Blur"));
		assertEquals(0.8F, InftyExtras.getFloat("Motion Blur", "strength", 0.45F), 1e-6);
		for (String key : new String[] {"key.zalrevo.open_menu", "key.zalrevo.toggle_sneak", "key.zalrevo.zoom", "key.zalrevo.cheat.flight", "key.zalrevo.module.fullbright"}) {
			assertTrue(KeyMapping.all().stream().anyMatch(mapping -> mapping.getName().equals(key)), key);
		}
		// The menu key opened one of the mod's screens.
		assertTrue(printed.lines().anyMatch(line -> line.startsWith("com.zalrevo.")), printed);

		JsonObject saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
		assertTrue(saved.get("fullbrightEnabled").getAsBoolean());
		assertEquals(0.8F, saved.getAsJsonObject("extraFloatSettings").getAsJsonObject("Motion Blur").get("strength").getAsFloat(), 1e-6);
		assertNotNull(InftyModules.inventoryHighlights().ruleFor("minecraft:diamond"));
		assertTrue(saved.getAsJsonObject("inventoryHighlights").toString().contains("minecraft:diamond"));
	}

	@Test
	void anOldFileGetsBothMigrations() throws Exception {
		Files.writeString(CONFIG, """
				{"coordinatesHud": {"backgroundOpacity": 0.78}, "firstPersonBody": {"offset": 0.9}}
				""");

		InftyConfig.load();

		assertEquals(0.48F, InftyModules.coordinatesHud().backgroundOpacity, 1e-6);
		assertEquals(0.37F, InftyModules.firstPersonBody().offset, 1e-6);
	}
}
