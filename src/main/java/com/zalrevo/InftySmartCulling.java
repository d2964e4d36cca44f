/*
 * Decides whether an item entity should be culled. It casts a ray from the camera to the center of
 * the item's box against block collision shapes, skipping glowing or named items and those within
 * the safe distance. Results are cached by entity ID, and an entry is reused until the refresh
 * interval has passed.
 */
package com.zalrevo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Item culling. It hides item entities without a visible custom name or glow whose center is behind
 * block colliders as seen from the camera. Results are cached per entity for a short refresh interval.
 */
public final class InftySmartCulling {
    private record Result(long at, boolean hidden) {}
    private static final Map<Integer, Result> CACHE = new HashMap<>();

    private InftySmartCulling() {}

    public static boolean shouldCull(Entity entity) {
        if (!InftyExtras.isEnabled("Smart Culling") || !InftyExtras.getBoolean("Smart Culling", "items", true)
                || !(entity instanceof ItemEntity) || entity.isCurrentlyGlowing() || entity.isCustomNameVisible())
            return false;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.getCameraEntity() == null)
            return false;
        Vec3 camera = minecraft.gameRenderer.mainCamera().position();
        double safe = InftyExtras.getFloat("Smart Culling", "safeDistance", 3.5f);
        if (entity.distanceToSqr(camera) <= safe * safe)
            return false;
        long now = System.currentTimeMillis();
        // Converts the refresh setting from seconds to milliseconds; the default of 0.12 becomes
        // 120.
        long refresh = (long) (InftyExtras.getFloat("Smart Culling", "refresh", 0.12f) * 1000f);
        Result cached = CACHE.get(entity.getId());
        if (cached != null && now - cached.at < refresh)
            return cached.hidden;
        Vec3 target = entity.getBoundingBox().getCenter();
        HitResult hit = minecraft.level.clip(new ClipContext(camera, target,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, minecraft.getCameraEntity()));
        // The item is hidden only when a block is hit before the target, by a margin of 0.04 in
        // squared distance.
        boolean hidden = hit.getType() == HitResult.Type.BLOCK
                && hit.getLocation().distanceToSqr(camera) + 0.04 < target.distanceToSqr(camera);
        CACHE.put(entity.getId(), new Result(now, hidden));
        // Entries are never removed one by one, so the whole cache is dropped once it holds more
        // than 2048.
        if (CACHE.size() > 2048)
            CACHE.clear();
        return hidden;
    }
}
