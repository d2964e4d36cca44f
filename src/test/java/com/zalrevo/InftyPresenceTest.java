package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

/** Presence through the launcher's join: the relay's roster reaches the client and the local state reaches the relay. */
class InftyPresenceTest {
	/**
	 * Runs the launcher on the given steps: a String is an action line, a Runnable runs on the
	 * launcher's thread when the launcher asks for the next line, so between two actions.
	 */
	static void start(Object... steps) throws Exception {
		// Steps are consumed in order; each Runnable runs before the string that follows it is
		// handed out.
		Deque<Object> queue = new ArrayDeque<>(Arrays.asList(steps));
		// The real stream is restored in finally, so a failing launcher does not leave the
		// scripted stream in place for later tests.
		InputStream in = System.in;
		try {
			System.setIn(new InputStream() {
				@Override
				public int read(byte[] buffer, int offset, int length) {
					// Runnables at the head run before the next line is returned, so they see the
					// state left by the previous action.
					while (queue.peek() instanceof Runnable step) {
						queue.poll();
						step.run();
					}
					// -1 is end of stream once every step has been used.
					if (queue.isEmpty()) return -1;
					byte[] line = (queue.poll() + "\n").getBytes(StandardCharsets.UTF_8);
					System.arraycopy(line, 0, buffer, offset, line.length);
					return line.length;
				}

				@Override
				public int read() {
					// Only the bulk read is scripted; a single-byte read fails loudly instead of
					// returning misleading data.
					throw new UnsupportedOperationException();
				}
			});
			Main.main(new String[0]);
		} finally {
			System.setIn(in);
		}
	}

	static UUID localId() {
		return Minecraft.getInstance().getGameProfile().id();
	}

	@Test
	void presenceFlowsBothWaysThroughTheRelay() throws Exception {
		// This first check runs after "join" has been processed and before the menu key.
		start("join", (Runnable) () -> {
			assertTrue(InftyPresence.isPresent(Minecraft.getInstance().player));
			assertFalse(InftyPresence.isFullbright(localId()));
		}, "key RIGHT_SHIFT", "tick", "click 320 140", "key ESCAPE", // the menu's Fullbright card
				"tick", (Runnable) () -> {
			assertTrue(InftyPresence.isFullbright(localId()));
			System.out.println("InftyPresence: present " + InftyPresence.isPresent(localId()) + ", fullbright " + InftyPresence.isFullbright(localId()));
		}, "leave", (Runnable) () -> {
			assertFalse(InftyPresence.isPresent(localId()));
			assertFalse(InftyPresence.isFullbright(localId()));
		}, "quit");
	}

	@Test
	void theCodecRefusesARosterLargerThanThePayloadAllows() {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		// Only the count is written; the codec has to refuse 4097 from the count alone, as no
		// entries follow.
		buffer.writeVarInt(4097);
		assertThrows(IllegalArgumentException.class, () -> InftyPresencePayload.CODEC.decode(buffer));
	}
}
