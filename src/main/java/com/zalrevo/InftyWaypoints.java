/*
 * Draws waypoints in the world in two passes. emitWorld outlines and tints the blocks of each
 * visible waypoint, and of the current selection preview, using gizmo cuboids and edge lines.
 * submitWorldMarkers submits camera-facing item icons, rounded backplates and name or distance
 * labels to the render collector. Both passes keep only enabled waypoints whose scope is "global"
 * or the current scope and whose dimension matches, skip anything beyond settings.maxDistance, and
 * fade out over the last 18% of that range. Two static flags are true only while an icon or
 * backplate is being submitted, and the public getters report them.
 */
package com.zalrevo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class InftyWaypoints {
    /**
     * Icon size grows with distance. With markerScale 1 at 40 blocks it is 40 * 0.05 = 2.0, times
     * the pulse; at 1 block the 0.05 result is raised to the 0.14 floor; the 18 cap is reached at
     * 360 blocks.
     */
    private static final float ICON_DISTANCE_SCALE = 0.05F;
    private static final float ICON_MIN_WORLD_SCALE = 0.14F;
    private static final float ICON_MAX_WORLD_SCALE = 18.0F;
    /**
     * Label size is userScale * distance * 0.08, clamped to [0.85 * userScale, 14]. At 50 blocks
     * with scale 1 this gives 4.0.
     */
    private static final float LABEL_DISTANCE_SCALE = 0.08F;
    private static final float LABEL_MIN_WORLD_SCALE = 0.85F;
    private static final float LABEL_MAX_WORLD_SCALE = 14.0F;
    /**
     * Horizontal bands per backplate layer; more bands give smoother rounded corners.
     */
    private static final int BACKPLATE_STRIPS = 24;
    /**
     * Set to true just before an item or backplate submit call and reset in a finally block, so an
     * exception cannot leave it stuck on.
     */
    private static boolean submittingWaypointItem;
    private static boolean submittingWaypointBackground;

    private InftyWaypoints() {
    }

    /**
     * Returns early when the feature is off, there is no level or player, or the waypoint screen
     * is open. Otherwise the selection preview is drawn first, then each waypoint.
     */
    public static void emitWorld(Frustum frustum, double cameraX, double cameraY, double cameraZ, float partialTick) {
        Minecraft client = Minecraft.getInstance();
        WaypointSettings settings = WaypointManager.settings();
        if (!settings.enabled || client.level == null || client.player == null || client.gui.screen() instanceof InftyWaypointsScreen) {
            return;
        }

        String dimension = WaypointManager.currentDimensionId(client);
        String scope = WaypointManager.currentScopeId(client);
        Vec3 camera = new Vec3(cameraX, cameraY, cameraZ);
        // Distances are compared squared, so a square root is taken only for waypoints that pass
        // the range check.
        double maxDistanceSquared = settings.maxDistance * settings.maxDistance;

        emitSelectionPreview(frustum, camera, settings, maxDistanceSquared);

        for (Waypoint waypoint : WaypointManager.waypoints()) {
            if (!isVisibleIn(waypoint, scope, dimension)) {
                continue;
            }
            Vec3 center = waypoint.center();
            double distanceSquared = center.distanceToSqr(camera);
            if (distanceSquared > maxDistanceSquared) {
                continue;
            }
            float distanceFade = distanceFade((float) Math.sqrt(distanceSquared), settings.maxDistance);
            // The pulse swings between 0.68 and 1.0 with a period of about 3.9 s. The low 8 bits
            // of the id hash shift each waypoint's phase by up to 5.4 rad, so nearby waypoints do
            // not pulse in step.
            float pulse = 0.84F + 0.16F * (float) Math.sin(System.currentTimeMillis() / 620.0 + (waypoint.id().hashCode() & 255) * 0.021);
            // The fill uses 16% of the outline's alpha, so the outline stays the dominant part of
            // the highlight.
            if (settings.highlightBlocks && settings.highlightOpacity > 0.001F) {
                int outline = argb(waypoint.color(), settings.highlightOpacity * pulse * distanceFade);
                int fill = argb(waypoint.color(), settings.highlightOpacity * 0.16F * pulse * distanceFade);
                drawConnectedBlocks(waypoint.blocks(), frustum, outline, fill, settings.lineWidth);
            }
        }
    }

    /**
     * Runs only while a selection is in progress. It uses a faster 240 ms pulse, fixed blue
     * colours, a line width of at least 1.9, and a per-block distance filter measured at each
     * block's centre.
     */
    private static void emitSelectionPreview(Frustum frustum, Vec3 camera, WaypointSettings settings, double maxDistanceSquared) {
        if (!InftyWaypointSelection.isSelecting()) {
            return;
        }
        // The pulse ranges from 0.56 to 1.0, so the outline alpha stays between about 0.91 and
        // 0.98.
        float pulse = 0.78F + 0.22F * (float) Math.sin(System.currentTimeMillis() / 240.0);
        int outline = argb(0x7CC8FF, 0.82F + pulse * 0.16F);
        int fill = argb(0x4FA9EF, 0.10F + pulse * 0.045F);
        List<BlockPos> visible = InftyWaypointSelection.previewBlocks().stream()
                .filter(pos -> new AABB(pos).getCenter().distanceToSqr(camera) <= maxDistanceSquared)
                .toList();
        drawConnectedBlocks(visible, frustum, outline, fill, Math.max(1.9F, settings.lineWidth));
    }

    /**
     * Positions are deduplicated first. Each block inside the frustum gets a filled cuboid, and
     * then only the silhouette edges of the whole group are drawn as lines.
     */
    private static void drawConnectedBlocks(List<BlockPos> positions, Frustum frustum, int outline, int fill, float width) {
        Set<BlockPos> blocks = new HashSet<>(positions);
        for (BlockPos position : blocks) {
            AABB box = new AABB(position);
            if (frustum.isVisible(box)) {
                Gizmos.cuboid(box, GizmoStyle.fill(fill));
            }
        }

        // Collect only the block edges whose two adjacent faces are not covered by neighbouring blocks.
        Set<Edge> edges = new HashSet<>();
        // Each of a unit cube's 12 edges touches two faces. An edge is kept only when neither of
        // those faces has a neighbouring block. For two stacked blocks, the lower block's top
        // edges and the upper block's bottom edges are both dropped, so the seam between them is
        // not drawn.
        int[] sides = {-1, 1};
        for (BlockPos p : blocks) {
            int x = p.getX();
            int y = p.getY();
            int z = p.getZ();
            for (int sy : sides) {
                for (int sz : sides) {
                    if (!blocks.contains(p.offset(0, sy, 0)) && !blocks.contains(p.offset(0, 0, sz))) {
                        edges.add(new Edge(x, y + (sy > 0 ? 1 : 0), z + (sz > 0 ? 1 : 0), x + 1, y + (sy > 0 ? 1 : 0), z + (sz > 0 ? 1 : 0)));
                    }
                }
            }
            for (int sx : sides) {
                for (int sz : sides) {
                    if (!blocks.contains(p.offset(sx, 0, 0)) && !blocks.contains(p.offset(0, 0, sz))) {
                        edges.add(new Edge(x + (sx > 0 ? 1 : 0), y, z + (sz > 0 ? 1 : 0), x + (sx > 0 ? 1 : 0), y + 1, z + (sz > 0 ? 1 : 0)));
                    }
                }
            }
            for (int sx : sides) {
                for (int sy : sides) {
                    if (!blocks.contains(p.offset(sx, 0, 0)) && !blocks.contains(p.offset(0, sy, 0))) {
                        edges.add(new Edge(x + (sx > 0 ? 1 : 0), y + (sy > 0 ? 1 : 0), z, x + (sx > 0 ? 1 : 0), y + (sy > 0 ? 1 : 0), z + 1));
                    }
                }
            }
        }

        // Every Edge has its low corner first, so the same edge produced by two diagonal
        // neighbours compares equal and is drawn once. For blocks (0,0,0) and (1,1,0), both yield
        // the z-parallel edge from (1,1,0) to (1,1,1).
        for (Edge edge : edges) {
            // An edge's box is flat in two axes, so it is inflated slightly to give the frustum
            // test a box with volume.
            AABB bounds = new AABB(edge.x1, edge.y1, edge.z1, edge.x2, edge.y2, edge.z2).inflate(0.01);
            if (frustum.isVisible(bounds)) {
                Gizmos.line(edge.start(), edge.end(), outline, width);
            }
        }
    }

    /**
     * Record equality is what lets the HashSet merge edges that several blocks produce.
     */
    private record Edge(int x1, int y1, int z1, int x2, int y2, int z2) {
        Vec3 start() { return new Vec3(x1, y1, z1); }
        Vec3 end() { return new Vec3(x2, y2, z2); }
    }

    /**
     * Unlike emitWorld, this also stops when the HUD is hidden. Range and fade are measured from
     * the player's position, while drawing is positioned relative to the camera.
     */
    public static void submitWorldMarkers(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) {
        Minecraft client = Minecraft.getInstance();
        WaypointSettings settings = WaypointManager.settings();
        CameraRenderState camera = levelRenderState.cameraRenderState;
        if (!settings.enabled || client.level == null || client.player == null || camera == null || client.gui.screen() instanceof InftyWaypointsScreen || client.gui.hud.isHidden()) {
            return;
        }

        String dimension = WaypointManager.currentDimensionId(client);
        String scope = WaypointManager.currentScopeId(client);
        Vec3 cameraPosition = camera.pos;
        Vec3 playerPosition = client.player.position();
        double maxDistanceSquared = settings.maxDistance * settings.maxDistance;
        long time = System.currentTimeMillis();

        for (Waypoint waypoint : WaypointManager.waypoints()) {
            if (!isVisibleIn(waypoint, scope, dimension)) {
                continue;
            }
            Vec3 anchor = markerAnchor(waypoint);
            double distanceSquared = anchor.distanceToSqr(playerPosition);
            if (distanceSquared > maxDistanceSquared) {
                continue;
            }
            float distance = (float) Math.sqrt(distanceSquared);
            float fade = distanceFade(distance, settings.maxDistance);
            if (fade <= 0.001F) {
                continue;
            }
            float pulse = markerPulse(waypoint, time);
            float iconWorldScale = iconWorldScale(settings, distance, pulse);
            float labelWorldScale = labelWorldScale(settings, distance);
            // The culling box is sized from the marker's scales. With icon scale 2 and label scale
            // 4, the horizontal radius is max(0.75, 1.44) = 1.44 and the vertical radius is
            // max(1.5, 1.64 + 1.8) = 3.44.
            double horizontalRadius = Math.max(0.75, iconWorldScale * 0.72);
            double verticalRadius = Math.max(1.5, iconWorldScale * 0.82 + labelWorldScale * 0.45);
            AABB markerBounds = new AABB(anchor.x - horizontalRadius, anchor.y - verticalRadius, anchor.z - horizontalRadius,
                    anchor.x + horizontalRadius, anchor.y + verticalRadius, anchor.z + horizontalRadius);
            if (camera.cullFrustum != null && !camera.cullFrustum.isVisible(markerBounds)) {
                continue;
            }

            // An item id that does not resolve to an item suppresses both the icon and its
            // backplate. The backplate is submitted before the item.
            if (settings.showItemIcons) {
                ItemStack stack = icon(waypoint.itemId());
                if (!stack.isEmpty() && settings.showIconBackground) {
                    submitBackground(poseStack, collector, camera, cameraPosition, anchor, waypoint.color(), iconWorldScale, Mth.clamp(settings.markerOpacity * fade, 0.0F, 1.0F));
                }
                if (!stack.isEmpty()) {
                    submitItem(poseStack, collector, camera, cameraPosition, anchor, stack, waypoint.id().hashCode(), iconWorldScale);
                }
            }

            String label = markerLabel(waypoint, settings, distance);
            if (!label.isEmpty()) {
                submitLabel(poseStack, collector, camera, cameraPosition, anchor, Component.literal(label).withColor(waypoint.color()), labelWorldScale);
            }
        }
    }

    /**
     * Moves to the anchor relative to the camera and rotates by the camera orientation, so the
     * plate faces the viewer. It then scales with y negated and shifts 0.08 local units along z.
     */
    private static void submitBackground(PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, Vec3 cameraPosition, Vec3 anchor, int accentColor, float worldScale, float opacity) {
        if (opacity <= 0.001F) {
            return;
        }
        // The matching popPose runs in a finally block, so the pose stack stays balanced even if
        // submission throws.
        poseStack.pushPose();
        try {
            poseStack.translate(anchor.x - cameraPosition.x, anchor.y - cameraPosition.y, anchor.z - cameraPosition.z);
            poseStack.mulPose(camera.orientation);
            poseStack.scale(worldScale, -worldScale, worldScale);
            poseStack.translate(0.0F, 0.0F, -0.08F);
            submittingWaypointBackground = true;
            try {
                collector.submitCustomGeometry(poseStack, RenderTypes.debugQuads(), (pose, vertices) -> drawRoundedBackplate(pose, vertices, accentColor, opacity));
            } finally {
                submittingWaypointBackground = false;
            }
        } finally {
            poseStack.popPose();
        }
    }

    /**
     * Draws three nested layers from back to front: a 20% black shadow, a 32% ring in the accent
     * colour, and a 94% dark body. Each layer is smaller than the last and sits at a z closer to
     * 0.
     */
    private static void drawRoundedBackplate(PoseStack.Pose pose, VertexConsumer vertices, int accentColor, float opacity) {
        roundedLayer(pose, vertices, 0.80F, 0.80F, 0.245F, -0.006F, argb(0x000000, opacity * 0.20F), BACKPLATE_STRIPS);
        roundedLayer(pose, vertices, 0.754F, 0.754F, 0.218F, -0.003F, argb(accentColor, opacity * 0.32F), BACKPLATE_STRIPS);
        roundedLayer(pose, vertices, 0.718F, 0.718F, 0.196F, 0.0F, argb(0x101319, opacity * 0.94F), BACKPLATE_STRIPS);
    }

    /**
     * Builds a rounded rectangle from `strips` stacked quads. Each quad's top and bottom widths
     * come from roundedHalfWidth, so the corners are approximated by trapezoids. With 24 strips
     * and a half height of 0.8, each band is about 0.067 tall.
     */
    private static void roundedLayer(PoseStack.Pose pose, VertexConsumer vertices, float halfWidth, float halfHeight, float radius, float z, int color, int strips) {
        float safeRadius = Math.min(radius, Math.min(halfWidth, halfHeight));
        for (int strip = 0; strip < strips; strip++) {
            float y0 = Mth.lerp(strip / (float) strips, -halfHeight, halfHeight);
            float y1 = Mth.lerp((strip + 1) / (float) strips, -halfHeight, halfHeight);
            float x0 = roundedHalfWidth(halfWidth, halfHeight, safeRadius, y0);
            float x1 = roundedHalfWidth(halfWidth, halfHeight, safeRadius, y1);
            vertices.addVertex(pose, -x0, y0, z).setColor(color);
            vertices.addVertex(pose, x0, y0, z).setColor(color);
            vertices.addVertex(pose, x1, y1, z).setColor(color);
            vertices.addVertex(pose, -x1, y1, z).setColor(color);
        }
    }

    /**
     * Inside the straight middle section the full half width is returned. In a corner band it
     * follows a circle of the given radius. Example with half width 0.8, radius 0.245 and y = 0.7:
     * cornerStart is 0.555, the distance into the corner is 0.145, the arc is sqrt(0.060 - 0.021)
     * ≈ 0.197, so the result is about 0.753. At y = 0.8 the result is 0.555.
     */
    private static float roundedHalfWidth(float halfWidth, float halfHeight, float radius, float y) {
        float cornerStart = halfHeight - radius;
        float cornerDistance = Math.abs(y) - cornerStart;
        if (cornerDistance <= 0.0F || radius <= 0.0F) {
            return halfWidth;
        }
        float clamped = Math.min(radius, cornerDistance);
        float arc = (float) Math.sqrt(Math.max(0.0F, radius * radius - clamped * clamped));
        return halfWidth - radius + arc;
    }

    /**
     * The item model is resolved in the GUI display context, with the waypoint id hash as the
     * seed. The z scale is cut to 1.5% of the icon scale (at least 0.0005), which flattens 3D
     * models into a plate.
     */
    private static void submitItem(PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, Vec3 cameraPosition, Vec3 anchor, ItemStack stack, int seed, float worldScale) {
        ItemStackRenderState itemState = new ItemStackRenderState();
        Minecraft client = Minecraft.getInstance();
        client.getItemModelResolver().updateForTopItem(itemState, stack, ItemDisplayContext.GUI, client.level, client.player, seed);
        if (itemState.isEmpty()) {
            return;
        }

        poseStack.pushPose();
        try {
            poseStack.translate(anchor.x - cameraPosition.x, anchor.y - cameraPosition.y, anchor.z - cameraPosition.z);
            poseStack.mulPose(camera.orientation);
            poseStack.scale(worldScale, worldScale, Math.max(worldScale * 0.015F, 0.0005F));
            submittingWaypointItem = true;
            try {
                itemState.submit(poseStack, collector, 15728880, OverlayTexture.NO_OVERLAY, 0);
            } finally {
                submittingWaypointItem = false;
            }
        } finally {
            poseStack.popPose();
        }
    }

    /**
     * The label is not rotated here; the camera state is passed to submitNameTag. The y offset is
     * divided by the scale, so after scaling the label sits 0.68 blocks above the anchor. The
     * max() call guards against dividing by zero.
     */
    private static void submitLabel(PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera, Vec3 cameraPosition, Vec3 anchor, Component label, float worldScale) {
        poseStack.pushPose();
        try {
            poseStack.translate(anchor.x - cameraPosition.x, anchor.y - cameraPosition.y, anchor.z - cameraPosition.z);
            poseStack.scale(worldScale, worldScale, worldScale);
            collector.submitNameTag(poseStack, new Vec3(0.0, 0.68 / Math.max(0.001F, worldScale), 0.0), 0, label, false, 15728880, camera);
        } finally {
            poseStack.popPose();
        }
    }

    /**
     * A gentle pulse between 0.97 and 1.0, so icon size varies by at most 3%.
     */
    private static float markerPulse(Waypoint waypoint, long time) {
        return 0.985F + 0.015F * (float) Math.sin(time / 520.0 + (waypoint.id().hashCode() & 255) * 0.025);
    }

    private static float iconWorldScale(WaypointSettings settings, float distance, float pulse) {
        return Mth.clamp(settings.markerScale * distance * ICON_DISTANCE_SCALE * pulse, ICON_MIN_WORLD_SCALE * settings.markerScale, ICON_MAX_WORLD_SCALE);
    }

    private static float labelWorldScale(WaypointSettings settings, float distance) {
        float userScale = Mth.clamp(settings.markerScale, 0.75F, 1.50F);
        return Mth.clamp(userScale * distance * LABEL_DISTANCE_SCALE, LABEL_MIN_WORLD_SCALE * userScale, LABEL_MAX_WORLD_SCALE);
    }

    /**
     * Horizontally centred on the waypoint, 0.36 blocks above its top.
     */
    private static Vec3 markerAnchor(Waypoint waypoint) {
        Vec3 center = waypoint.center();
        return new Vec3(center.x, waypoint.topY() + 0.36, center.z);
    }

    /**
     * Text and distance each need both the global setting and the waypoint's own flag. Possible
     * results are "Name  •  42 m", the name alone, "42 m", or an empty string, which suppresses
     * the label.
     */
    private static String markerLabel(Waypoint waypoint, WaypointSettings settings, float distance) {
        boolean showText = settings.showLabels && waypoint.showText();
        boolean showDistance = settings.showDistance && waypoint.showDistance();
        if (showText && showDistance) {
            return waypoint.name() + "  •  " + Math.round(distance) + " m";
        }
        if (showText) {
            return waypoint.name();
        }
        return showDistance ? Math.round(distance) + " m" : "";
    }

    public static void forget(String waypointId) {
    }

    public static void reset() {
    }

    public static boolean isSubmittingWaypointItem() {
        return submittingWaypointItem;
    }

    public static boolean isSubmittingWaypointBackground() {
        return submittingWaypointBackground;
    }

    /**
     * Returns EMPTY when the id cannot be parsed or is not registered.
     */
    private static ItemStack icon(String itemId) {
        Identifier identifier = Identifier.tryParse(itemId);
        if (identifier == null || !BuiltInRegistries.ITEM.containsKey(identifier)) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.getValue(identifier);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    /**
     * Null and disabled waypoints are rejected. A "global" scope matches every scope, but the
     * dimension must match exactly.
     */
    private static boolean isVisibleIn(Waypoint waypoint, String scope, String dimension) {
        return waypoint != null && waypoint.enabled()
                && (waypoint.scope().equals("global") || waypoint.scope().equals(scope))
                && waypoint.dimension().equals(dimension);
    }

    /**
     * Fading starts at 82% of the maximum. With a maximum of 100, a waypoint at 91 gets (100 - 91)
     * / 18 = 0.5. For small maxima the divisor is held at 1 or more; with a maximum of 2, the span
     * of 0.36 becomes 1.
     */
    private static float distanceFade(float distance, float maximum) {
        float start = maximum * 0.82F;
        if (distance <= start) {
            return 1.0F;
        }
        return Mth.clamp((maximum - distance) / Math.max(1.0F, maximum - start), 0.0F, 1.0F);
    }

    /**
     * Opacity is clamped to [0, 1] and rounded into the top byte, so 0.5 becomes 128. Any alpha
     * already in rgb is discarded.
     */
    private static int argb(int rgb, float opacity) {
        int alpha = Math.max(0, Math.min(255, Math.round(Mth.clamp(opacity, 0.0F, 1.0F) * 255.0F)));
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }
}
