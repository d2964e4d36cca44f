/*
 * Drives the mod's server-side cheats and immortality on an integrated server. The flight test
 * runs the launcher through InftyPresenceTest.start, putting key and tick actions between
 * Runnables that check and change state, so each check sees the result of the tick before it. The
 * immortality test builds its own server and player without the launcher, and turns the module on
 * only inside a try whose finally turns it back off.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** The mod's server jobs on the launcher's integrated server: cheat keys and immortality. */
class InftySingleplayerServerTest {
	private static final String FLIGHT = InftySingleplayerCheats.FLIGHT;

	/**
	 * Finds the local player's server-side entity by the client profile's id, so it only works
	 * after the launcher has joined a world; it is looked up again at every step instead of being
	 * kept.
	 */
	private static ServerPlayer owner() {
		return Minecraft.getInstance().getSingleplayerServer().getPlayerList().getPlayer(InftyPresenceTest.localId());
	}

	@Test
	void theFlightKeyAppliesOnTheServerTickOnlyInStrictSingleplayer() throws Exception {
		// A one-element array lets the lambdas, which can only capture effectively final locals,
		// pass the server from the join step to the later steps.
		IntegratedServer[] server = new IntegratedServer[1];
		// Flight is turned off before joining, so the first G press starts from a known state; a
		// second player named Guest makes the world no longer strict singleplayer while that press
		// is handled.
		InftyPresenceTest.start((Runnable) () -> InftyExtras.setEnabled(FLIGHT, false), "join", (Runnable) () -> {
			server[0] = Minecraft.getInstance().getSingleplayerServer();
			server[0].getPlayerList().placeNewPlayer(new ServerPlayer(server[0], server[0].overworld(), new GameProfile(UUID.randomUUID(), "Guest")));
		}, "key G", "tick", (Runnable) () -> {
			assertFalse(InftyExtras.isEnabled(FLIGHT));
			assertFalse(owner().getAbilities().mayfly);
			// With the guest gone the world is strict singleplayer again, so the next G press and
			// tick must take effect.
			server[0].getPlayerList().remove(server[0].getPlayerList().getPlayerByName("Guest"));
		}, "key G", "tick", (Runnable) () -> {
			assertTrue(InftyExtras.isEnabled(FLIGHT));
			assertTrue(owner().getAbilities().mayfly);
			InftyExtras.setEnabled(FLIGHT, false);
			// With flight off and Creative Mode on, the next steps turn flight on while creative
			// holds, then turn creative off.
			InftyExtras.setEnabled(InftySingleplayerCheats.CREATIVE_MODE, true);
		}, "tick", (Runnable) () -> InftyExtras.setEnabled(FLIGHT, true), "tick",
				(Runnable) () -> InftyExtras.setEnabled(InftySingleplayerCheats.CREATIVE_MODE, false), "tick", (Runnable) () -> {
			// Flight taken over Creative Mode outlasts it, and leaves the survival player grounded.
			assertEquals(GameType.SURVIVAL, owner().gameMode());
			assertTrue(owner().getAbilities().mayfly);
			// Turning off flight by itself must clear mayfly on the next tick, which the last step
			// checks.
			InftyExtras.setEnabled(FLIGHT, false);
		}, "tick", (Runnable) () -> assertFalse(owner().getAbilities().mayfly), "quit");
	}

	@Test
	void immortalityKeepsTheOwnerAliveThroughLethalDamage() {
		InftyImmortality.initialize();
		GameProfile profile = new GameProfile(UUID.randomUUID(), "Owner");
		// The player is built with the same profile as the server, so that player is the owner the
		// immortality applies to.
		IntegratedServer server = new IntegratedServer(null, Path.of("saves", "Immortal"), "Immortal", profile);
		ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
		server.getPlayerList().placeNewPlayer(player);
		InftyModules.setImmortalityEnabled(true);
		try {
			// 1000 points of generic damage is lethal for a normal player, so staying alive at
			// exactly 1.0 health shows immortality caught it.
			player.hurtServer(server.overworld(), new DamageSources().generic(), 1000.0F);
			assertTrue(player.isAlive());
			assertEquals(1.0F, player.getHealth());
		} finally {
			// Turned off in finally so a failed assertion does not leave immortality on in the
			// module state that other tests share.
			InftyModules.setImmortalityEnabled(false);
		}
	}
}
