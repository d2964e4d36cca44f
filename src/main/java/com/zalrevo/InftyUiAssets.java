/*
 * Drawing calls that take one color and map its alpha byte, divided by 255, to an InftyTheme
 * opacity, so apart from boxNineSlice's tint and close's cross the RGB part is not used. widget
 * and close both go through InftyTheme.button, while boxNineSlice blits a fixed 42x8 texture
 * layout as nine stretched pieces.
 */
package com.zalrevo;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class InftyUiAssets {

    private InftyUiAssets() {
    }

    public static void boxNineSlice(
        GuiGraphicsExtractor graphics,
        Identifier texture,
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        if (width <= 0 || height <= 0)
            return;
        // Screen corners are 4 wide and 2 tall, shrunk to half the box when it is small so
        // opposite corners never overlap. Example: width 6 gives corners of 3 and a middle of 0,
        // which is skipped.
        int cornerWidth = Math.min(4, width / 2);
        int cornerHeight = Math.min(2, height / 2);
        int[] x0 = {x, x + cornerWidth, x + width - cornerWidth};
        int[] y0 = {y, y + cornerHeight, y + height - cornerHeight};
        int[] widths = {
            cornerWidth,
            width - cornerWidth * 2,
            cornerWidth
        };
        int[] heights = {
            cornerHeight,
            height - cornerHeight * 2,
            cornerHeight
        };
        // Source regions in the 42x8 texture: columns 0 to 3, 4 to 37 and 38 to 41, rows 0 to 1, 2
        // to 5 and 6 to 7; the middle pieces are stretched to the box.
        int[] u = {0, 4, 38};
        int[] v = {0, 2, 6};
        int[] regionWidths = {4, 34, 4};
        int[] regionHeights = {2, 4, 2};
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (widths[column] <= 0 || heights[row] <= 0)
                    continue;
                graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    texture,
                    x0[column],
                    y0[row],
                    u[column],
                    v[row],
                    widths[column],
                    heights[row],
                    regionWidths[column],
                    regionHeights[row],
                    42,
                    8,
                    color
                );
            }
        }
    }

    public static void widget(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        moduleButton(graphics, x, y, width, height, false, color);
    }

    public static void mainBackground(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        InftyTheme.panel(graphics, x, y, width, height, (color >>> 24) / 255.0F);
    }

    public static void moduleButton(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        boolean hovered,
        int color
    ) {
        InftyTheme.button(graphics, x, y, width, height, hovered, false, (color >>> 24) / 255.0F);
    }

    public static void scrollBackground(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        // A 4 px gray track centred in the given column, faded by color's alpha.
        InftyTheme.round(graphics, x + width / 2 - 2, y, 4, height, 2,
            InftyTheme.opacity(0xFF303030, (color >>> 24) / 255.0F));
    }

    public static void scroller(
        GuiGraphicsExtractor graphics,
        int x,
        int y,
        int width,
        int height,
        int color
    ) {
        // A 6 px lighter thumb centred the same way as the track, so it overhangs the track by 1
        // px per side.
        InftyTheme.round(graphics, x + width / 2 - 3, y, 6, height, 3,
            InftyTheme.opacity(0xFF999999, (color >>> 24) / 255.0F));
    }

    public static void close(GuiGraphicsExtractor graphics, int x, int y, int size, int color) {
        close(graphics, x, y, size, false, color);
    }

    /**
     * Draws a square button, then the two diagonals one pixel at a time from inset to size -
     * inset. Example: size 18 gives inset 6, so pixels 6 to 11 on each diagonal form the cross.
     */
    public static void close(GuiGraphicsExtractor graphics, int x, int y, int size, boolean hovered, int color) {
        InftyTheme.button(graphics, x, y, size, size, hovered, false, (color >>> 24) / 255.0F);
        int inset = Math.max(5, size / 3);
        int end = size - inset;
        for (int offset = inset; offset < end; offset++) {
            graphics.fill(x + offset, y + offset, x + offset + 1, y + offset + 1, color);
            graphics.fill(
                x + size - 1 - offset,
                y + offset,
                x + size - offset,
                y + offset + 1,
                color
            );
        }
    }
}
