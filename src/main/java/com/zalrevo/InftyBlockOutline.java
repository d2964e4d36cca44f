/*
 * Draws a custom highlight for the block the crosshair targets, replacing the look of the vanilla
 * outline state with configurable fill, colour, padding and rounded corners. `emit` reads the
 * vanilla outline state and turns the block's shape into world-space boxes according to the shape
 * mode. It then takes one of two paths. With no padding or rounding in shape mode 0, it fills each
 * box and draws the shape's merged outer edges. Otherwise it pads each box and hands it to
 * `drawBox`, which picks square or rounded edges. Every line goes through `drawLine` to `Gizmos`.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class InftyBlockOutline {
    /**
     * Each quarter-circle corner arc is split into this many straight segments, so each segment
     * covers 7.5 degrees.
     */
    private static final int ROUNDED_CORNER_SEGMENTS = 12;
    /**
     * `side` maps -1 to a box's min and 1 to its max. Looping over this pair on two axes visits
     * the four parallel edges along the third axis.
     */
    private static final int[] SIDES = new int[]{-1, 1};

    private InftyBlockOutline() {}

    public static void emit(LevelRenderState levelRenderState) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while the module is off, before a level exists, or when vanilla
        // produced no outline this frame.
        if (!InftyModules.isBlockOutlineEnabled() || levelRenderState == null || minecraft.level == null) return;
        BlockOutlineRenderState vanilla = levelRenderState.blockOutlineRenderState;
        if (vanilla == null) return;

        BlockPos pos = vanilla.pos();
        BlockState state = minecraft.level.getBlockState(pos);
        // The position is read from the vanilla state, but the block state is looked up again. Air
        // or a position outside the world border draws nothing.
        if (state.isAir() || !minecraft.level.getWorldBorder().isWithinBounds(pos)) return;

        BlockOutlineSettings settings = InftyModules.blockOutline();
        List<AABB> boxes = boxes(vanilla.shape(), pos, settings.shapeMode);
        // A missing camera state leaves the frustum null, and then every box is drawn without
        // culling.
        Frustum frustum = levelRenderState.cameraRenderState == null ? null : levelRenderState.cameraRenderState.cullFrustum;
        // The pulse multiplier scales only the two opacities, so pulsing changes transparency and
        // not hue.
        float brightness = animationMultiplier(settings);
        int outline = settings.rainbow ? rainbow(settings) : settings.outlineColor();
        int outlineRgba = argb(outline, settings.outlineOpacity * brightness);
        int fillRgba = argb(settings.fillColor(), settings.fillOpacity * brightness);

        // Shape mode 0 with no padding and no rounding can show the real shape. Fills go per
        // sub-box, but edges are merged across sub-boxes so the seams between them are not
        // outlined.
        if (settings.shapeMode == 0 && Math.abs(settings.padding) < 0.0001F && settings.cornerRadius <= 0.001F) {
            if (settings.filledOverlay && settings.fillOpacity > 0.001F) {
                for (AABB box : boxes) {
                    if (frustum == null || frustum.isVisible(box)) {
                        Gizmos.cuboid(box, GizmoStyle.fill(fillRgba));
                    }
                }
            }
            if (settings.outline && settings.outlineOpacity > 0.001F) {
                drawMergedShapeEdges(vanilla.shape().optimize(), pos, outlineRgba, settings.lineWidth);
            }
            return;
        }

        // Padded or rounded outlines, or shape modes 1 and 2, draw each box on its own. Culling
        // uses the padded box, so padding that pushes into view still counts as visible.
        for (AABB sourceBox : boxes) {
            AABB box = inflateSafely(sourceBox, settings.padding);
            if (frustum != null && !frustum.isVisible(box)) continue;
            drawBox(box, outlineRgba, fillRgba, settings);
        }
    }

    /**
     * Mode 2 always yields the full 1x1x1 block cube, even for an empty shape. Mode 1 yields the
     * shape's single bounding box. Any other mode yields the optimized sub-boxes. Each box is
     * moved from block-local to world coordinates.
     */
    private static List<AABB> boxes(VoxelShape shape, BlockPos pos, int shapeMode) {
        if (shapeMode == 2) return List.of(new AABB(pos));
        if (shape == null || shape.isEmpty()) return List.of();
        if (shapeMode == 1) return List.of(shape.bounds().move(pos));
        return shape.optimize().toAabbs().stream().map(box -> box.move(pos)).toList();
    }

    private static void drawBox(AABB box, int outline, int fill, BlockOutlineSettings settings) {
        if (settings.filledOverlay && settings.fillOpacity > 0.001F) {
            Gizmos.cuboid(box, GizmoStyle.fill(fill));
        }
        if (!settings.outline || settings.outlineOpacity <= 0.001F) return;
        if (settings.cornerRadius > 0.001F) {
            drawRoundedOutline(box, outline, settings.lineWidth, settings.cornerRadius);
        } else {
            drawAabbEdges(box, outline, settings.lineWidth);
        }
    }

    /**
     * Draws the 12 edges of the box: four along X, then four along Y, then four along Z.
     */
    private static void drawAabbEdges(AABB box, int color, float lineWidth) {
        for (int y : SIDES) for (int z : SIDES) drawLine(new Vec3(box.minX, side(box.minY, box.maxY, y), side(box.minZ, box.maxZ, z)), new Vec3(box.maxX, side(box.minY, box.maxY, y), side(box.minZ, box.maxZ, z)), color, lineWidth);
        for (int x : SIDES) for (int z : SIDES) drawLine(new Vec3(side(box.minX, box.maxX, x), box.minY, side(box.minZ, box.maxZ, z)), new Vec3(side(box.minX, box.maxX, x), box.maxY, side(box.minZ, box.maxZ, z)), color, lineWidth);
        for (int x : SIDES) for (int y : SIDES) drawLine(new Vec3(side(box.minX, box.maxX, x), side(box.minY, box.maxY, y), box.minZ), new Vec3(side(box.minX, box.maxX, x), side(box.minY, box.maxY, y), box.maxZ), color, lineWidth);
    }

    // Groups the shape's edges by the axis-aligned line they lie on and merges overlapping segments,
    // so internal seams between sub-boxes are not drawn separately.
    private static void drawMergedShapeEdges(VoxelShape shape, BlockPos pos, int color, float lineWidth) {
        // Keys are compared by exact double equality, so only edges lying on exactly the same line
        // share a list.
        Map<EdgeLine, List<Interval>> edges = new HashMap<>();
        shape.forAllEdges((minX, minY, minZ, maxX, maxY, maxZ) -> {
            // Each edge is filed under the first axis on which it has length. An edge with no
            // length on any axis is dropped.
            if (Math.abs(maxX - minX) > 0.0000001D) {
                addInterval(edges, new EdgeLine(0, minY, minZ), minX, maxX);
            } else if (Math.abs(maxY - minY) > 0.0000001D) {
                addInterval(edges, new EdgeLine(1, minX, minZ), minY, maxY);
            } else if (Math.abs(maxZ - minZ) > 0.0000001D) {
                addInterval(edges, new EdgeLine(2, minX, minY), minZ, maxZ);
            }
        });

        for (Map.Entry<EdgeLine, List<Interval>> entry : edges.entrySet()) {
            List<Interval> intervals = entry.getValue();
            // Sorting by start lets one pass merge runs. Every list holds at least one interval
            // because `computeIfAbsent` is followed by `add`, so `getFirst` cannot fail.
            intervals.sort(Comparator.comparingDouble(Interval::start));
            double start = intervals.getFirst().start;
            double end = intervals.getFirst().end;
            // The loop runs one step past the last index to flush the final run. For example,
            // [0,0.5], [0.5,1] and [1.2,1.5] draw two lines: 0 to 1 and 1.2 to 1.5.
            for (int i = 1; i <= intervals.size(); i++) {
                // Touching intervals and gaps up to 1e-6 are merged, which absorbs rounding
                // between neighbouring sub-boxes.
                if (i < intervals.size() && intervals.get(i).start <= end + 0.000001D) {
                    end = Math.max(end, intervals.get(i).end);
                } else {
                    drawAxisLine(entry.getKey(), start, end, pos, color, lineWidth);
                    if (i < intervals.size()) {
                        start = intervals.get(i).start;
                        end = intervals.get(i).end;
                    }
                }
            }
        }
    }

    private static void addInterval(Map<EdgeLine, List<Interval>> edges, EdgeLine line, double start, double end) {
        // Start and end are stored in ascending order whatever direction the shape reported the
        // edge in.
        edges.computeIfAbsent(line, ignored -> new ArrayList<>()).add(new Interval(Math.min(start, end), Math.max(start, end)));
    }

    private static void drawAxisLine(EdgeLine line, double start, double end, BlockPos pos, int color, float lineWidth) {
        Vec3 a = switch (line.axis) {
            case 0 -> new Vec3(start, line.a, line.b);
            case 1 -> new Vec3(line.a, start, line.b);
            default -> new Vec3(line.a, line.b, start);
        };
        Vec3 b = switch (line.axis) {
            case 0 -> new Vec3(end, line.a, line.b);
            case 1 -> new Vec3(line.a, end, line.b);
            default -> new Vec3(line.a, line.b, end);
        };
        // Shape edges are block-local, so the block position is added only here, after merging.
        Vec3 offset = new Vec3(pos.getX(), pos.getY(), pos.getZ());
        drawLine(a.add(offset), b.add(offset), color, lineWidth);
    }

    /**
     * `a` and `b` are the two fixed coordinates of the line, in order: (y,z) for the X axis, (x,z)
     * for Y, and (x,y) for Z.
     */
    private record EdgeLine(int axis, double a, double b) {}
    private record Interval(double start, double end) {}

    private static void drawRoundedOutline(AABB box, int color, float lineWidth, float requestedRadius) {
        double smallestSize = Math.min(box.getXsize(), Math.min(box.getYsize(), box.getZsize()));
        // The radius is kept between 0 and half the smallest box size, so the arcs at opposite
        // ends of an edge meet at most in its middle. A 0.4-tall box caps a 0.3 request at 0.2.
        double radius = Math.min(Math.max(0.0D, requestedRadius), smallestSize * 0.5D);
        // A radius that clamps to near zero, for example on a flat box, falls back to the plain
        // stroked cuboid.
        if (radius <= 0.001D) {
            Gizmos.cuboid(box, GizmoStyle.stroke(color, lineWidth));
            return;
        }

        // The 12 straight edges are shortened by the radius at both ends, leaving room for the
        // corner arcs.
        for (int y : SIDES) {
            double yy = side(box.minY, box.maxY, y);
            for (int z : SIDES) {
                double zz = side(box.minZ, box.maxZ, z);
                drawLine(new Vec3(box.minX + radius, yy, zz), new Vec3(box.maxX - radius, yy, zz), color, lineWidth);
            }
        }
        for (int x : SIDES) {
            double xx = side(box.minX, box.maxX, x);
            for (int z : SIDES) {
                double zz = side(box.minZ, box.maxZ, z);
                drawLine(new Vec3(xx, box.minY + radius, zz), new Vec3(xx, box.maxY - radius, zz), color, lineWidth);
            }
        }
        for (int x : SIDES) {
            double xx = side(box.minX, box.maxX, x);
            for (int y : SIDES) {
                double yy = side(box.minY, box.maxY, y);
                drawLine(new Vec3(xx, yy, box.minZ + radius), new Vec3(xx, yy, box.maxZ - radius), color, lineWidth);
            }
        }

        for (int x : SIDES) {
            // `cx` is the corner's coordinate and `ax` is the arc centre, moved inward by the
            // radius. For a 0..1 box with radius 0.2 at the max-X corner, cx=1 and ax=0.8.
            double cx = side(box.minX, box.maxX, x), ax = cx - x * radius;
            for (int y : SIDES) {
                double cy = side(box.minY, box.maxY, y), ay = cy - y * radius;
                for (int z : SIDES) {
                    double cz = side(box.minZ, box.maxZ, z), az = cz - z * radius;
                    drawCornerArcs(cx, cy, cz, ax, ay, az, x, y, z, radius, color, lineWidth);
                }
            }
        }
    }

    // Draws the three quarter-circle arcs (one per plane) that round off a single box corner.
    private static void drawCornerArcs(double cx, double cy, double cz, double ax, double ay, double az, int x, int y, int z, double radius, int color, float lineWidth) {
        Vec3 xy = new Vec3(cx, ay, cz);
        Vec3 xz = new Vec3(cx, cy, az);
        Vec3 yz = new Vec3(cx, cy, az);
        for (int segment = 1; segment <= ROUNDED_CORNER_SEGMENTS; segment++) {
            // Angles step from 7.5 degrees up to 90. The start points set before the loop are the
            // angle-0 points, so the arcs begin exactly where the shortened straight edges end.
            double angle = Math.PI * 0.5D * segment / ROUNDED_CORNER_SEGMENTS;
            double cos = Math.cos(angle), sin = Math.sin(angle);
            // At 90 degrees this arc reaches (ax, cy, cz), the shortened end of the X edge. The
            // other two arcs end the same way on their own axes.
            Vec3 nextXy = new Vec3(ax + x * radius * cos, ay + y * radius * sin, cz);
            drawLine(xy, nextXy, color, lineWidth);
            xy = nextXy;
            Vec3 nextXz = new Vec3(ax + x * radius * cos, cy, az + z * radius * sin);
            drawLine(xz, nextXz, color, lineWidth);
            xz = nextXz;
            Vec3 nextYz = new Vec3(cx, ay + y * radius * cos, az + z * radius * sin);
            drawLine(yz, nextYz, color, lineWidth);
            yz = nextYz;
        }
    }

    private static float animationMultiplier(BlockOutlineSettings settings) {
        if (!settings.pulse) return 1.0F;
        // The wave runs from 0 to 1. The result then ranges from 1 - strength up to 1, so strength
        // 0.4 gives 0.6 to 1.0. At speed 1 one cycle takes about 1571 ms.
        float wave = 0.5F + 0.5F * (float) Math.sin(System.currentTimeMillis() * 0.004D * settings.pulseSpeed);
        return 1.0F - settings.pulseStrength + settings.pulseStrength * wave;
    }

    private static int rainbow(BlockOutlineSettings settings) {
        // At speed 1 the hue wraps every 10000 ms. Saturation and value are fixed at 0.78 and 1.
        float hue = (float) ((System.currentTimeMillis() * 0.0001D * settings.rainbowSpeed) % 1.0D);
        return Mth.hsvToRgb(hue, 0.78F, 1.0F);
    }

    private static AABB inflateSafely(AABB box, float requestedPadding) {
        if (Math.abs(requestedPadding) < 0.0001F) return box;
        double smallestSize = Math.min(box.getXsize(), Math.min(box.getYsize(), box.getZsize()));
        // Negative padding is limited so the smallest axis keeps 0.002 of size. For a 0.5-thick
        // box, a request of -0.4 becomes -0.249 per side.
        double padding = Math.max(requestedPadding, -smallestSize * 0.5D + 0.001D);
        return box.inflate(padding);
    }

    // Extends each segment slightly at both ends so adjacent segments join without visible gaps.
    private static void drawLine(Vec3 start, Vec3 end, int color, float lineWidth) {
        // Segments shorter than 1e-4 are skipped. This also avoids normalizing a zero-length
        // direction.
        if (start.distanceToSqr(end) > 0.00000001D) {
            Vec3 direction = end.subtract(start).normalize();
            Vec3 extension = direction.scale(0.0008D);
            start = start.subtract(extension);
            end = end.add(extension);
            Gizmos.line(start, end, color, lineWidth);
        }
    }

    private static double side(double min, double max, int value) {
        return value < 0 ? min : max;
    }

    private static int argb(int rgb, float opacity) {
        // Opacity is clamped to 0..1 and scaled to 0..255, replacing any alpha in the input
        // colour. For example, 0.5 gives alpha 128, and 0x12FF00 becomes 0x8012FF00.
        int alpha = Math.max(0, Math.min(255, Math.round(Mth.clamp(opacity, 0.0F, 1.0F) * 255.0F)));
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }
}
