// Stand-in for Minecraft's ServerGamePacketListenerImpl (net.minecraft.server.network): the server end of a player's connection.
package net.minecraft.server.network;

import java.util.function.Consumer;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ServerGamePacketListenerImpl {
	public ServerPlayer player;
	private int latency;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.player = player;
		player.connection = this;
	}

	// Stand-in form of send(Packet): the packet is what the client's listener does with it, over the in-process connection.
	public void send(Consumer<ClientPacketListener> packet) {
		Loopback.handleOnClient(player, packet);
	}

	// Stand-in form of handleInteract(ServerboundInteractPacket) for an attack: the player attacks that entity of its level.
	public void handleAttack(int entityId) {
		Entity target = player.level().getEntity(entityId);
		// No reach check here, unlike the real listener.
		if (target != null && target != player) player.attack(target);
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
