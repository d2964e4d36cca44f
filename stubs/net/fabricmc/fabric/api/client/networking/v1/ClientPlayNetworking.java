// Stand-in for Fabric API's ClientPlayNetworking (net.fabricmc.fabric.api.client.networking.v1): client-side payload receivers and sending.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPlayNetworking {
	private ClientPlayNetworking() {
	}

	/** False if a receiver for this type was already registered. */
	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return Loopback.registerClientReceiver(type, handler);
	}

	/** True while connected and the server has a receiver for the type. */
	public static boolean canSend(CustomPacketPayload.Type<?> type) {
		return Loopback.canSendToServer(type);
	}

	public static void send(CustomPacketPayload payload) {
		Loopback.sendToServer(payload);
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	/**
	 * Empty here, unlike Fabric API's Context, which gives client(), player() and
	 * responseSender().
	 */
	public interface Context {
	}
}
