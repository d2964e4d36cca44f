/*
 * Changes how the two chat drawing accessors paint message backgrounds when textured backgrounds
 * are enabled. Fills shaped like one chat line are cancelled. Separately, when each message starts
 * being handled, a nine-slice box is drawn behind only the message body, leaving out the sender
 * prefix. The two injections share no state and only depend on the same enabled flag.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyChatEnhancements;
import com.zalrevo.InftyUiAssets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {
        "net.minecraft.client.gui.components.ChatComponent$DrawingBackgroundGraphicsAccess",
        "net.minecraft.client.gui.components.ChatComponent$DrawingFocusedGraphicsAccess"
})
public abstract class ChatBackgroundGraphicsMixin {
    @Shadow(remap = false)
    @Final
    private GuiGraphicsExtractor graphics;

    // Only rectangles at least 20 wide and 8 to 12 high are treated as a line background and
    // suppressed. A 300x9 fill is cancelled, while a 2x9 fill still draws.
    @Inject(method = "fill", at = @At("HEAD"), cancellable = true)
    private void zalrevo$texturedMessageBox(int x1, int y1, int x2, int y2, int color, CallbackInfo ci) {
        int width = x2 - x1;
        int height = y2 - y1;
        if (InftyChatEnhancements.texturedMessageBackgrounds() && width >= 20 && height >= 8 && height <= 12) {
            ci.cancel();
        }
    }

    @Inject(method = "handleMessage", at = @At("HEAD"))
    private void zalrevo$drawMessageOnlyBox(int y, float opacity, FormattedCharSequence sequence,
            CallbackInfoReturnable<Boolean> cir) {
        if (!InftyChatEnhancements.texturedMessageBackgrounds() || sequence == null) {
            return;
        }

        // The styled sequence is flattened to plain code points so the prefix split and the width
        // measurements work on text alone.
        StringBuilder raw = new StringBuilder();
        sequence.accept((index, style, codePoint) -> {
            raw.appendCodePoint(codePoint);
            return true;
        });
        String text = raw.toString();
        int start = messageStart(text);
        String prefix = text.substring(0, start);
        String message = text.substring(start);
        Font font = Minecraft.getInstance().font;
        // With the prefix "<Bob> " at width 30 and a body at width 50, the box starts at x 28 and
        // is 56 wide. x is clamped to 0, and the width never drops below 8.
        int x = Math.max(0, font.width(prefix) - 2);
        int width = Math.max(8, font.width(message) + 6);
        // The box sits from y-9 with height 11 and is drawn with an opaque white color.
        InftyUiAssets.boxNineSlice(graphics, InftyChatEnhancements.CHAT_BOX, x, y - 9, width, 11, 0xFFFFFFFF);
    }

    // "> " takes priority over ": ", and the first match wins. For example, "<Bob> hi" gives 6,
    // and a line with neither separator gives 0, so the whole line is boxed.
    private static int messageStart(String text) {
        int bracketIndex = text.indexOf("> ");
        if (bracketIndex >= 0) {
            return bracketIndex + 2;
        }
        int colonIndex = text.indexOf(": ");
        return colonIndex >= 0 ? colonIndex + 2 : 0;
    }
}
