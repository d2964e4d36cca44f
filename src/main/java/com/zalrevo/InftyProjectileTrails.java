/*
 * Records recent positions of projectiles in the client world and draws them as fading gizmo line
 * trails. tick samples each tracked projectile into a per-UUID Trail deque stamped with
 * System.nanoTime, restarts trails on long jumps or a level change, and drops expired points and
 * stale trails. submit copies each trail, appends the entity's interpolated position as a live
 * head, and drawSmoothTrail splits segments into Catmull-Rom pieces whose alpha fades with age.
 * Settings, including per-type toggles built from the OPTIONS table, are read from the "Projectile
 * Trails" module through InftyExtras.
 */
package com.zalrevo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/** Client-side projectile trails rendered as gizmo lines. */
public final class InftyProjectileTrails {
    /**
     * Cap on stored points per trail; once it is exceeded, the oldest points are dropped first.
     */
    private static final int MAX_POINTS_PER_PROJECTILE = 200;
    private static final int DEFAULT_COLOR = 0x38E8FF;
    /**
     * Squared distance: a move of more than 0.001 blocks adds a sample. It is also the smallest
     * squared length accepted as a direction in trailAnchor.
     */
    private static final double MIN_SAMPLE_DISTANCE_SQR = 1.0E-6;
    /**
     * Squared, so a jump of more than 16 blocks between points counts as a teleport: tick restarts
     * the trail and drawSmoothTrail skips such segments.
     */
    private static final double TELEPORT_DISTANCE_SQR = 256.0;
    private static final Map<UUID, Trail> TRAILS = new HashMap<>();
    /**
     * Level the stored trails belong to, compared by reference, so switching to a different level
     * object wipes all trails.
     */
    private static ClientLevel trackedLevel;
    /**
     * Order matters: optionFor returns the first entry whose types contain the entity type, and
     * the final "other" entry, with an empty type set, is the fallback for every unmatched
     * projectile.
     */
    private static final List<ProjectileOption> OPTIONS = List.of(
        option("arrows", "Arrows", Items.ARROW, EntityTypes.ARROW, EntityTypes.SPECTRAL_ARROW),
        option("tridents", "Tridents", Items.TRIDENT, EntityTypes.TRIDENT),
        option("pearls", "Ender Pearls", Items.ENDER_PEARL, EntityTypes.ENDER_PEARL),
        option("snowballs", "Snowballs", Items.SNOWBALL, EntityTypes.SNOWBALL),
        option("eggs", "Eggs", Items.EGG, EntityTypes.EGG),
        option("experience", "Experience Bottles", Items.EXPERIENCE_BOTTLE,
            EntityTypes.EXPERIENCE_BOTTLE),
        option("potions", "Thrown Potions", Items.SPLASH_POTION, EntityTypes.SPLASH_POTION,
            EntityTypes.LINGERING_POTION),
        option("fireworks", "Firework Rockets", Items.FIREWORK_ROCKET, EntityTypes.FIREWORK_ROCKET),
        option("fishing", "Fishing Bobbers", Items.FISHING_ROD, EntityTypes.FISHING_BOBBER),
        option("eyes", "Eyes of Ender", Items.ENDER_EYE, EntityTypes.EYE_OF_ENDER),
        option("fireballs", "Fireballs", Items.FIRE_CHARGE, EntityTypes.FIREBALL, EntityTypes.SMALL_FIREBALL),
        option("dragon_fireballs", "Dragon Fireballs", Items.DRAGON_BREATH, EntityTypes.DRAGON_FIREBALL),
        option("wither_skulls", "Wither Skulls", Items.WITHER_SKELETON_SKULL, EntityTypes.WITHER_SKULL),
        option("wind_charges", "Wind Charges", Items.WIND_CHARGE, EntityTypes.WIND_CHARGE,
            EntityTypes.BREEZE_WIND_CHARGE),
        option("shulker_bullets", "Shulker Bullets", Items.SHULKER_SHELL, EntityTypes.SHULKER_BULLET),
        option("llama_spit", "Llama Spit", Items.LLAMA_SPAWN_EGG, EntityTypes.LLAMA_SPIT),
        new ProjectileOption("other", "Other Projectiles", Items.TARGET, Set.of())
    );

    private InftyProjectileTrails() {}

    public static void tick(Minecraft client) {
        // A disabled module or missing level drops every trail, so stale lines do not reappear
        // when the feature comes back.
        if (!InftyExtras.isEnabled("Projectile Trails") || client.level == null) {
            clear();
            return;
        }
        if (trackedLevel != client.level) {
            clear();
            trackedLevel = client.level;
        }

        long now = System.nanoTime();
        long maxAge = lifetimeNanos();
        Set<UUID> seen = new HashSet<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            // Skips non-projectiles, removed entities and types whose option is switched off.
            if (!shouldTrack(entity)) {
                continue;
            }

            UUID id = entity.getUUID();
            seen.add(id);
            // One trail per entity UUID; the Entity reference is refreshed each tick so submit can
            // interpolate the live position.
            Trail trail = TRAILS.computeIfAbsent(id, ignored -> new Trail());
            trail.lastSeen = now;
            trail.entity = entity;
            Vec3 position = trailAnchor(entity, entity.getPosition(0.0F));
            TrailPoint previous = trail.points.peekLast();
            // Example: a sample 20 blocks from the last one (400 > 256) clears the trail, so no
            // line spans the gap.
            if (previous != null && previous.position.distanceToSqr(position) > TELEPORT_DISTANCE_SQR) {
                trail.points.clear();
                previous = null;
            }
            // An unmoving projectile adds no new point, so its trail keeps ageing and fades behind
            // it.
            if (previous == null || previous.position.distanceToSqr(position) > MIN_SAMPLE_DISTANCE_SQR) {
                trail.points.addLast(new TrailPoint(position, now));
                while (trail.points.size() > MAX_POINTS_PER_PROJECTILE) {
                    trail.points.removeFirst();
                }
            }
        }

        Iterator<Map.Entry<UUID, Trail>> iterator = TRAILS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Trail> entry = iterator.next();
            Trail trail = entry.getValue();
            // Expired points are trimmed first. A trail is removed once it is empty, or once its
            // entity has gone unseen for longer than the lifetime.
            removeExpired(trail, now, maxAge);
            if (trail.points.isEmpty() || (!seen.contains(entry.getKey()) && now - trail.lastSeen > maxAge)) {
                iterator.remove();
            }
        }
    }

    private static boolean shouldTrack(Entity entity) {
        // Eyes of Ender are tracked through an explicit type check alongside Projectile instances.
        if ((!(entity instanceof Projectile) && entity.getType() != EntityTypes.EYE_OF_ENDER)
            || entity.isRemoved()) {
            return false;
        }
        ProjectileOption option = optionFor(entity.getType());
        return isOptionEnabled(option.key);
    }

    public static List<ProjectileOption> options() {
        return OPTIONS;
    }

    public static boolean isOptionEnabled(String key) {
        // Only arrows, tridents and pearls have older "trackX" keys. Their value becomes the
        // default for the newer "projectile.<key>" setting, so an older disabled toggle stays off
        // until the new key is written. Every other option defaults to true.
        String legacyKey = switch (key) {
            case "arrows" -> "trackArrows";
            case "tridents" -> "trackTridents";
            case "pearls" -> "trackPearls";
            default -> null;
        };
        boolean defaultValue = legacyKey == null
            || InftyExtras.getBoolean("Projectile Trails", legacyKey, true);
        return InftyExtras.getBoolean("Projectile Trails", "projectile." + key, defaultValue);
    }

    public static boolean isTrailActive(String key) {
        return InftyExtras.isEnabled("Projectile Trails") && isOptionEnabled(key);
    }

    public static void setOptionEnabled(String key, boolean enabled) {
        InftyExtras.setBoolean("Projectile Trails", "projectile." + key, enabled);
    }

    private static ProjectileOption optionFor(EntityType<?> type) {
        for (ProjectileOption option : OPTIONS) {
            if (!option.types.isEmpty() && option.types.contains(type)) {
                return option;
            }
        }
        // Entity types that no listed option names fall back to the "other" entry.
        return OPTIONS.getLast();
    }

    @SafeVarargs
    private static ProjectileOption option(
        String key,
        String label,
        Item icon,
        EntityType<?>... types
    ) {
        // Set.of throws on duplicate elements, so each option must list distinct entity types.
        return new ProjectileOption(key, label, icon, Set.of(types));
    }

    public record ProjectileOption(
        String key,
        String label,
        Item iconItem,
        Set<EntityType<?>> types
    ) {
        public ItemStack icon() {
            // Builds a fresh stack on every call.
            return new ItemStack(iconItem);
        }
    }

    /**
     * Render pass. It only reads TRAILS; the live head is added to a per-trail copy, so the
     * samples stored by tick are left unchanged.
     */
    public static void submit(LevelRenderState level) {
        if (!InftyExtras.isEnabled("Projectile Trails")
            || level == null
            || TRAILS.isEmpty()) {
            return;
        }

        long now = System.nanoTime();
        long maxAge = lifetimeNanos();
        float width = Mth.clamp(InftyExtras.getFloat("Projectile Trails", "width", 1.5F), 0.5F, 5.0F);
        float maxAlpha = Mth.clamp(InftyExtras.getFloat("Projectile Trails", "opacity", 0.85F), 0.05F, 1.0F);
        int color = color();
        Minecraft client = Minecraft.getInstance();
        // The partial tick places the live head between game ticks; when there is no level it
        // falls back to 1.0.
        float partialTick = client.level == null
            ? 1.0F
            : client.getDeltaTracker().getGameTimeDeltaPartialTick(true);

        for (Trail trail : TRAILS.values()) {
            List<TrailPoint> points = new ArrayList<>(trail.points);
            Entity entity = trail.entity;
            // Only an entity still present in the current level gets a live head; a removed
            // projectile's trail just fades out from its stored points.
            if (entity != null && !entity.isRemoved() && entity.level() == client.level) {
                Vec3 currentPosition = trailAnchor(entity, entity.getPosition(partialTick));
                TrailPoint renderedHead = points.isEmpty() ? null : points.getLast();
                if (renderedHead == null
                    || renderedHead.position.distanceToSqr(currentPosition) > MIN_SAMPLE_DISTANCE_SQR) {
                    points.add(new TrailPoint(currentPosition, now));
                }
            }
            drawSmoothTrail(points, now, maxAge, color, maxAlpha, width);
        }
    }

    private static Vec3 trailAnchor(Entity entity, Vec3 entityAnchor) {
        if (!(entity instanceof AbstractArrow)) {
            return entityAnchor;
        }

        // Uses velocity first and facing second, so a stopped arrow still gets a direction.
        Vec3 direction = entity.getDeltaMovement();
        if (direction.lengthSqr() < MIN_SAMPLE_DISTANCE_SQR) {
            direction = entity.getLookAngle();
        }
        if (direction.lengthSqr() < MIN_SAMPLE_DISTANCE_SQR) {
            return entityAnchor;
        }

        // Start the line at the rear end of the arrow or trident.
        double rearOffset = entity instanceof ThrownTrident ? 0.72 : 0.55;
        // Example: an arrow at the origin moving along +x is anchored at (-0.55, 0, 0); a trident
        // at (-0.72, 0, 0).
        return entityAnchor.subtract(direction.normalize().scale(rearOffset));
    }

    public static int color() {
        String module = "Projectile Trails";
        // Missing RGB settings mean "not configured"; do not equate that with the default value.
        float redSetting = InftyExtras.getFloat(module, "colorRed", -1.0F);
        float greenSetting = InftyExtras.getFloat(module, "colorGreen", -1.0F);
        float blueSetting = InftyExtras.getFloat(module, "colorBlue", -1.0F);
        if (redSetting >= 0.0F && greenSetting >= 0.0F && blueSetting >= 0.0F) {
            // Example: settings 255, 127.6 and 0 round and clamp to 0xFF8000.
            return channel(redSetting) << 16
                | channel(greenSetting) << 8
                | channel(blueSetting);
        }

        float legacyHue = InftyExtras.getFloat(module, "hue", Float.NaN);
        if (Float.isFinite(legacyHue)) {
            // Keeps only the fractional part, so 1.25 and -0.75 both become hue 0.25.
            legacyHue -= (float) Math.floor(legacyHue);
            return Mth.hsvToRgb(legacyHue, 0.78F, 1.0F);
        }

        return DEFAULT_COLOR;
    }

    public static void setColor(int color) {
        String module = "Projectile Trails";
        // Stores each channel as a float in 0..255. color checks these before the legacy hue, so
        // once set they take priority.
        InftyExtras.setFloat(module, "colorRed", (color >> 16) & 0xFF);
        InftyExtras.setFloat(module, "colorGreen", (color >> 8) & 0xFF);
        InftyExtras.setFloat(module, "colorBlue", color & 0xFF);
    }

    private static void drawSmoothTrail(
        List<TrailPoint> points,
        long now,
        long maxAge,
        int color,
        float maxAlpha,
        float lineWidth
    ) {
        // A trail needs at least two points to draw a line.
        if (points.size() < 2) {
            return;
        }

        for (int index = 0; index < points.size() - 1; index++) {
            // At the ends, the neighbour index is clamped, so the first and last segments reuse an
            // end point as their outer control point.
            TrailPoint previous = points.get(Math.max(0, index - 1));
            TrailPoint start = points.get(index);
            TrailPoint end = points.get(index + 1);
            TrailPoint after = points.get(Math.min(points.size() - 1, index + 2));
            double length = start.position.distanceTo(end.position);
            // Skips degenerate segments and jumps longer than 16 blocks.
            if (length <= 1.0E-5 || length * length > TELEPORT_DISTANCE_SQR) {
                continue;
            }

            // Four pieces per block, clamped to 2..10: a 0.3-block segment gives ceil(1.2)=2, a
            // 1.2-block segment gives 5, and anything 2.5 blocks or longer gives 10.
            int steps = Mth.clamp((int) Math.ceil(length * 4.0), 2, 10);
            Vec3 previousPoint = start.position;
            long previousTime = start.createdAt;
            for (int step = 1; step <= steps; step++) {
                double t = step / (double) steps;
                Vec3 point = catmullRom(previous.position, start.position, end.position, after.position, t);
                long pointTime = lerpTime(start.createdAt, end.createdAt, t);
                // Age is measured at the time midway between the piece's two ends.
                long ageNanos = now - (previousTime + ((pointTime - previousTime) / 2L));
                float progress = Mth.clamp((float) ageNanos / maxAge, 0.0F, 1.0F);
                // Quadratic fade: halfway through the lifetime, alpha is 25% of maxAlpha.
                float alpha = maxAlpha * (1.0F - progress) * (1.0F - progress);
                // Nearly invisible pieces are not submitted.
                if (alpha > 0.005F) {
                    Gizmos.line(previousPoint, point, argb(color, alpha), lineWidth);
                }
                previousPoint = point;
                previousTime = pointTime;
            }
        }
    }

    private static Vec3 catmullRom(Vec3 before, Vec3 start, Vec3 end, Vec3 after, double t) {
        double t2 = t * t;
        double t3 = t2 * t;
        return new Vec3(
            catmullComponent(before.x, start.x, end.x, after.x, t, t2, t3),
            catmullComponent(before.y, start.y, end.y, after.y, t, t2, t3),
            catmullComponent(before.z, start.z, end.z, after.z, t, t2, t3)
        );
    }

    private static double catmullComponent(
        double before,
        double start,
        double end,
        double after,
        double t,
        double t2,
        double t3
    ) {
        // Uniform Catmull-Rom form: t=0 yields start and t=1 yields end, with before and after
        // shaping the tangents.
        return 0.5 * (
            (2.0 * start)
                + (-before + end) * t
                + ((2.0 * before) - (5.0 * start) + (4.0 * end) - after) * t2
                + (-before + (3.0 * start) - (3.0 * end) + after) * t3
        );
    }

    private static long lerpTime(long start, long end, double t) {
        // Rounding keeps times whole nanoseconds; t=0.5 between 100 and 301 gives 201.
        return start + Math.round((end - start) * t);
    }

    private static int channel(float channel) {
        return Mth.clamp(Math.round(channel), 0, 255);
    }

    private static long lifetimeNanos() {
        float seconds = Mth.clamp(InftyExtras.getFloat("Projectile Trails", "duration", 1.5F), 0.25F, 8.0F);
        // Clamped to 0.25..8 seconds; the 1.5 s default becomes 1_500_000_000 ns.
        return (long) (seconds * 1_000_000_000L);
    }

    private static void removeExpired(Trail trail, long now, long maxAge) {
        // Points are appended in time order, so trimming from the head stops at the first point
        // still inside the lifetime.
        while (!trail.points.isEmpty() && now - trail.points.peekFirst().createdAt > maxAge) {
            trail.points.removeFirst();
        }
    }

    private static int argb(int rgb, float alpha) {
        // Example: alpha 0.85 gives round(216.75) = 217.
        int channel = Math.max(0, Math.min(255, Math.round(alpha * 255.0F)));
        // Shift binds tighter than & and |, so this is (alpha << 24) | (rgb & 0xFFFFFF).
        return channel << 24 | rgb & 0xFFFFFF;
    }

    private static void clear() {
        TRAILS.clear();
        trackedLevel = null;
    }

    private static final class Trail {
        /**
         * Oldest point first, newest last.
         */
        private final ArrayDeque<TrailPoint> points = new ArrayDeque<>();
        private long lastSeen;
        /**
         * Last seen entity instance, used by submit for the live head; it may since have been
         * removed.
         */
        private Entity entity;
    }

    private record TrailPoint(Vec3 position, long createdAt) {}
}
