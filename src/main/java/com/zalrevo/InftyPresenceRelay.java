/*
 * Server-side entry point that keeps each player's reported fullbright flag and pushes the whole
 * roster to clients. It registers both payload types, stores the flag from every
 * ZalreVoStatePayload in a shared concurrent map and rebroadcasts. Joins also rebroadcast, and
 * disconnects drop the player's entry and rebroadcast without them. Each broadcast rebuilds the
 * roster from the current player list, so clients receive a full snapshot.
 */
package com.zalrevo;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Keeps lightweight Infty cosmetic presence and broadcasts rendering roster changes. */
public final class InftyPresenceRelay implements ModInitializer {
    /**
     * Keyed by player UUID; a player who has never sent a state payload has no entry and is listed
     * as false.
     */
    private static final Map<UUID, Boolean> FULLBRIGHT = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        InftyPresencePayload.registerType();
        ZalreVoStatePayload.registerType();

        ServerPlayNetworking.registerGlobalReceiver(
            ZalreVoStatePayload.TYPE,
            (payload, context) -> {
                FULLBRIGHT.put(context.player().getUUID(), payload.fullbright());
                // Passing null leaves no player out of the roster.
                broadcastRoster(context.server(), null);
            }
        );

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> broadcastRoster(server, null));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID leaving = handler.player.getUUID();
            FULLBRIGHT.remove(leaving);
            // Passing the leaving UUID filters that player out of both the roster and the
            // recipients, whether or not the player list still holds them.
            broadcastRoster(server, leaving);
        });
    }

    private static void broadcastRoster(MinecraftServer server, UUID excludedPlayer) {
        List<ServerPlayer> connected = server.getPlayerList().getPlayers();
        // Only players able to receive the presence payload are listed, which is how the roster
        // stays limited to ZalreVo users.
        List<InftyPresencePayload.PlayerState> players = connected.stream()
            .filter(player -> !player.getUUID().equals(excludedPlayer))
            .filter(player -> ServerPlayNetworking.canSend(player, InftyPresencePayload.TYPE))
            .map(player -> new InftyPresencePayload.PlayerState(
                player.getUUID(),
                FULLBRIGHT.getOrDefault(player.getUUID(), false)
            ))
            .toList();
        InftyPresencePayload payload = new InftyPresencePayload(players);

        // Recipients pass the same two filters as the roster, so each recipient also finds itself
        // in the payload it receives.
        for (ServerPlayer recipient : connected) {
            if (!recipient.getUUID().equals(excludedPlayer)
                && ServerPlayNetworking.canSend(recipient, InftyPresencePayload.TYPE)) {
                ServerPlayNetworking.send(recipient, payload);
            }
        }
    }
}
