// Stand-in for Fabric API's ServerPlayNetworking (net.fabricmc.fabric.api.networking.v1): server-side payload receivers and sending.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
	private ServerPlayNetworking() {
	}

	/** False if a receiver for this type was already registered. */
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return Loopback.registerServerReceiver(type, handler);
	}

	/** True while the player is connected and its client has a receiver for the type. */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return Loopback.canSendToClient(player, type);
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		Loopback.sendToClient(player, payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * This has no responseSender(), which Fabric API's Context also gives.
	 */
	public interface Context {
		MinecraftServer server();

		ServerPlayer player();
	}
}
