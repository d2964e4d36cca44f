package com.zalrevo;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps the local singleplayer owner alive at one health point.
 *
 * <p>The module-level immortality option and the "Invulnerability" feature share this guard. This
 * class only floors the health result and suppresses death.
 */
public final class InftyImmortality {
    private static final float MINIMUM_HEALTH = 1.0F;

    private InftyImmortality() {
    }

    public static void initialize() {
        // Damage that leaves health between zero and one is lifted back to one; lethal damage goes
        // through ALLOW_DEATH below instead.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (isProtectedPlayer(entity) && entity.getHealth() < MINIMUM_HEALTH) {
                entity.setHealth(MINIMUM_HEALTH);
            }
        });

        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, damageAmount) -> {
            if (!isProtectedPlayer(entity)) {
                return true;
            }

            // Death is cancelled here, so health has to be reset as well, or the player would stay
            // alive at zero health.
            entity.setHealth(MINIMUM_HEALTH);
            return false;
        });
    }

    private static boolean isProtectedPlayer(LivingEntity entity) {
        // Either switch turns the guard on; only server-side players are ever considered.
        if (!InftyModules.isImmortalityEnabled() && !InftyExtras.isEnabled("Invulnerability")
                || !(entity instanceof ServerPlayer player)) {
            return false;
        }

        // Only the integrated-server owner, alone in the world, is protected.
        MinecraftServer server = player.level().getServer();
        return server.isSingleplayer()
                && server.getPlayerCount() == 1
                && server.isSingleplayerOwner(player.nameAndId());
    }
}
