/*
 * Draws an animated title-screen backdrop: layered fills, three drifting soft glows (one trailing
 * a smoothed cursor), and a field of drifting nodes joined to their nearest neighbours, each with
 * a halo and a dot. The glow image is generated lazily and registered with the texture manager;
 * drawGlow and drawUnderlineGlow blit it tinted and do nothing until it exists. Frame timing, the
 * smoothed cursor and each node's hover level persist in static fields, so draw is meant to run
 * once per frame and its easing rates depend on the time between calls. Node layout comes from a
 * fixed-seed grid built at class load; positions are recomputed into NODE_X/NODE_Y each frame
 * before the link and halo passes read them.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class InftyTitleBackground {
    /**
     * Must match the 7×6 grid in createNodes: index / 7 gives rows 0 to 5 for 42 nodes, so every
     * base position stays inside the screen fractions 0 to 1.
     */
    private static final int NODE_COUNT = 42;
    /**
     * Side in pixels of the generated square glow image; the blits pass it as both region and
     * texture size, so the whole image maps onto each drawn rectangle.
     */
    private static final int GLOW_TEXTURE_SIZE = 128;
    private static final Identifier GLOW_TEXTURE_ID = Identifier.fromNamespaceAndPath(
            "zalrevo",
            "dynamic/title_glow");

    /**
     * Built once at class initialisation from a fixed seed, so the layout is identical on every
     * run; only each node's hover changes afterwards.
     */
    private static final Node[] NODES = createNodes();
    /**
     * Per-frame scratch positions in GUI pixels, written by the first node loop and read by the
     * link and halo loops.
     */
    private static final float[] NODE_X = new float[NODE_COUNT];
    private static final float[] NODE_Y = new float[NODE_COUNT];

    /**
     * Null until ensureGlowTexture succeeds; both glow methods return early while it is null.
     */
    private static DynamicTexture glowTexture;
    private static float smoothMouseX;
    private static float smoothMouseY;
    private static boolean mouseReady;
    /**
     * Zero means no frame has been drawn yet, and the first frame assumes a step of 1/60 s.
     */
    private static long lastFrameNanos;

    private InftyTitleBackground() {
    }

    public static void draw(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        ensureGlowTexture();

        final int width = graphics.guiWidth();
        final int height = graphics.guiHeight();
        final long now = System.nanoTime();
        // The step is capped at 0.08 s so a long gap between frames cannot snap the eased values
        // all the way to their targets; the blend then tops out at 1 - e^-0.8 ≈ 0.55.
        final float dt = lastFrameNanos == 0L
                ? 1.0F / 60.0F
                : Math.min(0.08F, (now - lastFrameNanos) / 1_000_000_000.0F);
        lastFrameNanos = now;
        // Frame-rate-independent exponential easing: at 60 fps dt ≈ 0.0167, so the blend ≈ 0.154
        // and the glow covers about 15% of the gap to the cursor per frame.
        final float mouseBlend = 1.0F - (float) Math.exp(-dt * 10.0F);
        // The first frame snaps to the cursor so the glow does not slide in from the origin.
        if (!mouseReady) {
            smoothMouseX = mouseX;
            smoothMouseY = mouseY;
            mouseReady = true;
        } else {
            smoothMouseX += (mouseX - smoothMouseX) * mouseBlend;
            smoothMouseY += (mouseY - smoothMouseY) * mouseBlend;
        }

        // An opaque base, a vertical gradient, then a translucent black gradient that darkens the
        // top (alpha 0x65) more than the bottom (0x32).
        graphics.fill(0, 0, width, height, 0xFF09030E);
        graphics.fillGradient(0, 0, width, height, 0xFF100619, 0xFF24102F);
        graphics.fillGradient(0, 0, width, height, 0x65000000, 0x32000000);

        // nanoTime has an arbitrary origin, so the sine phases start anywhere; only the rate of
        // change is visible.
        final double time = now / 1_000_000_000.0;
        // Two ambient glows orbit fixed screen fractions; each size is a multiple of the smaller
        // screen side with a floor, e.g. 854×480 gives 960 for the first and 720 for the second.
        drawGlow(
                graphics,
                (float) (width * 0.74 + Math.sin(time * 0.13) * width * 0.08),
                (float) (height * 0.28 + Math.cos(time * 0.11) * height * 0.10),
                Math.max(420, Math.min(width, height) * 2),
                0x2A9D31C4);
        drawGlow(
                graphics,
                (float) (width * 0.46 + Math.cos(time * 0.09) * width * 0.10),
                (float) (height * 0.82 + Math.sin(time * 0.12) * height * 0.08),
                Math.max(360, Math.min(width, height) * 3 / 2),
                0x20D47D28);
        // The cursor glow tracks the smoothed position and is sized by the smaller screen side,
        // clamped to 300–560 px.
        drawGlow(
                graphics,
                smoothMouseX,
                smoothMouseY,
                Math.max(300, Math.min(560, Math.min(width, height))),
                0x42DB52FF);

        for (int index = 0; index < NODE_COUNT; index++) {
            final Node node = NODES[index];
            // The base fraction scales with the screen but the drift amplitude is in fixed pixels;
            // x and y use different rates and phases so each node traces a loop rather than a
            // line.
            NODE_X[index] = node.baseX * width + (float) Math.sin(time * node.speed + node.phase) * node.driftX;
            NODE_Y[index] = node.baseY * height + (float) Math.cos(time * (node.speed * 0.83F) + node.phase * 1.31F) * node.driftY;
            final float dx = NODE_X[index] - smoothMouseX;
            final float dy = NODE_Y[index] - smoothMouseY;
            // The target is binary, 1 when the smoothed cursor is within radius + 30 px, and hover
            // eases toward it at rate 12/s, so it moves smoothly through 0 to 1.
            final float targetHover = dx * dx + dy * dy < (node.radius + 30.0F) * (node.radius + 30.0F) ? 1.0F : 0.0F;
            node.hover += (targetHover - node.hover) * (1.0F - (float) Math.exp(-dt * 12.0F));
        }

        // Link range follows screen width within 135–250 px; at width 854 it is 0.24 × 854 ≈ 205.
        final float maxDistance = Math.max(135.0F, Math.min(250.0F, width * 0.24F));
        for (int first = 0; first < NODE_COUNT; first++) {
            int nearest = -1;
            int second = -1;
            float bestDistance = Float.MAX_VALUE;
            float secondDistance = Float.MAX_VALUE;
            // Only higher indices are searched, so each pair is considered once from its lower
            // end, and the last node finds no partner and starts no link.
            for (int other = first + 1; other < NODE_COUNT; other++) {
                final float dx = NODE_X[other] - NODE_X[first];
                final float dy = NODE_Y[other] - NODE_Y[first];
                final float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // Keeps the two smallest distances; a new best demotes the previous best to second
                // place.
                if (distance < bestDistance) {
                    second = nearest;
                    secondDistance = bestDistance;
                    nearest = other;
                    bestDistance = distance;
                } else if (distance < secondDistance) {
                    second = other;
                    secondDistance = distance;
                }
            }

            // Nodes 0, 5, 10 and so on link to their two nearest later nodes, all others to one.
            final int links = first % 5 == 0 ? 2 : 1;
            for (int link = 0; link < links; link++) {
                final int target = link == 0 ? nearest : second;
                final float distance = link == 0 ? bestDistance : secondDistance;
                // A target of -1 means too few later nodes were found for this link.
                if (target < 0 || distance > maxDistance) {
                    continue;
                }

                final float midX = (NODE_X[first] + NODE_X[target]) * 0.5F;
                final float midY = (NODE_Y[first] + NODE_Y[target]) * 0.5F;
                final float hoverDistance = distance(midX, midY, smoothMouseX, smoothMouseY);
                // The brightening falls linearly to zero once the link's midpoint is 210 px from
                // the cursor.
                final float hover = clamp(1.0F - hoverDistance / 210.0F);
                final float proximity = 1.0F - distance / maxDistance;
                // Links whose midpoint lies in the leftmost 285 px are drawn at 42% alpha.
                final float leftFade = midX < 285.0F ? 0.42F : 1.0F;
                // Alpha ranges 10–48, e.g. proximity 0.5 and no hover give 10 + 9 = 19, so the
                // shift into the top byte cannot overflow.
                final int alpha = Math.round((10.0F + proximity * 18.0F + hover * 20.0F) * leftFade);
                final int base = first % 4 == 0 ? 0x00FFC94F : 0x00DB52FF;
                drawLine(graphics, NODE_X[first], NODE_Y[first], NODE_X[target], NODE_Y[target], 1.0F, (alpha << 24) | base);
            }
        }

        for (int index = 0; index < NODE_COUNT; index++) {
            final Node node = NODES[index];
            // The S-curve makes halo growth start and finish gently instead of following the
            // linear ease.
            final float hover = smootherStep(node.hover);
            final float haloRadius = node.radius * (1.0F + hover * 0.18F);
            final int haloAlpha = Math.round(18.0F + hover * 82.0F);
            final float leftFade = NODE_X[index] < 285.0F ? 0.52F : 1.0F;
            drawGlow(
                    graphics,
                    NODE_X[index],
                    NODE_Y[index],
                    Math.round(haloRadius * 3.0F + hover * 22.0F),
                    (Math.round(haloAlpha * leftFade) << 24) | (index % 5 == 0 ? 0x00FFC94F : 0x00E27AFF));

            // Ranges 112–255, so the dot alpha still fits in one byte.
            final int dotAlpha = Math.round(112.0F + hover * 143.0F);
            graphics.pose().pushMatrix();
            graphics.pose().translate(NODE_X[index], NODE_Y[index]);
            // The 2×2 fill is centred on the node and scaled 0.58–1.30 by the pose, which gives
            // sizes below one GUI pixel.
            graphics.pose().scale(0.58F + hover * 0.72F);
            graphics.fill(-1, -1, 1, 1, (Math.round(dotAlpha * leftFade) << 24) | (index % 5 == 0 ? 0x00FFE59A : 0x00F2C7FF));
            graphics.pose().popMatrix();
        }
    }

    /**
     * Draws a line as a rotated rectangle: translate to the start, rotate to the direction, squash
     * height to 0.28 px, then fill the rounded length by one unit.
     */
    private static void drawLine(GuiGraphicsExtractor graphics, float x1, float y1, float x2, float y2, float ignored, int color) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        final float length = (float) Math.sqrt(dx * dx + dy * dy);
        // Segments shorter than half a pixel produce nothing visible and are skipped.
        if (length < 0.5F) {
            return;
        }

        graphics.pose().pushMatrix();
        graphics.pose().translate(x1, y1);
        graphics.pose().rotate((float) Math.atan2(dy, dx));
        graphics.pose().scale(1.0F, 0.28F);
        graphics.fill(0, 0, Math.max(1, Math.round(length)), 1, color);
        graphics.pose().popMatrix();
    }

    /**
     * Stretches the glow image into a strip 24 px wider than the given width and 16 px tall,
     * centred vertically on y; strength is clamped to 0–1 and becomes the tint alpha.
     */
    public static void drawUnderlineGlow(GuiGraphicsExtractor graphics, float x, float y, float width, float strength) {
        ensureGlowTexture();
        if (glowTexture == null || width <= 0.0F || strength <= 0.0F) {
            return;
        }

        final int alpha = Math.round(clamp(strength) * 255.0F);
        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                GLOW_TEXTURE_ID,
                Math.round(x - 12.0F),
                Math.round(y - 8.0F),
                0.0F,
                0.0F,
                Math.round(width + 24.0F),
                16,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                (alpha << 24) | 0x00FFC94F);
    }

    /**
     * Centres a square of the given size on the point; zero-alpha colours are skipped before any
     * blit.
     */
    private static void drawGlow(GuiGraphicsExtractor graphics, float centerX, float centerY, int size, int color) {
        if (glowTexture == null || size <= 0 || (color >>> 24) == 0) {
            return;
        }

        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                GLOW_TEXTURE_ID,
                Math.round(centerX - size * 0.5F),
                Math.round(centerY - size * 0.5F),
                0.0F,
                0.0F,
                size,
                size,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                GLOW_TEXTURE_SIZE,
                color);
    }

    /**
     * Returns early when no Minecraft instance exists yet, so creation is retried on the next
     * call.
     */
    private static void ensureGlowTexture() {
        if (glowTexture != null) {
            return;
        }

        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            return;
        }

        final NativeImage image = new NativeImage(GLOW_TEXTURE_SIZE, GLOW_TEXTURE_SIZE, true);
        // With center 63.5 the normalised distance is 0 at the middle and about 1 at the edge
        // midpoints; corners exceed 1 and clamp to zero alpha.
        final float center = (GLOW_TEXTURE_SIZE - 1) * 0.5F;
        for (int y = 0; y < GLOW_TEXTURE_SIZE; y++) {
            for (int x = 0; x < GLOW_TEXTURE_SIZE; x++) {
                final float dx = (x - center) / center;
                final float dy = (y - center) / center;
                final float distance = (float) Math.sqrt(dx * dx + dy * dy);
                final float falloff = clamp(1.0F - distance);
                // Cubic falloff: halfway out, 0.5³ = 0.125 gives alpha 32.
                final float intensity = falloff * falloff * falloff;
                final int alpha = Math.round(intensity * 255.0F);
                // White RGB lets each blit's colour set the final tint.
                image.setPixel(x, y, (alpha << 24) | 0x00FFFFFF);
            }
        }

        final DynamicTexture texture = new DynamicTexture(() -> "ZalreVo title glow", image);
        // glowTexture is assigned only after registration, so the blits that look the texture up
        // by id run only once it is registered.
        minecraft.getTextureManager().register(GLOW_TEXTURE_ID, texture);
        glowTexture = texture;
    }

    private static Node[] createNodes() {
        final Node[] createdNodes = new Node[NODE_COUNT];
        final Random random = new Random(527548702L);
        final int columns = 7;
        final int rows = 6;
        for (int index = 0; index < NODE_COUNT; index++) {
            // Each node starts at the centre of its cell in a 7×6 grid; jitter of ±0.33 cell keeps
            // it inside that cell, e.g. index 10 sits in column 3, row 1.
            final int column = index % columns;
            final int row = index / columns;
            final float jitterX = (random.nextFloat() - 0.5F) * 0.66F;
            final float jitterY = (random.nextFloat() - 0.5F) * 0.66F;
            final float baseX = (column + 0.5F + jitterX) / columns;
            final float baseY = (row + 0.5F + jitterY) / rows;
            // The random draws are consumed in a fixed order: phase 0–2π, speed 0.075–0.14, radius
            // 2.2–4, x drift 4–13 px, y drift 4–12 px.
            createdNodes[index] = new Node(
                    baseX,
                    baseY,
                    random.nextFloat() * (float) (Math.PI * 2.0),
                    0.075F + random.nextFloat() * 0.065F,
                    2.2F + random.nextFloat() * 1.8F,
                    4.0F + random.nextFloat() * 9.0F,
                    4.0F + random.nextFloat() * 8.0F);
        }
        return createdNodes;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        final float dx = x2 - x1;
        final float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * The polynomial 6t⁵ - 15t⁴ + 10t³ has zero slope and curvature at both ends; input is clamped
     * first, and 0.5 maps to 0.5.
     */
    private static float smootherStep(float value) {
        final float safe = clamp(value);
        return safe * safe * safe * (safe * (safe * 6.0F - 15.0F) + 10.0F);
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Immutable layout values plus one hover level that persists across frames.
     */
    private static final class Node {
        private final float baseX;
        private final float baseY;
        private final float phase;
        private final float speed;
        private final float radius;
        private final float driftX;
        private final float driftY;
        /**
         * Eased 0–1 hover level, read and written only by draw.
         */
        private float hover;

        private Node(float baseX, float baseY, float phase, float speed, float radius, float driftX, float driftY) {
            this.baseX = baseX;
            this.baseY = baseY;
            this.phase = phase;
            this.speed = speed;
            this.radius = radius;
            this.driftX = driftX;
            this.driftY = driftY;
        }
    }
}
