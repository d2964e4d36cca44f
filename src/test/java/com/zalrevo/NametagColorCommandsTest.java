/*
 * Types /inftynametagcolor lines into the launcher's chat, then checks the replies and saved
 * colours, the name box drawn for the local player, and that refused input leaves state unchanged.
 * Setup seeds the config with a colour for Quillon and mobNametags on, captures standard output
 * while the launcher runs, and afterwards parses both the printed text and the saved nametags
 * object. Between the launcher's actions, two Runnables record the drawn box colour in the shared
 * boxes array: once while Player has a colour and once after the reset. The refusal test calls the
 * client dispatcher directly and treats a missing config file after a save as proof that nothing
 * was marked dirty.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.impl.command.client.ClientCommands;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollection;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /inftynametagcolor typed in the launcher's chat: the saved colours, the coloured name box, and refused input. */
class NametagColorCommandsTest {
	private static final Path CONFIG = Path.of("config", "zalrevo.json");
	private static String printed;
	private static JsonObject saved;
	/**
	 * Slot 0 holds the box colour drawn while Player had a colour; slot 1 holds the colour drawn
	 * after the reset.
	 */
	private static final int[] boxes = new int[2];

	@BeforeAll
	static void typeTheCommandsInTheLauncher() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.deleteIfExists(CONFIG);
		// The seed file stores the colour under a mixed-case name and turns mobNametags on, so the
		// saved result shows that loaded values were kept and the key was lower-cased.
		Files.writeString(CONFIG, """
				{"nametagsEnabled": true, "nametags": {"showOwnNametag": true, "backgroundEnabled": true, "mobNametags": true, "usernameBoxColors": {"Quillon": 255}}}
				""");
		PrintStream out = System.out;
		ByteArrayOutputStream capture = new ByteArrayOutputStream();
		// Standard output goes to a UTF-8 buffer with autoflush, because the replies during the
		// launcher run are checked from this printed text.
		System.setOut(new PrintStream(capture, true, StandardCharsets.UTF_8));
		try {
			// Colours are set before join. "alex reset" clears the entry that Alex set, because
			// names match regardless of case. Player gets #DB52FF before the first box capture and
			// loses it before the second.
			InftyPresenceTest.start("chat /inftynametagcolor Steve #DB52FF", "chat /inftynametagcolor Alex #00ff00",
					"chat /inftynametagcolor alex reset", "chat /inftynametagcolor Player #DB52FF", "join",
					(Runnable) () -> boxes[0] = drawnNameBox(), "chat /inftynametagcolor Player reset",
					(Runnable) () -> boxes[1] = drawnNameBox(), "quit");
		} finally {
			// Restored in finally so a failing launcher run does not leave System.out pointing at
			// the buffer.
			System.setOut(out);
		}
		printed = capture.toString(StandardCharsets.UTF_8);
		saved = JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("nametags");
	}

	// The own player's name box as the name-tag submit (SubmitNodeCollectionMixin) asks for it mid-submission.
	private static int drawnNameBox() {
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
		// The submit gets a level render state holding one avatar that carries the local player's
		// entity id.
		LevelRenderState level = new LevelRenderState();
		AvatarRenderState avatar = new AvatarRenderState();
		avatar.id = minecraft.player.getId();
		level.entityRenderStates.add(avatar);
		// The -1 remains if submitNameTag is never called, so a tag that is not submitted fails
		// the equality checks.
		int[] box = {-1};
		InftyNametags.submitPlayers(new PoseStack(), level, new SubmitNodeCollection() {
			@Override
			public void submitNameTag(PoseStack poseStack, Vec3 attachment, int offset, Component name, boolean seeThrough, int lightCoords,
					CameraRenderState camera) {
				// Each call overwrites the slot, so the colour for the last submitted tag is what
				// gets returned.
				box[0] = InftyNametags.backgroundColor(1.0F);
			}
		});
		return box[0];
	}

	@Test
	void typedColoursReportInChatAndAreSavedWithTheLoadedSettings() {
		List<String> lines = printed.lines().toList();
		assertTrue(lines.contains("Name-box color for Steve set to #DB52FF"), printed);
		assertTrue(lines.contains("Reset name-box color for alex"), printed);
		// The file's colour for Quillon and mobNametags came through load and copyFrom and were saved back.
		assertEquals(JsonParser.parseString("{\"quillon\": 255, \"steve\": " + 0xDB52FF + "}"), saved.get("usernameBoxColors"));
		assertTrue(saved.get("mobNametags").getAsBoolean());
	}

	@Test
	void aPlayersNameBoxIsDrawnInTheirColourUntilReset() {
		// The alpha is round(0.18 * 255) = 46 (0x2E), shifted into the top byte over the player's
		// RGB, which gives 0x2EDB52FF.
		assertEquals(Math.round(0.18F * 255) << 24 | 0xDB52FF, boxes[0]);
		// With no colour, as before: the plain box.
		assertEquals(Math.round(0.18F * 255) << 24, boxes[1]);
	}

	@Test
	void anInvalidUsernameOrColourIsRefusedAndChangesNothing() throws Exception {
		// The snapshot is taken after the launcher run, so it holds Quillon and Steve; every
		// refused command must leave the map equal to it.
		Map<String, Integer> before = Map.copyOf(InftyModules.nametags().usernameBoxColors);
		// Bad-Name contains a hyphen and Seventeen_Chars_X has 17 characters. #FFF is too short,
		// #-12345 is negative, and a trailing extra argument also gets the colour usage reply.
		String[][] refused = {
				{"inftynametagcolor Bad-Name #DB52FF", "Invalid username"},
				{"inftynametagcolor Seventeen_Chars_X #DB52FF", "Invalid username"},
				{"inftynametagcolor Steve #FFF", "Use a hex color such as #DB52FF, or reset"},
				{"inftynametagcolor Steve #-12345", "Use a hex color such as #DB52FF, or reset"},
				{"inftynametagcolor Steve #DB52FF 00FF00", "Use a hex color such as #DB52FF, or reset"}};
		for (String[] command : refused) {
			// Deleted before each command so the save below recreates the file only if this
			// command dirtied the config.
			Files.deleteIfExists(CONFIG);
			ClientCommands.execute(command[0]);
			List<Component> chat = Minecraft.getInstance().gui.getChat().messages();
			assertEquals(command[1], chat.get(chat.size() - 1).getString(), command[0]);
			assertEquals(before, InftyModules.nametags().usernameBoxColors, command[0]);
			InftyConfig.saveNow();
			assertFalse(Files.exists(CONFIG), command[0] + " marked the config dirty");
		}
	}
}
