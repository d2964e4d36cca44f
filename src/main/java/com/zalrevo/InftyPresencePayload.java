/*
 * Defines the clientbound play packet that carries a roster of player UUIDs, each paired with a
 * fullbright flag. The compact constructor validates and copies the list. CODEC writes a VarInt
 * count followed by UUID and boolean pairs, and reads them back through readPlayers, which checks
 * the count before allocating. registerType must run before the payload is sent or received.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Server-to-client replicated state for ZalreVo features.
 *
 * @param players connected ZalreVo players and whether each has fullbright enabled.
 */
public record InftyPresencePayload(List<PlayerState> players) implements CustomPacketPayload {
    /**
     * Upper bound checked both when a payload is built and when one is decoded, so a bad count
     * read from the wire cannot size a huge list.
     */
    private static final int MAX_PLAYERS = 4096;

    public static final Type<InftyPresencePayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("zalrevo", "presence_v2")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, InftyPresencePayload> CODEC = CustomPacketPayload.codec(
        InftyPresencePayload::write,
        buffer -> new InftyPresencePayload(buffer)
    );

    /**
     * Set once registration has run; it is read and written only inside the synchronized
     * registerType, so later calls do nothing.
     */
    private static boolean registered;

    public InftyPresencePayload {
        Objects.requireNonNull(players, "players");
        if (players.size() > MAX_PLAYERS) {
            throw new IllegalArgumentException("ZalreVo presence roster is too large");
        }
        // List.copyOf stores an unmodifiable copy, so later changes to the caller's list do not
        // alter the payload, and it throws on null elements.
        players = List.copyOf(players);
    }

    private InftyPresencePayload(RegistryFriendlyByteBuf buffer) {
        // Decoding goes through the compact constructor, so decoded rosters get the same size
        // limit and copy as locally built ones.
        this(readPlayers(buffer));
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeVarInt(players.size());
        for (PlayerState player : players) {
            buffer.writeUUID(player.playerId());
            buffer.writeBoolean(player.fullbright());
        }
    }

    private static List<PlayerState> readPlayers(RegistryFriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        // A VarInt can decode to a negative number, and new ArrayList with a negative capacity
        // would throw, so the range is checked first.
        if (size < 0 || size > MAX_PLAYERS) {
            throw new IllegalArgumentException("Invalid ZalreVo presence roster size: " + size);
        }

        List<PlayerState> players = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // The read order, UUID then boolean, must match the write order in write.
            players.add(new PlayerState(buffer.readUUID(), buffer.readBoolean()));
        }
        return players;
    }

    public static synchronized void registerType() {
        if (!registered) {
            PayloadTypeRegistry.clientboundPlay().register(TYPE, CODEC);
            registered = true;
        }
    }

    @Override
    public Type<InftyPresencePayload> type() {
        return TYPE;
    }

    public record PlayerState(UUID playerId, boolean fullbright) {
        public PlayerState {
            Objects.requireNonNull(playerId, "playerId");
        }
    }
}
