/*
 * Draws the first-person crosshair: either the vanilla sprite or a custom 15x15 pixel pattern
 * taken from CrosshairSettings. After the crosshair, it can draw the attack indicator. The custom
 * path picks a colour, turning red over a live targeted entity when enabled. It then may overlay a
 * second, scalable pattern when the aimed-at player can be hit at full attack strength. Both
 * patterns are laid out on the same 15x15 grid, with cell (7,7) placed at the screen center.
 */
package com.zalrevo;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class InftyCrosshair {
    private static final int VANILLA_CROSSHAIR_SIZE = 15;
    /**
     * The grid cell that lands on the screen center. Cells 0..14 extend 7 to each side.
     */
    private static final int VANILLA_CROSSHAIR_CENTER = 7;
    private static final int TARGET_RED = 0xFFFF424D;
    private static final Identifier VANILLA_CROSSHAIR =
            Identifier.fromNamespaceAndPath("minecraft", "hud/crosshair");

    private InftyCrosshair() {
    }

    public static void extract(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn without a player or outside first-person view.
        if (minecraft.player == null || minecraft.options.getCameraType() != CameraType.FIRST_PERSON) {
            return;
        }
        graphics.nextStratum();
        // Centers the 15-pixel sprite with integer division. For a GUI width of 427, left is 206
        // and center X is 213.
        int crosshairLeft = (graphics.guiWidth() - VANILLA_CROSSHAIR_SIZE) / 2;
        int crosshairTop = (graphics.guiHeight() - VANILLA_CROSSHAIR_SIZE) / 2;
        int crosshairCenterX = crosshairLeft + VANILLA_CROSSHAIR_CENTER;
        int crosshairCenterY = crosshairTop + VANILLA_CROSSHAIR_CENTER;

        if (InftyModules.isCrosshairEnabled()) {
            drawCustomCrosshair(graphics, crosshairCenterX, crosshairCenterY, minecraft);
        } else {
            graphics.blitSprite(
                    RenderPipelines.CROSSHAIR,
                    VANILLA_CROSSHAIR,
                    crosshairLeft,
                    crosshairTop,
                    VANILLA_CROSSHAIR_SIZE,
                    VANILLA_CROSSHAIR_SIZE);
        }
        if (InftyModules.isAttackIndicatorEnabled()) {
            // The indicator is centered on guiWidth / 2 instead of crosshairCenterX. For even
            // widths the two differ by one; for example, width 428 gives 214 here against 213 for
            // the crosshair.
            InftyAttackIndicator.extract(
                    graphics,
                    graphics.guiWidth() / 2,
                    graphics.guiHeight() / 2,
                    minecraft);
        }
    }

    private static void drawCustomCrosshair(
            GuiGraphicsExtractor graphics, int centerX, int centerY, Minecraft minecraft) {
        CrosshairSettings settings = InftyModules.crosshair();
        Entity target = minecraft.crosshairPickEntity;
        boolean entityTargeted = target != null && target.isAlive();
        // The alpha is forced opaque. Without a static colour the crosshair is white.
        int color = 0xFF000000
                | (settings.staticColorEnabled ? settings.color() : 0x00FFFFFF);
        if (settings.dynamicTargetColor && entityTargeted) {
            // Target red replaces the static colour whenever dynamic colouring is on and the
            // picked entity is alive.
            color = TARGET_RED;
        }

        drawTexture(graphics, centerX, centerY, 1, color, settings);
        // The indicator is drawn after the base pattern so it sits on top of it.
        if (settings.crosshairIndicator && canSwingAtPlayer(minecraft, target)) {
            drawIndicatorTexture(
                    graphics,
                    centerX,
                    centerY,
                    settings.indicatorScale,
                    0xFF000000 | settings.indicatorColor(),
                    settings);
        }
    }

    public static void drawTexture(
            GuiGraphicsExtractor graphics,
            int centerX,
            int centerY,
            int pixelSize,
            int color,
            CrosshairSettings settings) {
        for (int y = 0; y < VANILLA_CROSSHAIR_SIZE; y++) {
            for (int x = 0; x < VANILLA_CROSSHAIR_SIZE; x++) {
                if (!settings.pixel(x, y)) {
                    continue;
                }
                // Each set cell becomes a pixelSize square offset from the center. With pixelSize
                // 1 and centerX 213, cell x = 0 fills 206..207 and cell 7 fills 213..214.
                int drawX = centerX + (x - VANILLA_CROSSHAIR_CENTER) * pixelSize;
                int drawY = centerY + (y - VANILLA_CROSSHAIR_CENTER) * pixelSize;
                graphics.fill(
                        drawX,
                        drawY,
                        drawX + pixelSize,
                        drawY + pixelSize,
                        color);
            }
        }
    }

    public static void drawIndicatorTexture(
            GuiGraphicsExtractor graphics,
            int centerX,
            int centerY,
            float scale,
            int color,
            CrosshairSettings settings) {
        // The scale is clamped to 0.5..8 before any edge is computed.
        float safeScale = Math.max(0.5F, Math.min(8.0F, scale));
        for (int y = 0; y < VANILLA_CROSSHAIR_SIZE; y++) {
            for (int x = 0; x < VANILLA_CROSSHAIR_SIZE; x++) {
                if (!settings.indicatorPixel(x, y)) {
                    continue;
                }
                // Each cell edge is computed independently from the grid line index, so
                // neighbouring cells share an edge with no gaps or overlaps at fractional scales.
                int left = scaledGridEdge(centerX, x, safeScale);
                int top = scaledGridEdge(centerY, y, safeScale);
                int right = scaledGridEdge(centerX, x + 1, safeScale);
                int bottom = scaledGridEdge(centerY, y + 1, safeScale);
                graphics.fill(
                        left,
                        top,
                        Math.max(left + 1, right),
                        Math.max(top + 1, bottom),
                        color);
            }
        }
    }

    private static int scaledGridEdge(int center, int edge, float scale) {
        double anchor = center + 0.5;
        double pivot = VANILLA_CROSSHAIR_CENTER + 0.5;
        return (int) Math.round(anchor + (edge - pivot) * scale);
    }

    /**
     * True only for a living player target while the local player's attack strength has fully
     * recharged. The held item's attack recharge delay must also exceed 5 ticks, so items with a
     * delay of 5 ticks or less never show the indicator.
     */
    private static boolean canSwingAtPlayer(Minecraft minecraft, Entity target) {
        return target instanceof Player && target.isAlive()
                && minecraft.player != null
                && minecraft.player.getAttackStrengthScale(0.0F) >= 1.0F
                && minecraft.player.getCurrentItemAttackStrengthDelay() > 5.0F;
    }
}
