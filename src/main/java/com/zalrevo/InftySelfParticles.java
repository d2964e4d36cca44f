package com.zalrevo;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;

/**
 * Particle filters for the local player. Self-damage particles are identified by their position
 * near the local player shortly after a recorded self-damage event.
 */
public final class InftySelfParticles {
    private static long lastSelfDamageAt;

    private InftySelfParticles() {
    }

    public static boolean show(String particle) {
        return !InftyExtras.isEnabled("Self Particles") || InftyExtras.getBoolean("Self Particles", particle, true);
    }

    public static boolean isOnLocalPlayer(double x, double y, double z) {
        // Returns false once 1200 ms have passed since the last recordSelfDamage, and before any
        // call, because the timestamp starts at zero.
        if (!InftyExtras.isEnabled("Self Particles") || System.currentTimeMillis() - lastSelfDamageAt > 1200L)
            return false;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null)
            return false;
        // Inflate widens the player box by 1.5 on each horizontal side and by 1.0 above and below.
        AABB hit = minecraft.player.getBoundingBox().inflate(1.5D, 1.0D, 1.5D);
        return hit.contains(x, y, z);
    }

    public static void recordSelfDamage() {
        lastSelfDamageAt = System.currentTimeMillis();
    }
}
