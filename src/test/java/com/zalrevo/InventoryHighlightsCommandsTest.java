/*
 * Tests /inftyhighlight through the client command dispatcher after a launcher run that only
 * quits, checking the reply each line prints and whether it dirtied the config. run deletes the
 * config file, executes the line, compares the newest chat message, then saves; the file comes
 * back only if the command marked the config dirty, and that is the boolean it returns. Rules are
 * read back through InftyModules.inventoryHighlights, a store the tests share.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.impl.command.client.ClientCommands;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /inftyhighlight through the client dispatcher as the client entrypoint registers it. */
class InventoryHighlightsCommandsTest {
	private static final Path CONFIG = Path.of("config", "zalrevo.json");

	@BeforeAll
	static void startTheClient() throws Exception {
		// The config folder is created so the later deletes and saves have somewhere to work, and
		// the file is removed so the client starts from defaults.
		Files.createDirectories(CONFIG.getParent());
		Files.deleteIfExists(CONFIG);
		// A launcher run that only quits sets up the client instance, its chat and the registered
		// commands that the tests then call directly.
		InftyPresenceTest.start("quit");
	}

	// Runs the line, returns the chat line it printed, and whether it marked the config dirty (a save then writes the file).
	private static boolean run(String line, String reply) throws Exception {
		// Deleting first means the file's existence after saveNow reflects this command alone,
		// since only a dirty config writes the file.
		Files.deleteIfExists(CONFIG);
		ClientCommands.execute(line);
		List<Component> chat = Minecraft.getInstance().gui.getChat().messages();
		// The newest chat message is the command's reply; the command line itself is the failure
		// message.
		assertEquals(reply, chat.get(chat.size() - 1).getString(), line);
		InftyConfig.saveNow();
		return Files.exists(CONFIG);
	}

	private static InventoryHighlightsSettings.Rule rule(String item) {
		return InftyModules.inventoryHighlights().ruleFor(item);
	}

	@Test
	void addColorGradientAndRemoveChangeTheRuleAndMarkTheConfigDirty() throws Exception {
		assertTrue(run("inftyhighlight add minecraft:diamond", "Highlight added: minecraft:diamond"));
		assertTrue(rule("minecraft:diamond").gradient);
		// The colour command accepts the bare id diamond and hex values with or without #; each is
		// stored with 0x80 as its alpha byte, so 112233 becomes 0x80112233.
		assertTrue(run("inftyhighlight color diamond #112233 445566", "Highlight colors updated: minecraft:diamond"));
		assertEquals(0x80112233, rule("minecraft:diamond").primaryColor);
		assertEquals(0x80445566, rule("minecraft:diamond").secondaryColor);
		assertTrue(run("inftyhighlight gradient minecraft:diamond false", "Gradient updated: minecraft:diamond"));
		assertFalse(rule("minecraft:diamond").gradient);
		assertTrue(run("inftyhighlight remove minecraft:diamond", "Highlight removed: minecraft:diamond"));
		assertNull(rule("minecraft:diamond"));
	}

	@Test
	void anUnknownItemOrABadColourReportsItsErrorAndChangesNothing() throws Exception {
		assertTrue(run("inftyhighlight add minecraft:emerald", "Highlight added: minecraft:emerald"));
		// A five-digit value, a negative number, and an unknown item with valid colours all get
		// the same hex-colour usage reply.
		String[][] refused = {
				{"inftyhighlight add minecraft:no_such_item", "Unknown item"},
				{"inftyhighlight gradient minecraft:no_such_item true", "Unknown item"},
				{"inftyhighlight remove minecraft:stone", "No highlight for that item"},
				{"inftyhighlight color minecraft:emerald 11223 445566", "Use hex colors, for example 28d7e5 4e5bff"},
				{"inftyhighlight color minecraft:emerald -12345 445566", "Use hex colors, for example 28d7e5 4e5bff"},
				{"inftyhighlight color minecraft:no_such_item 112233 445566", "Use hex colors, for example 28d7e5 4e5bff"}};
		for (String[] command : refused) {
			assertFalse(run(command[0], command[1]), command[0] + " marked the config dirty");
			// After each refusal the only rule is still emerald, keeping the colour it got when
			// added: 28d7e5 under the 0x80 alpha, 0x8028D7E5.
			assertEquals(List.of("minecraft:emerald"), InftyModules.inventoryHighlights().rules().stream().map(r -> r.itemId).toList(), command[0]);
			assertEquals(0x8028D7E5, rule("minecraft:emerald").primaryColor, command[0]);
		}
	}
}
