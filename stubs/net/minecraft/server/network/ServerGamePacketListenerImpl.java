// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.server.network): the server end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public ServerPlayer player;
	private int latency;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.player = player;
		player.connection = this;
	}

	// Stand-in form of handleKeepAlive(ServerboundKeepAlivePacket): the answer's id is the time (ms) the keep-alive was sent,
	// and the round trip is folded into the latency as the real listener does.
	public void handleKeepAlive(long sentMillis) {
		latency = (latency * 3 + (int) (System.nanoTime() / 1_000_000L - sentMillis)) / 4;
	}

	public int latency() {
		return latency;
	}
}
