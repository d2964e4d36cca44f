/*
 * Rewrites incoming chat lines while the "Chat Enhancements" module is on, and supplies the chat
 * background opacity. `decorate` builds a new line in this order: an optional grey HH:mm
 * timestamp, an optional gold "@ " marker for a mention, a copy of the original, and an optional
 * "[copy]" link holding the plain text. Each part can be switched off in the module's settings. A
 * mention can also play a UI sound.
 */
package com.zalrevo;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

public final class InftyChatEnhancements {
    public static final String MODULE = "Chat Enhancements";
    public static final Identifier CHAT_BOX = Identifier.fromNamespaceAndPath("zalrevo", "textures/gui/chatbox.png");
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("HH:mm");

    private InftyChatEnhancements() {
    }

    public static Component decorate(Component original) {
        // With the module off, the original component is returned unchanged and no sound plays.
        if (!InftyExtras.isEnabled(MODULE)) return original;
        String text = original.getString();
        boolean mention = isLocalPlayerMentioned(text);
        MutableComponent result = Component.empty();
        if (InftyExtras.getBoolean(MODULE, "timestamps", true)) {
            result.append(Component.literal("[" + LocalTime.now().format(TIMESTAMP) + "] ")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        if (mention && InftyExtras.getBoolean(MODULE, "mentionHighlight", true)) {
            result.append(Component.literal("@ ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        }
        // The original is appended as a copy, so its styling is kept inside the new root.
        result.append(original.copy());
        // The link copies the flattened plain text without formatting. Blank lines get no link.
        if (InftyExtras.getBoolean(MODULE, "copyAction", true) && !text.isBlank()) {
            result.append(Component.literal(" [copy]").withStyle(style -> style
                    .withColor(ChatFormatting.DARK_GRAY)
                    .withUnderlined(true)
                    .withClickEvent(new ClickEvent.CopyToClipboard(text))
                    .withHoverEvent(new HoverEvent.ShowText(Component.literal("Copy message")))));
        }
        // The sound is checked after the line is built and is separate from the highlight, so
        // either can be on alone.
        if (mention && InftyExtras.getBoolean(MODULE, "mentionSound", true)) playMentionSound();
        return result;
    }

    public static double backgroundOpacity(double vanilla) {
        if (!InftyExtras.isEnabled(MODULE)) return vanilla;
        if (!InftyExtras.getBoolean(MODULE, "background", true)) return 0;
        // Returns 0 when the background is switched off, otherwise the configured opacity clamped
        // to 0..1 with 0.5 as the default.
        return Math.clamp(InftyExtras.getFloat(MODULE, "opacity", 0.5F), 0F, 1F);
    }

    /**
     * Textured boxes replace the vanilla line fills while the module shows a background: the
     * background setting is on and its opacity is above 0.
     */
    public static boolean texturedMessageBackgrounds() {
        // The module check comes first, so the 0 passed in is never returned as the vanilla value.
        return InftyExtras.isEnabled(MODULE) && backgroundOpacity(0) > 0;
    }

    private static boolean isLocalPlayerMentioned(String message) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return false;
        }
        // Matching is a case-insensitive substring test on the profile name, so a name also
        // matches inside longer words. A blank name never matches.
        String name = minecraft.player.getGameProfile().name().toLowerCase(Locale.ROOT);
        String text = message.toLowerCase(Locale.ROOT);
        // The player's own "<name>" sender prefix is not a mention.
        if (text.startsWith("<" + name + ">")) text = text.substring(name.length() + 2);
        return !name.isBlank() && text.contains(name);
    }

    private static void playMentionSound() {
        Minecraft minecraft = Minecraft.getInstance();
        // Playback is handed to the client thread with `execute`, volume 1.25 and pitch 0.7.
        minecraft.execute(() -> minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                1.25F,
                0.7F
        )));
    }
}
