package com.zalrevo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/**
 * Client side of the presence relay (InftyPresenceRelay): which players run the mod, and whether
 * their fullbright is on.
 */
public final class InftyPresence {
    /**
     * The last roster from the server, replaced wholesale with an immutable copy so readers on any
     * thread see a whole roster.
     */
    private static volatile Map<UUID, Boolean> roster = Map.of();
    /**
     * Set from HTTP threads and under other classes' locks, so it is lock-free and read only by
     * syncLocalState on the client thread.
     */
    private static final AtomicBoolean RESEND = new AtomicBoolean();
    /** The fullbright flag sent on this connection, or null when nothing was sent yet. */
    private static Boolean lastSent;

    private InftyPresence() {
    }

    public static void initialize() {
        InftyPresencePayload.registerType();
        ZalreVoStatePayload.registerType();
        ClientPlayNetworking.registerGlobalReceiver(InftyPresencePayload.TYPE, (payload, context) -> {
            // A player listed twice keeps the state of the last entry.
            Map<UUID, Boolean> players = new HashMap<>();
            for (InftyPresencePayload.PlayerState player : payload.players()) {
                players.put(player.playerId(), player.fullbright());
            }
            // Built in full before being published in one assignment, so readers never see a
            // partly filled map.
            roster = Map.copyOf(players);
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            roster = Map.of();
            // Clearing lastSent makes the first tick of the next connection send the flag.
            lastSent = null;
        });
    }

    /**
     * Runs every client tick. Sends the local fullbright flag when it changed, when nothing was
     * sent on this connection yet, or when a resend was asked for, and only where the server has a
     * receiver for it.
     */
    public static void syncLocalState() {
        if (Minecraft.getInstance().getConnection() == null) {
            // Without a connection the sent flag is forgotten, so it is sent again once a
            // connection exists.
            lastSent = null;
            return;
        }
        if (!ClientPlayNetworking.canSend(ZalreVoStatePayload.TYPE)) {
            // Returning here leaves RESEND set, so an asked-for resend waits until the server can
            // receive it.
            return;
        }
        boolean fullbright = InftyModules.isFullbrightEnabled();
        // getAndSet comes first so it always runs and clears the flag, even when another condition
        // already forces the send.
        if (RESEND.getAndSet(false) || lastSent == null || lastSent != fullbright) {
            lastSent = fullbright;
            ClientPlayNetworking.send(new ZalreVoStatePayload(fullbright));
        }
    }

    public static boolean isPresent(UUID id) {
        return id != null && roster.containsKey(id);
    }

    public static boolean isPresent(Player player) {
        return player != null && isPresent(player.getUUID());
    }

    public static boolean isFullbright(UUID id) {
        // Players absent from the roster and players listed with fullbright off both give false.
        return id != null && roster.getOrDefault(id, false);
    }

    /**
     * Called from HTTP threads and while the cape and skin managers hold their locks, so it must
     * never block or touch the game. The payload carries no appearance, so it only asks for a
     * resend.
     */
    public static void appearanceChanged() {
        RESEND.set(true);
    }

    /**
     * Same rules as appearanceChanged.
     */
    public static void capeChanged() {
        RESEND.set(true);
    }
}
