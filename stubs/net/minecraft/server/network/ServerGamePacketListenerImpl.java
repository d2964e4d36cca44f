// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.server.network): the server end of a player's connection.
package net.minecraft.server.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	public ServerPlayer player;
	private final MinecraftServer server;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
		player.connection = this;
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public MinecraftServer getServer() {
		return server;
	}
}
