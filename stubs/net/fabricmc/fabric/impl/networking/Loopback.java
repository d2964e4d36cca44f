// Stand-in for Fabric API's networking (net.fabricmc.fabric.impl.networking): the one in-process connection between client and integrated server.
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class Loopback {
	private static final Map<Identifier, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();
	private static final Map<Identifier, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
	private static final PacketSender TO_CLIENT = payload -> sendToClient(current().player, payload);
	private static final PacketSender TO_SERVER = Loopback::sendToServer;
	/**
	 * Only one client and one player are connected at a time, so payloads to any other player are
	 * refused and game packets to them are dropped, whereas a Fabric server reaches each connected
	 * player.
	 */
	private static volatile Connection connection;

	private record Connection(Minecraft client, MinecraftServer server, ServerPlayer player,
			ServerGamePacketListenerImpl serverHandler, ClientPacketListener clientHandler) {
	}

	private record ServerContext(MinecraftServer server, ServerPlayer player, PacketSender responseSender) implements ServerPlayNetworking.Context {
	}

	private record ClientContext(Minecraft client, LocalPlayer player, PacketSender responseSender) implements ClientPlayNetworking.Context {
	}

	private Loopback() {
	}

	/** Joins the client to the server as the player (call once Minecraft.getConnection() is set): fires server JOIN, then client JOIN. */
	public static void connect(Minecraft client, MinecraftServer server, ServerPlayer player) {
		if (connection != null) disconnect();
		ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(server, player);
		Connection joined = new Connection(client, server, player, handler, client.getConnection());
		connection = joined;
		// The client's player takes its server entity's id, as the login packet gives it.
		if (client.player != null) client.player.setId(player.getId());
		// The server's keep-alive, answered at once over the in-process connection, measures the latency the tab-list entry then carries.
		handler.handleKeepAlive(System.nanoTime() / 1_000_000L);
		PlayerInfo info = joined.clientHandler() == null ? null : joined.clientHandler().getPlayerInfo(player.getUUID());
		if (info != null) info.setLatency(handler.latency());
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, TO_CLIENT, server);
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(joined.clientHandler(), TO_SERVER, client);
	}

	/** Fires server DISCONNECT, then client DISCONNECT (both while still connected), then drops the connection. */
	public static void disconnect() {
		Connection left = connection;
		if (left == null) return;
		ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(left.serverHandler(), left.server());
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(left.clientHandler(), left.client());
		connection = null;
	}

	/** A game packet from the client: the server's listener of the connected player handles it at once. */
	public static void handleOnServer(Consumer<ServerGamePacketListenerImpl> packet) {
		Connection current = connection;
		if (current != null) packet.accept(current.serverHandler());
	}

	/** A game packet to a player: handled at once by the client's listener if that player is the connected one, else dropped. */
	public static void handleOnClient(ServerPlayer player, Consumer<ClientPacketListener> packet) {
		Connection current = connection;
		if (current != null && isConnectedPlayer(current, player)) packet.accept(current.clientHandler());
	}

	public static <T extends CustomPacketPayload> boolean registerClientReceiver(CustomPacketPayload.Type<T> type, ClientPlayNetworking.PlayPayloadHandler<T> handler) {
		requireCodec(PayloadTypeRegistryImpl.CLIENTBOUND_PLAY, type);
		return CLIENT_RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static <T extends CustomPacketPayload> boolean registerServerReceiver(CustomPacketPayload.Type<T> type, ServerPlayNetworking.PlayPayloadHandler<T> handler) {
		requireCodec(PayloadTypeRegistryImpl.SERVERBOUND_PLAY, type);
		return SERVER_RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static boolean canSendToServer(CustomPacketPayload.Type<?> type) {
		// This looks only at receivers registered in this process, not at channels the server
		// announced over the connection as in Fabric.
		return connection != null && SERVER_RECEIVERS.containsKey(type.id());
	}

	public static boolean canSendToClient(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		Connection current = connection;
		return current != null && isConnectedPlayer(current, player) && CLIENT_RECEIVERS.containsKey(type.id());
	}

	public static void sendToServer(CustomPacketPayload payload) {
		Connection current = current();
		CustomPacketPayload received = transfer(PayloadTypeRegistryImpl.SERVERBOUND_PLAY, payload);
		ServerPlayNetworking.PlayPayloadHandler<?> handler = SERVER_RECEIVERS.get(payload.type().id());
		// The receiver runs at once on the sending thread, before send returns; in Fabric the
		// payload travels over the connection and its handler runs later on the receiving side's
		// main thread.
		if (handler != null) receive(handler, received, new ServerContext(current.server(), current.player(), TO_CLIENT));
	}

	public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
		Connection current = current();
		if (!isConnectedPlayer(current, player)) throw new IllegalStateException("Player " + player.getUUID() + " is not connected");
		CustomPacketPayload received = transfer(PayloadTypeRegistryImpl.CLIENTBOUND_PLAY, payload);
		ClientPlayNetworking.PlayPayloadHandler<?> handler = CLIENT_RECEIVERS.get(payload.type().id());
		if (handler != null) receive(handler, received, new ClientContext(current.client(), current.client().player, TO_SERVER));
	}

	private static Connection current() {
		Connection current = connection;
		if (current == null) throw new IllegalStateException("Cannot send packets when not in game!");
		return current;
	}

	private static boolean isConnectedPlayer(Connection current, ServerPlayer player) {
		return player != null && current.player().getUUID().equals(player.getUUID());
	}

	private static void requireCodec(PayloadTypeRegistryImpl<?> registry, CustomPacketPayload.Type<?> type) {
		if (registry.get(type.id()) == null) {
			throw new IllegalArgumentException(String.format("Cannot register handler as no payload type has been registered with name \"%s\" for %s play",
					type.id(), registry.direction()));
		}
	}

	/** Encodes the payload with its registered codec into a fresh buffer and decodes it again, as the wire would. */
	@SuppressWarnings("unchecked")
	private static CustomPacketPayload transfer(PayloadTypeRegistryImpl<RegistryFriendlyByteBuf> registry, CustomPacketPayload payload) {
		Identifier id = payload.type().id();
		StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) (StreamCodec<?, ?>) registry.get(id);
		if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered as " + registry.direction() + " play");
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		codec.encode(buffer, payload);
		return codec.decode(buffer);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void receive(ServerPlayNetworking.PlayPayloadHandler<T> handler, CustomPacketPayload payload, ServerPlayNetworking.Context context) {
		handler.receive((T) payload, context);
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void receive(ClientPlayNetworking.PlayPayloadHandler<T> handler, CustomPacketPayload payload, ClientPlayNetworking.Context context) {
		handler.receive((T) payload, context);
	}
}
