/*
 * Keeps a map from entity id to a System.nanoTime deadline. recordAttack sets the deadline when an
 * axe-wielding player hits a blocking shield user. overlayColor reads the deadline on each call to
 * pick the stunned or ready color from module settings. The map is a ConcurrentHashMap, so it can
 * be read and written from separate threads.
 */
package com.zalrevo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Tracks shields stunned by locally observed axe hits and picks the held-shield
 * overlay color for stunned and ready shields.
 */
public final class InftyShieldStatus {
    public static final String MODULE = "Shield Status";
    /**
     * Five seconds, in nanoseconds.
     */
    private static final long DISABLE_NANOS = 5_000_000_000L;
    private static final Map<Integer, Long> STUNNED_UNTIL = new ConcurrentHashMap<>();

    private InftyShieldStatus() {
    }

    public static void recordAttack(Player attacker, Entity target) {
        if (!(target instanceof Player victim) || attacker == null) {
            return;
        }
        ItemStack weapon = attacker.getMainHandItem();
        // Counts only a main-hand axe against a victim who is actively blocking with a shield.
        if (!(weapon.getItem() instanceof AxeItem) || !victim.isBlocking()
                || !victim.getUseItem().is(Items.SHIELD)) {
            return;
        }
        long now = System.nanoTime();
        // A repeated hit overwrites the deadline and restarts the five-second window.
        STUNNED_UNTIL.put(victim.getId(), now + DISABLE_NANOS);
        // Prune expired entries only once the map has grown large.
        if (STUNNED_UNTIL.size() > 256) {
            STUNNED_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= now);
        }
    }

    public static int overlayColor(int entityId, ItemStack stack) {
        if (stack == null || !stack.is(Items.SHIELD) || !InftyExtras.isEnabled(MODULE)) {
            return 0;
        }
        long now = System.nanoTime();
        long disabledUntil = STUNNED_UNTIL.getOrDefault(entityId, 0L);
        boolean stunned = disabledUntil > now;
        // Expired entries are removed when read. The two-argument remove skips the delete if a
        // newer hit has replaced the value in between.
        if (disabledUntil != 0L && !stunned) {
            STUNNED_UNTIL.remove(entityId, disabledUntil);
        }
        String status = stunned ? "stunned" : "ready";
        if (!InftyExtras.getBoolean(MODULE, status + "Enabled", true)) {
            return 0;
        }
        // ARGB defaults with alpha 0xA8: red for stunned, green for ready.
        int defaultColor = stunned ? 0xA8FF3B45 : 0xA82FE078;
        if (!InftyExtras.getBoolean(MODULE, "customColors", true)) {
            return defaultColor;
        }
        // The defaults 255/59/69 and 47/224/120 equal the built-in colors above. Float settings
        // are rounded to integers.
        int red = Math.round(InftyExtras.getFloat(MODULE, status + "Red", stunned ? 255.0F : 47.0F));
        int green = Math.round(InftyExtras.getFloat(MODULE, status + "Green", stunned ? 59.0F : 224.0F));
        int blue = Math.round(InftyExtras.getFloat(MODULE, status + "Blue", stunned ? 69.0F : 120.0F));
        // Packs the channels under the fixed 0xA8 alpha; a result of 0 means no overlay.
        return 0xA8000000 | (red << 16) | (green << 8) | blue;
    }
}
