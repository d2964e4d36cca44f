/*
 * Builds a hue/saturation colour wheel image once, registers it as a dynamic GUI texture, and
 * draws parts of it. The texture is 256 pixels wide and 257 tall. Rows 0 to 255 hold the round
 * wheel, and row 256 holds a black-to-white ramp. draw stretches the wheel area over the requested
 * rectangle. drawHorizontalValueBar stretches the one-pixel ramp row and tints it with a colour.
 * Both draw methods register the texture lazily on first use. The static texture field records
 * whether registration has happened.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

final class InftyColorWheelTexture {
    private static final int TEXTURE_SIZE = 256;
    /**
     * The one extra row past the square wheel stores the grayscale ramp that
     * drawHorizontalValueBar samples.
     */
    private static final int TEXTURE_HEIGHT = TEXTURE_SIZE + 1;
    private static final Identifier TEXTURE_ID = Identifier.fromNamespaceAndPath("zalrevo", "dynamic/hsv_color_wheel");

    /**
     * Stays null until initialize registers the texture. While it is null, both draw methods draw
     * nothing, and every later call tries to register again.
     */
    private static DynamicTexture texture;

    private InftyColorWheelTexture() {
    }

    static void draw(GuiGraphicsExtractor graphics, int x, int y, int width, int height, float alpha) {
        ensureRegistered();
        // Alpha is clamped to 0..1 and scaled to a byte; for example 0.5 gives round(127.5) = 128.
        // Alphas small enough to round to 0 skip the draw, as do empty rectangles.
        int opacity = Math.round(clamp(alpha) * 255.0F);
        if (texture == null || opacity <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Samples the 256x256 block at u=0, v=0 out of the 256x257 texture, so the ramp row is
        // left out. The tint keeps the white RGB and only carries the requested opacity.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE_ID, x, y,
                0.0F, 0.0F, width, height, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_SIZE, TEXTURE_HEIGHT,
                opacity << 24 | 0x00FFFFFF);
    }

    static void drawHorizontalValueBar(
            GuiGraphicsExtractor graphics, int x, int y, int width, int height, int brightColor, float alpha) {
        ensureRegistered();
        int opacity = Math.round(clamp(alpha) * 255.0F);
        if (texture == null || opacity <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // Samples only row 256 (v = TEXTURE_SIZE, one row high) and stretches it to the bar's
        // height. Shift binds tighter than &, which binds tighter than |, so the tint is
        // opacity<<24 | (brightColor & 0xFFFFFF). Any alpha in brightColor is therefore replaced
        // by the computed opacity.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE_ID, x, y,
                0.0F, TEXTURE_SIZE, width, height, TEXTURE_SIZE, 1, TEXTURE_SIZE, TEXTURE_HEIGHT,
                opacity << 24 | brightColor & 0x00FFFFFF);
    }

    static void initialize(Minecraft client) {
        // The non-null check keeps registration to one time. A null client leaves texture unset so
        // that a later ensureRegistered call can retry.
        if (texture != null || client == null) {
            return;
        }
        NativeImage image = createImage();
        DynamicTexture generated = new DynamicTexture(() -> "ZalreVo color controls", image);
        client.getTextureManager().register(TEXTURE_ID, generated);
        // Assigned only after register returns, so a failing register leaves the field null.
        texture = generated;
    }

    private static void ensureRegistered() {
        if (texture != null) {
            return;
        }
        initialize(Minecraft.getInstance());
    }

    private static NativeImage createImage() {
        NativeImage image = new NativeImage(TEXTURE_SIZE, TEXTURE_HEIGHT, true);
        // For 256 pixels, center = 127.5, which falls between the two middle pixels, and radius =
        // 127.0.
        float center = (TEXTURE_SIZE - 1) * 0.5F;
        float radius = center - 0.5F;
        for (int y = 0; y < TEXTURE_SIZE; y++) {
            for (int x = 0; x < TEXTURE_SIZE; x++) {
                float dx = x - center;
                float dy = y - center;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // This is a one-pixel anti-aliased rim. Coverage = clamp(127.75 - distance), so
                // pixels up to distance 126.75 are fully opaque, distance 127.25 gets alpha 0.5,
                // and anything from 127.75 outward is fully transparent.
                float coverage = clamp(radius + 0.75F - distance);
                if (coverage <= 0.0F) {
                    image.setPixel(x, y, 0);
                    continue;
                }
                // atan2 returns -pi..pi, and dividing by 2*pi gives -0.5..0.5; negative values are
                // wrapped into 0..1. A pixel straight right of center gets hue 0. Image y grows
                // downward, so hue increases clockwise on screen.
                float hue = (float) (Math.atan2(dy, dx) / (Math.PI * 2.0));
                if (hue < 0.0F) {
                    hue += 1.0F;
                }
                // Saturation grows linearly from 0 (white at the center) to 1 at the radius.
                // Brightness is fixed at 1; darker shades come from the value bar.
                float saturation = clamp(distance / radius);
                int rgb = hsvToRgb(hue, saturation, 1.0F);
                image.setPixel(x, y, Math.round(coverage * 255.0F) << 24 | rgb);
            }
        }
        for (int x = 0; x < TEXTURE_SIZE; x++) {
            // Spreads 0..255 across the 256 columns; column x gets luminance round(x * 255 / 255)
            // = x, so column 128 is gray 128.
            int luminance = Math.round(x * 255.0F / (TEXTURE_SIZE - 1));
            image.setPixel(x, TEXTURE_SIZE, 0xFF000000 | luminance << 16 | luminance << 8 | luminance);
        }
        return image;
    }

    private static int hsvToRgb(float hue, float saturation, float value) {
        // Wraps any hue into 0..1 by dropping its integer part; 1.25 and -0.75 both become 0.25.
        float safeHue = hue - (float) Math.floor(hue);
        float safeSaturation = clamp(saturation);
        float safeValue = clamp(value);
        float sector = safeHue * 6.0F;
        int index = (int) Math.floor(sector);
        // Splits the hue into one of six 60-degree sectors plus a 0..1 position inside it. For
        // example, hue 0.25 gives sector 1.5, index 1, fraction 0.5. With saturation 1 and value
        // 1, that yields red 0.5, green 1, blue 0, which packs to 0x80FF00.
        float fraction = sector - index;
        float low = safeValue * (1.0F - safeSaturation);
        float falling = safeValue * (1.0F - safeSaturation * fraction);
        float rising = safeValue * (1.0F - safeSaturation * (1.0F - fraction));
        float red;
        float green;
        float blue;
        // If float rounding leaves safeHue at exactly 1.0 (for example, for a tiny negative hue),
        // index is 6, and % 6 folds it back to sector 0 (red). The default branch covers index 5.
        switch (index % 6) {
            case 0 -> {
                red = safeValue;
                green = rising;
                blue = low;
            }
            case 1 -> {
                red = falling;
                green = safeValue;
                blue = low;
            }
            case 2 -> {
                red = low;
                green = safeValue;
                blue = rising;
            }
            case 3 -> {
                red = low;
                green = falling;
                blue = safeValue;
            }
            case 4 -> {
                red = rising;
                green = low;
                blue = safeValue;
            }
            default -> {
                red = safeValue;
                green = low;
                blue = falling;
            }
        }
        // Packs 0x00RRGGBB with a zero alpha byte. The caller ORs in its own alpha.
        return Math.round(red * 255.0F) << 16
                | Math.round(green * 255.0F) << 8
                | Math.round(blue * 255.0F);
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
