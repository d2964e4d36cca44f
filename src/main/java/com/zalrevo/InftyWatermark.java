/*
 * Draws "Infty Client" in the bottom-right corner of the canvas from InftyUiResolution, with a
 * grey shimmer that moves across the letters. Each character is measured and drawn on its own so
 * it can take its own colour.
 */
package com.zalrevo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class InftyWatermark {
    private static final String TEXT = "Infty Client";

    private InftyWatermark() {
    }

    public static void draw(GuiGraphicsExtractor graphics, Font font) {
        float renderScale = InftyUiResolution.renderScale(Minecraft.getInstance());
        int canvasWidth = InftyUiResolution.canvasWidth(graphics.guiWidth(), renderScale);
        int canvasHeight = InftyUiResolution.canvasHeight(graphics.guiHeight(), renderScale);
        graphics.pose().pushMatrix();
        graphics.pose().scale(renderScale);
        // The finally block pops the matrix even if drawing throws, so the pose stack stays
        // balanced.
        try {
            // The width is summed character by character, so the start point matches the advance
            // used in the drawing loop below.
            int textWidth = 0;
            for (int index = 0; index < TEXT.length(); index++) {
                textWidth += font.width(InftyFont.highResolutionText(String.valueOf(TEXT.charAt(index))));
            }
            // The text ends 8 canvas units from the right edge and sits 15 units above the bottom.
            double cursorX = InftyUiResolution.pixel(canvasWidth - 8) - textWidth;
            int y = InftyUiResolution.pixel(canvasHeight - 15);
            // The phase advances one radian every 0.52 s. Each later character lags by 0.52 rad,
            // so the bright crest moves from left to right.
            double phase = System.nanoTime() / 520_000_000.0;
            for (int index = 0; index < TEXT.length(); index++) {
                String character = String.valueOf(TEXT.charAt(index));
                Component text = InftyFont.highResolutionText(character);
                float wave = 0.5F + 0.5F * (float) Math.sin(phase - index * 0.52);
                // Grey ranges from 62 to 156. A wave of 0.5 gives 109.
                int value = Math.round(62.0F + 94.0F * wave);
                int color = 0xFF000000 | (value << 16) | (value << 8) | value;
                graphics.text(font, text, (int) Math.round(cursorX), y, color, false);
                cursorX += font.width(text);
            }
        } finally {
            graphics.pose().popMatrix();
        }
    }
}
