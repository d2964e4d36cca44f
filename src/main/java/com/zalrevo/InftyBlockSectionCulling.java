package com.zalrevo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Block section culling, the block half of Smart Culling beside InftySmartCulling. A 16x16x16
 * section within the block culling distance is hidden only when every ray from the camera to its
 * corners, face centres and centre is stopped by a visible block shape before it reaches the
 * section. Results are cached per section for a short refresh interval. When unsure it answers
 * false, which leaves the section drawn.
 */
public final class InftyBlockSectionCulling {
    private static final String MODULE = "Smart Culling";
    private static final int SECTION_SIZE = 16;
    /**
     * At most this many sections are raycast per window of about one 60 fps frame; the others
     * are left drawn until a later window reaches them.
     */
    private static final int MAX_TESTS_PER_WINDOW = 32;
    /**
     * 16 ms gives about 62 windows a second, so at most about 32 * 62 = 2000 sections are raycast
     * per second.
     */
    private static final long WINDOW_NANOS = 16_000_000L;
    /**
     * A cached answer is reused only while the camera stays within half a block of where it was
     * taken, since occlusion depends on the camera position.
     */
    private static final double MAX_CAMERA_DRIFT_SQR = 0.25;
    /**
     * A hit this close to the section box counts as reaching it, so a ray stopped by the
     * section's own blocks, or grazing its surface, leaves it visible.
     */
    private static final double EDGE = 1.0E-3;

    /**
     * Cache entry holding the check time in ns, the camera position it was taken from and whether
     * the section was occluded.
     */
    private record Result(long at, Vec3 camera, boolean hidden) {}
    /**
     * Keyed by section position. Entries are never evicted one by one; the whole map is cleared
     * past 2048 or when the world changes.
     */
    private static final Map<Long, Result> CACHE = new HashMap<>();
    /**
     * Compared by identity, so any new ClientLevel object, even for the same world, empties the
     * cache.
     */
    private static ClientLevel cachedLevel;
    /**
     * The window and its counter are shared by every section, so the budget is per window, not per
     * section.
     */
    private static long windowStart;
    private static int tests;

    private InftyBlockSectionCulling() {}

    public static boolean isHidden(SectionRenderDispatcher.RenderSection section) {
        if (section == null || !InftyExtras.isEnabled(MODULE) || !InftyExtras.getBoolean(MODULE, "blocks", true))
            return false;
        Minecraft minecraft = Minecraft.getInstance();
        Entity viewer = minecraft.getCameraEntity();
        // A spectator's camera can sit inside solid blocks, where every ray would be stopped.
        if (minecraft.level == null || viewer == null || viewer.isSpectator())
            return false;
        if (minecraft.level != cachedLevel) {
            CACHE.clear();
            cachedLevel = minecraft.level;
        }
        Vec3 camera = minecraft.gameRenderer.mainCamera().position();
        BlockPos origin = section.getRenderOrigin();
        // The box spans the whole section in world coordinates: origin to origin + 16 on each
        // axis.
        AABB box = new AABB(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + SECTION_SIZE,
                origin.getY() + SECTION_SIZE, origin.getZ() + SECTION_SIZE);
        // Squared distance to the nearest point of the box, 0 when the camera is inside it.
        double distanceSqr = distanceSqr(box, camera);
        double safe = InftyExtras.getFloat(MODULE, "safeDistance", 3.5f);
        // The camera's own section is at distance 0, so it is never hidden; nor is any section
        // within safeDistance (3.5 blocks by default).
        if (distanceSqr <= safe * safe)
            return false;
        // Only sections within blockDistance (32 blocks by default) are tested.
        double range = InftyExtras.getFloat(MODULE, "blockDistance", 32.0f);
        if (distanceSqr > range * range)
            return false;
        long now = System.nanoTime();
        // Refresh is given in seconds, e.g. 0.3 gives 300 ms.
        long refresh = (long) (InftyExtras.getFloat(MODULE, "blockRefresh", 0.3f) * 1_000_000_000.0);
        long key = key(origin);
        Result cached = CACHE.get(key);
        // Both conditions must hold: an answer older than the refresh or taken more than half a
        // block away is recomputed.
        if (cached != null && now - cached.at < refresh && cached.camera.distanceToSqr(camera) <= MAX_CAMERA_DRIFT_SQR)
            return cached.hidden;
        // Fixed windows, not a sliding one: the count restarts only once 16 ms have passed since
        // the window began.
        if (now - windowStart >= WINDOW_NANOS) {
            windowStart = now;
            tests = 0;
        }
        // Over budget the section is drawn and nothing is cached, so it is tested again in a later
        // window.
        if (tests >= MAX_TESTS_PER_WINDOW)
            return false;
        tests++;
        boolean hidden = occluded(minecraft.level, viewer, camera, box);
        // Visible answers are cached too, so a drawn section also skips raycasts until its entry
        // expires.
        CACHE.put(key, new Result(now, camera, hidden));
        // Clearing after the put also drops the entry just stored.
        if (CACHE.size() > 2048)
            CACHE.clear();
        return hidden;
    }

    /**
     * Stops at the first ray that reaches the box, so a visible section usually costs one ray.
     * Fluids do not stop rays, and the visual shape lets rays through glass.
     */
    private static boolean occluded(ClientLevel level, Entity viewer, Vec3 camera, AABB box) {
        AABB reached = box.inflate(EDGE);
        // Min, middle and max per axis give the 27 points of a 3x3x3 grid.
        double[] xs = {box.minX, (box.minX + box.maxX) / 2.0, box.maxX};
        double[] ys = {box.minY, (box.minY + box.maxY) / 2.0, box.maxY};
        double[] zs = {box.minZ, (box.minZ + box.maxZ) / 2.0, box.maxZ};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    // Corners have no middle coordinate, face centres one other than the middle,
                    // the centre none: the 12 edge midpoints (two middles) are skipped.
                    int middles = (i == 1 ? 1 : 0) + (j == 1 ? 1 : 0) + (k == 1 ? 1 : 0);
                    if (middles == 2)
                        continue;
                    Vec3 target = new Vec3(xs[i], ys[j], zs[k]);
                    HitResult hit = level.clip(new ClipContext(camera, target,
                            ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, viewer));
                    // A miss means the ray reached its target unblocked, so the section is
                    // visible.
                    if (hit.getType() != HitResult.Type.BLOCK)
                        return false;
                    Vec3 at = hit.getLocation();
                    if (reached.contains(at.x, at.y, at.z))
                        return false;
                }
            }
        }
        // All 15 rays (8 corners, 6 face centres, 1 centre) were stopped short of the box.
        return true;
    }

    private static double distanceSqr(AABB box, Vec3 point) {
        // Per axis, the gap outside the box or 0 inside its span: a camera at x 20 against a box
        // 0..16 gives dx 4.
        double dx = Math.max(0.0, Math.max(box.minX - point.x, point.x - box.maxX));
        double dy = Math.max(0.0, Math.max(box.minY - point.y, point.y - box.maxY));
        double dz = Math.max(0.0, Math.max(box.minZ - point.z, point.z - box.maxZ));
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Packs the section coordinates the way SectionPos.asLong does: 22 bits x, 22 bits z, 20 bits y.
     */
    private static long key(BlockPos origin) {
        // The arithmetic shift floors, so block -1 falls in section -1, not 0.
        long x = origin.getX() >> 4;
        long y = origin.getY() >> 4;
        long z = origin.getZ() >> 4;
        // The masks keep negative coordinates in two's complement within their fields: y in bits
        // 0-19, z in bits 20-41, x in bits 42-63.
        return (x & 0x3FFFFFL) << 42 | (y & 0xFFFFFL) | (z & 0x3FFFFFL) << 20;
    }
}
