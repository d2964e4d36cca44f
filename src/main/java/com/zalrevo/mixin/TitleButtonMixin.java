/*
 * Replaces how AbstractButton draws itself on the title screen when the custom menu is active,
 * drawing scaled text plus an animated underline instead. Each button keeps its own hover value,
 * which eases toward 1 or 0 every frame based on real frame time and is then shaped by
 * smootherstep. That shaped value drives the text scale, brightness and alpha, and the underline
 * width and glow. The toggle button, PlainTextButton, any button that is not a direct child of the
 * TitleScreen, and every screen other than the title screen fall through to normal rendering.
 * Normal rendering is cancelled only after custom drawing has finished.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyTitleBackground;
import com.zalrevo.InftyTitleScreenController;
import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.PlainTextButton;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractButton.class)
public abstract class TitleButtonMixin {
    /**
     * Eased hover progress for this button instance, kept between 0 and 1 by the exponential step
     * below.
     */
    @Unique
    private float zalrevo$hoverAmount;

    /**
     * Time of the previous custom draw; 0 means nothing has been drawn yet.
     */
    @Unique
    private long zalrevo$lastFrameNanos;

    @Inject(method = "extractWidgetRenderState", at = @At("HEAD"), cancellable = true)
    private void zalrevo$drawMinimalTitleButton(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY,
                                                    final float partialTick, final CallbackInfo callbackInfo) {
        final Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null || !(minecraft.gui.screen() instanceof TitleScreen titleScreen)
                || !InftyTitleScreenController.isCustomMenu()
                || InftyTitleScreenController.isToggleButton(this)
                || ((Object) this) instanceof PlainTextButton) {
            return;
        }

        final AbstractButton button = (AbstractButton) (Object) this;
        // Buttons that are not among the title screen's direct children keep their normal look.
        if (!titleScreen.children().contains(button)) return;

        final long now = System.nanoTime();
        // The first frame assumes 1/60 s. Later gaps are capped at 0.08 s, so a 200 ms stall
        // advances the animation as if only 80 ms had passed.
        final float delta = this.zalrevo$lastFrameNanos == 0L
                ? 1.0f / 60.0f
                : Math.min(0.08f, (now - this.zalrevo$lastFrameNanos) / 1_000_000_000.0f);
        this.zalrevo$lastFrameNanos = now;

        final float target = button.isHoveredOrFocused() && button.active ? 1.0f : 0.0f;
        // Rises at rate 15 and falls at rate 10. At 1/60 s, a rise closes about 22% of the
        // remaining gap per frame and a fall about 15%.
        final float response = 1.0f - (float) Math.exp(-delta * (target > this.zalrevo$hoverAmount ? 15.0f : 10.0f));
        this.zalrevo$hoverAmount += (target - this.zalrevo$hoverAmount) * response;
        final float hover = zalrevo$smootherStep(this.zalrevo$hoverAmount);

        // The cursor follows pointer hover only, not keyboard focus.
        if (button.isHovered()) {
            graphics.requestCursor(button.active ? CursorTypes.POINTING_HAND : CursorTypes.NOT_ALLOWED);
        }

        final Font font = minecraft.font;
        final int x = button.getX();
        final int y = button.getY();
        final int height = button.getHeight();

        // Keep every menu label visually centered around the same baseline. Hover only changes color,
        // an almost imperceptible millimetric scale, and the shared animated underline below.
        final float textX = x + 1.0f;
        final float textScale = 1.22f + hover * 0.09f;
        final float textY = y + (height - font.lineHeight * textScale) * 0.5f;
        // For an active button at full alpha, alpha runs from 190 to 255 and grey from 218 to 255
        // as hover goes from 0 to 1. Inactive buttons use a fixed alpha of 88 and grey of 132.
        final int alpha = Math.round(button.getAlpha() * (button.active ? (190.0f + hover * 65.0f) : 88.0f));
        final int shade = button.active ? Math.round(218.0f + hover * 37.0f) : 132;
        final int color = (alpha << 24) | (shade << 16) | (shade << 8) | shade;
        graphics.pose().pushMatrix();
        graphics.pose().translate(textX, textY);
        graphics.pose().scale(textScale);
        graphics.text(font, button.getMessage(), 0, 0, color, true);
        graphics.pose().popMatrix();

        // Full underline length is the scaled text width plus 18; for example, text 50 wide at
        // scale 1.31 gives 66 + 18 = 84.
        final int maximumLine = Math.round(font.width(button.getMessage()) * textScale) + 18;
        final int lineWidth = Math.round(maximumLine * hover);
        if (lineWidth > 0) {
            final int lineX = x + 3;
            final int lineY = y + height - 3;
            final int glowAlpha = Math.round(54.0f * hover * button.getAlpha());
            final int lineAlpha = Math.round(228.0f * hover * button.getAlpha());
            InftyTitleBackground.drawUnderlineGlow(graphics, lineX, lineY, lineWidth, 0.34f * hover * button.getAlpha());
            // A faint 3-pixel band is drawn first, then the brighter 1-pixel line over its middle
            // row.
            graphics.fill(lineX, lineY - 1, lineX + lineWidth, lineY + 2, (glowAlpha << 24) | 0x00D9DDE3);
            graphics.fill(lineX, lineY, lineX + lineWidth, lineY + 1, (lineAlpha << 24) | 0x00F3F4F6);
        }

        // Reached only after custom drawing, so every early return above leaves the normal widget
        // rendering in place.
        callbackInfo.cancel();
    }

    /**
     * Clamps to [0, 1], then applies 6f^5 - 15f^4 + 10f^3, which has zero slope and curvature at
     * both ends; for example, 0.5 maps to 0.5.
     */
    @Unique
    private static float zalrevo$smootherStep(final float value) {
        final float f = Math.max(0.0f, Math.min(1.0f, value));
        return f * f * f * (f * (f * 6.0f - 15.0f) + 10.0f);
    }
}
