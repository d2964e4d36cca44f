/*
 * Turns on sprinting for the local player each client tick while the auto-sprint module is enabled
 * and the player is pressing forward.
 */
package com.zalrevo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** Small client-side quality-of-life behaviour modules. */
public final class InftyQol {
    private InftyQol() {
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        if (!InftyModules.isAutoSprintEnabled() || player == null || player.input == null) {
            return;
        }

        // Food above 6, or the ability to fly, counts as enough energy.
        boolean hasEnergy = player.getFoodData().getFoodLevel() > 6 || player.getAbilities().mayfly;
        if (player.input.hasForwardImpulse()
            && hasEnergy
            && !player.horizontalCollision
            && !player.isCrouching()
            && !player.isUsingItem()
            && !player.isPassenger()) {
            // Sprinting is only ever switched on here; nothing in this method turns it off.
            player.setSprinting(true);
        }
    }
}
