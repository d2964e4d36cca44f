package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.launch.MixinLauncher;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

/**
 * The start as the launcher runs it, through Fabric Loader's mixin-applying class loader: entrypoints
 * from fabric.mod.json, the hand-written config, the menu key, a mixin-joined HUD panel, every mixin
 * applied, and the save on CLIENT_STOPPING.
 */
class ZalreVoStartTest {
	/**
	 * Relative to the working directory; the test reads back what the launched game saves here.
	 */
	private static final Path CONFIG = Path.of("config", "zalrevo.json");

	@BeforeAll
	static void freshGameDirectory() throws Exception {
		if (Files.exists(Path.of("config"))) {
			try (Stream<Path> files = Files.walk(Path.of("config"))) {
				// Reverse order puts each file before the folder holding it, so every folder is
				// empty when it is deleted.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		Files.createDirectories(CONFIG.getParent());
	}

	static String start(String actions) throws Exception {
		return printed(actions, () -> Main.main(new String[0]));
	}

	interface Launch {
		void run() throws Exception;
	}

	/**
	 * Feeds the actions to the launch as standard input, one per line, and returns what it
	 * printed; the real streams come back even if the launch throws.
	 */
	static String printed(String actions, Launch launch) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(actions.getBytes(StandardCharsets.UTF_8)));
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			launch.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void startAppliesEveryMixinLoadsTheConfigRegistersKeysOpensTheMenuAndSavesOnStop() throws Exception {
		Files.writeString(CONFIG, """
				{"hudVisualDefaultsVersion": 1, "firstPersonBodySettingsVersion": 1, "fullbrightEnabled": true,
				 "extraModules": {"Motion Blur": true}, "extraFloatSettings": {"Motion Blur": {"strength": 0.8}}}
				""");

		// The menu key opens nothing over the title screen, so a world is joined first. The menu's HUD page
		// turns Coordinates HUD on; in the world, its mixin-joined panel draws.
		String printed = printed("join\nkey RIGHT_SHIFT\ntick\nscreen\nclick 30 130\nclick 122 75\nchat /inftyhighlight add diamond\n"
				+ "key ESCAPE\ntick\nframe\nquit\n", () -> MixinLauncher.main(new String[0]));

		// The menu key opened one of the mod's screens.
		assertTrue(printed.lines().anyMatch(line -> line.startsWith("com.zalrevo.")), printed);
		// The Coordinates HUD panel drew: its printed line starts with two integers and XYZ.
		assertTrue(printed.lines().anyMatch(line -> line.matches("\\d+,\\d+ XYZ .*")), printed);
		// Key mappings are read by reflection through the game's class loader; a direct reference
		// would resolve against the test's own loader instead.
		ClassLoader game = MixinLauncher.start();
		List<?> keys = (List<?>) game.loadClass("net.minecraft.client.KeyMapping").getMethod("all").invoke(null);
		Set<String> names = new HashSet<>();
		for (Object key : keys) names.add((String) key.getClass().getMethod("getName").invoke(key));
		for (String key : new String[] {"key.zalrevo.open_menu", "key.zalrevo.toggle_sneak", "key.zalrevo.zoom", "key.zalrevo.cheat.flight", "key.zalrevo.module.fullbright"}) {
			assertTrue(names.contains(key), key);
		}

		// The file was saved at quit: the values given at the start survive, and the chat command
		// added its item.
		JsonObject saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
		assertTrue(saved.get("fullbrightEnabled").getAsBoolean());
		assertTrue(saved.getAsJsonObject("extraModules").get("Motion Blur").getAsBoolean());
		assertEquals(0.8F, saved.getAsJsonObject("extraFloatSettings").getAsJsonObject("Motion Blur").get("strength").getAsFloat(), 1e-6);
		assertTrue(saved.getAsJsonObject("inventoryHighlights").toString().contains("minecraft:diamond"));

		// Mixin's audit loads every target left; each mixin of the config has then been applied.
		MixinEnvironment.getCurrentEnvironment().audit();
		JsonObject mixins;
		try (InputStream json = game.getResourceAsStream("zalrevo.mixins.json")) {
			mixins = JsonParser.parseString(new String(json.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (JsonElement name : mixins.getAsJsonArray("client")) {
			String mixin = mixins.get("package").getAsString() + "." + name.getAsString();
			// @Mixin has class retention, so it is read from the mixin's bytecode rather than by
			// reflection.
			AnnotationNode annotation = Annotations.getInvisible(MixinService.getService().getBytecodeProvider().getClassNode(mixin), Mixin.class);
			List<String> targets = new ArrayList<>();
			// Targets may be given as class literals under value or as names under targets; both
			// are collected.
			List<Type> classes = Annotations.getValue(annotation, "value");
			if (classes != null) classes.forEach(type -> targets.add(type.getClassName()));
			List<String> named = Annotations.getValue(annotation, "targets");
			if (named != null) targets.addAll(named);
			// An empty list would let the target check below pass without checking anything.
			assertFalse(targets.isEmpty(), mixin);
			// Each target was loaded through the transformer, which applies the mixins registered for it or stops the
			// launch; Mixin records each application on the mixin's own class info.
			for (String target : targets) assertTrue(MixinService.getService().getClassTracker().isClassLoaded(target), mixin + " -> " + target);
			assertFalse(ClassInfo.forName(mixin).getAppliedMixins().isEmpty(), mixin);
		}
	}

	@Test
	void anOldFileGetsBothMigrations() throws Exception {
		// Neither version field is present; this is the file both migrations apply to.
		Files.writeString(CONFIG, """
				{"coordinatesHud": {"backgroundOpacity": 0.78}, "firstPersonBody": {"offset": 0.9}}
				""");

		InftyConfig.load();

		assertEquals(0.48F, InftyModules.coordinatesHud().backgroundOpacity, 1e-6);
		assertEquals(0.37F, InftyModules.firstPersonBody().offset, 1e-6);
	}
}
