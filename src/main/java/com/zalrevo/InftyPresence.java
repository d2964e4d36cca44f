package com.zalrevo;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Client side of the presence relay (InftyPresenceRelay): which players run the mod, and whether
 * their fullbright is on.
 *
 * Finished in the presence issue. For now it only compiles: nothing is sent or received, so no
 * player is present.
 */
public final class InftyPresence {
    private InftyPresence() {
    }

    public static void initialize() {
    }

    public static void syncLocalState() {
    }

    public static boolean isPresent(UUID id) {
        return false;
    }

    public static boolean isPresent(Player player) {
        return player != null && isPresent(player.getUUID());
    }

    public static boolean isFullbright(UUID id) {
        return false;
    }

    /**
     * Called from HTTP threads and while the cape and skin managers hold their locks, so it must
     * never block or touch the game.
     */
    public static void appearanceChanged() {
    }

    /**
     * Same rules as appearanceChanged.
     */
    public static void capeChanged() {
    }
}
