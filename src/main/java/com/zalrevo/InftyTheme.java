/*
 * Shared colours and drawing helpers for the client's dark UI on GuiGraphicsExtractor. Panels,
 * buttons and favourite cards draw a layered shadow first and then a flat fill, with opacity
 * applied by scaling only the alpha byte. Text is routed through InftyFont, and fit trims strings
 * to a pixel width with an ellipsis.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

final class InftyTheme {
    static final int BACKGROUND = 0xFF080808;
    static final int PANEL = 0xFF101010;
    static final int CARD = 0xFF191919;
    static final int HOVER = 0xFF262626;
    static final int LINE = 0xFF333333;
    static final int TEXT = 0xFFF0F0F0;
    static final int MUTED = 0xFF999999;
    static final int ACCENT = 0xFFBFC2C8;
    static final int GREEN = 0xFFBFC2C8;
    static final int FAVORITE = 0xFFFFD36A;
    static final Identifier LOGO = Identifier.fromNamespaceAndPath("zalrevo", "textures/ui/infinity.png");

    private InftyTheme() {
    }

    /**
     * Scales the alpha byte with opacity clamped to 0..1 and keeps RGB. Example: 0xFF101010 at 0.5
     * gives round(255 * 0.5) = 128, so 0x80101010.
     */
    static int opacity(int color, float opacity) {
        int alpha = Math.round((color >>> 24) * Math.clamp(opacity, 0.0F, 1.0F));
        return alpha << 24 | (color & 0x00FFFFFF);
    }

    /**
     * Zero or negative sizes draw nothing.
     */
    static void round(GuiGraphicsExtractor g, int x, int y, int width, int height, int radius, int color) {
        if (width <= 0 || height <= 0) return;
        g.fill(x, y, x + width, y + height, color);
    }

    static void panel(GuiGraphicsExtractor g, int x, int y, int width, int height, float opacity) {
        shadow(g, x, y, width, height, 8, opacity);
        round(g, x, y, width, height, 8, opacity(PANEL, opacity));
    }

    static void button(GuiGraphicsExtractor g, int x, int y, int width, int height,
            boolean hovered, boolean selected, float opacity) {
        shadow(g, x, y, width, height, 5, opacity * 0.78F);
        // Selected takes precedence over hovered when both hold.
        int fill = selected ? 0xFF303030 : hovered ? 0xFF242424 : CARD;
        round(g, x, y, width, height, 5, opacity(fill, opacity));
        if (hovered) g.requestCursor(CursorTypes.POINTING_HAND);
    }

    static void favoriteCard(GuiGraphicsExtractor g, int x, int y, int width, int height, boolean hovered) {
        shadow(g, x, y, width, height, 5, 0.78F);
        int fill = hovered ? 0xFF332A19 : 0xFF211C13;
        round(g, x, y, width, height, 5, fill);
        if (hovered) g.requestCursor(CursorTypes.POINTING_HAND);
    }

    private static void shadow(GuiGraphicsExtractor g, int x, int y, int width, int height,
            int radius, float opacity) {
        // Eight layers, each shifted down by its offset and grown by the offset on both sides;
        // alpha falls from 26 to 2 and is scaled by the caller's opacity. Example: offset 3 starts
        // at (x - 3, y + 3), spans width + 6 by height + 6 at alpha 18.
        int[] levels = {26, 22, 18, 14, 10, 7, 4, 2};
        for (int offset = 1; offset <= levels.length; offset++) {
            int shadow = levels[offset - 1] << 24;
            round(g, x - offset, y + offset, width + offset * 2, height + offset * 2,
                  radius + offset, opacity(shadow, opacity));
        }
    }

    static void logo(GuiGraphicsExtractor g, int x, int y, int size, int color) {
        // Draws the full 128x128 logo scaled to size by size, tinted by color.
        g.blit(RenderPipelines.GUI_TEXTURED, LOGO, x, y, 0.0F, 0.0F, size, size, 128, 128, 128, 128, color);
    }

    static void brand(GuiGraphicsExtractor g, Font font, int x, int y) {
        logo(g, x, y - 6, 34, TEXT);
        text(g, font, "INFTY", x + 40, y, TEXT, false);
        text(g, font, "CLIENT", x + 40, y + 12, MUTED, false);
    }

    static void text(GuiGraphicsExtractor g, Font font, String value,
            int x, int y, int color, boolean shadow) {
        g.text(font, InftyFont.text(value), x, y, color, shadow);
    }

    static void centeredText(GuiGraphicsExtractor g, Font font, String value, int centerX, int y, int color) {
        g.centeredText(font, InftyFont.text(value), centerX, y, color);
    }

    /**
     * Returns "" below 8 px, the value unchanged if it fits, otherwise the longest prefix that
     * fits together with "...", which can be just "..." when no character fits. Stepping by code
     * point keeps surrogate pairs together.
     */
    static String fit(Font font, String value, int maxWidth) {
        if (maxWidth < 8) return "";
        if (InftyFont.width(font, value) <= maxWidth) return value;
        StringBuilder fitted = new StringBuilder();
        for (int index = 0; index < value.length(); ) {
            int codePoint = value.codePointAt(index);
            String next = new String(Character.toChars(codePoint));
            if (InftyFont.width(font, fitted + next + "...") > maxWidth) break;
            fitted.append(next);
            index += Character.charCount(codePoint);
        }
        return fitted + "...";
    }

    /**
     * Half-open bounds: the left and top edges hit, the right and bottom do not. Example: x 10
     * with width 20 accepts mx from 10 up to but not including 30.
     */
    static boolean hit(double mx, double my, int x, int y, int width, int height) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    static void click() {
        Minecraft.getInstance().getSoundManager()
                .play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.6F));
    }
}
