/*
 * Checks the cape InftyCosmetics.applyLocal gives the local player's skin, with and without an
 * account cape selected. It also runs the launcher offline on scripted input and checks that the
 * cosmetics screen reports that capes could not be loaded. The second test swaps System.in and
 * System.out for the run and puts them back in finally.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

import org.junit.jupiter.api.Test;

/**
 * The cape the local player's skin gets (LocalPlayerCapeMixin hands the skin to applyLocal), and
 * the cosmetics screen opened from the browser with no network.
 */
class InftyCosmeticsTest {
	@Test
	void applyLocalGivesTheInftyCapeOrTheSelectedAccountCape() throws Exception {
		// A client is constructed before applyLocal runs; the instance is not kept, so only what
		// construction sets up matters here.
		Window window = new Window(854, 480);
		new Minecraft(new File("."), new User("Player", UUID.randomUUID(), "0"), window);
		PlayerSkin original = DefaultPlayerSkin.get(UUID.randomUUID());

		// With no account cape selected, the skin gets the Infty cape and elytra textures while
		// the body object is reused.
		PlayerSkin infty = InftyCosmetics.applyLocal(original);
		assertEquals(InftyCosmetics.CAPE, infty.cape().texturePath());
		assertEquals(InftyCosmetics.ELYTRA, infty.elytra().texturePath());
		assertSame(original.body(), infty.body());

		// A successful equip (a PUT to the Mojang service, which this machine cannot reach)
		// leaves the chosen cape's texture selected.
		Identifier account = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/cape/founders");
		// The field is static (set on null) and is not restored, so the cape stays selected for
		// anything run later in the same JVM.
		Field selected = InftyCapeManager.class.getDeclaredField("selectedAccountTexture");
		selected.setAccessible(true);
		selected.set(null, account);
		PlayerSkin chosen = InftyCosmetics.applyLocal(original);
		assertEquals(account, chosen.cape().texturePath());
		// Unlike the Infty cape, an account cape replaces only the cape: elytra and model are the
		// original objects.
		assertSame(original.elytra(), chosen.elytra());
		assertSame(original.model(), chosen.model());
	}

	@Test
	void theCosmeticsScreenOpenedOfflineShowsItsFailure() throws Exception {
		// The launcher reads one line at a time; before the frame the failed request is awaited.
		String[] actions = {"join", "key RIGHT_SHIFT", "tick", "click 47 215", "screen", null, "frame"};
		// A one-element array, so the anonymous stream can advance the shared index.
		int[] next = {0};
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new InputStream() {
				@Override
				public int read(byte[] buffer, int offset, int length) {
					// A null entry is skipped, then reading waits while the cape status starts
					// with "Loading", for at most 20_000 ms, before it hands out "frame".
					if (next[0] < actions.length && actions[next[0]] == null) {
						next[0]++;
						for (long end = System.currentTimeMillis() + 20_000;
								InftyCapeManager.status().startsWith("Loading") && System.currentTimeMillis() < end; ) {
							Thread.onSpinWait();
						}
					}
					// End of input after the last action; Main.main must then return for the
					// assertions to run.
					if (next[0] == actions.length) return -1;
					byte[] line = (actions[next[0]++] + "\n").getBytes(StandardCharsets.UTF_8);
					// The length argument is not checked, so each line must fit the caller's
					// buffer.
					System.arraycopy(line, 0, buffer, offset, line.length);
					return line.length;
				}

				@Override
				public int read() {
					throw new UnsupportedOperationException();
				}
			});
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String shown = printed.toString(StandardCharsets.UTF_8);
		// 47,215 is the browser's Cosmetics button.
		assertTrue(shown.contains(InftyCosmeticsScreen.class.getName()), shown);
		assertTrue(shown.lines().anyMatch(line -> line.endsWith(" Could not load capes")), shown);
		assertFalse(shown.contains("error:"), shown);
	}
}
