/*
 * Detects when the local player kills another player and shows a two-part "KILLED" banner with the
 * victim's name, plus an optional sound. Three detection paths feed show: handle parses translated
 * death messages in which any argument after the victim names the local player; tick checks
 * whether the player last recorded by recordAttack died within 10 seconds; and tick also scans
 * loaded players who are dying with the local player as their last attacker. show suppresses
 * repeats of the same name within 1.2 seconds and stores victim and shownAt, which extract reads
 * every frame to draw and fade the banner.
 */
package com.zalrevo;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Presents a KILLED notification when the local player kills another player.
 */
public final class InftyKillFeedback {
    /**
     * Both textures are sampled by nineSlice as a 42 by 8 image split into 4, 34 and 4 texel
     * columns.
     */
    private static final Identifier KILL_BOX = Identifier.fromNamespaceAndPath(
            "zalrevo", "textures/gui/killbox.png");
    private static final Identifier NAME_BOX = Identifier.fromNamespaceAndPath(
            "zalrevo", "textures/gui/namebox.png");
    /**
     * victim and shownAt are the only state extract reads; a null victim means no banner has been
     * shown yet.
     */
    private static volatile String victim;
    private static volatile long shownAt;
    /**
     * Ids already announced by the scan in tick, so a dying player is announced once; an id is
     * removed once that player is seen alive again, so a later death can be announced.
     */
    private static final Set<Integer> REPORTED_DEATHS = new HashSet<>();
    /**
     * -1 means no attack target is being tracked.
     */
    private static int locallyAttackedPlayerId = -1;
    private static String locallyAttackedPlayerName;
    private static long locallyAttackedAt;

    private InftyKillFeedback() {
    }

    public static void handle(Component message) {
        // Only translated messages whose key starts with "death.attack." are examined; plain text
        // messages are ignored.
        if (!InftyExtras.isEnabled("Kill Effects") || message == null
                || !(message.getContents() instanceof TranslatableContents contents)
                || !contents.getKey().startsWith("death.attack.")) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            return;
        }

        Object[] args = contents.getArgs();
        // A victim plus at least one more argument is needed for a killer to appear.
        if (args.length < 2) {
            return;
        }

        String local = minecraft.player.getName().getString();
        boolean localKilled = false;
        // Inspect every argument after the victim instead of assuming the killer is the second one.
        for (int i = 1; i < args.length; i++) {
            String killer = plain(args[i]);
            // The whole-name match also accepts a killer argument that wraps the local name in
            // extra text.
            if (killer.equalsIgnoreCase(local) || containsName(killer, local)) {
                localKilled = true;
                break;
            }
        }
        // The victim's text is reduced to a loaded username where possible; blank names and the
        // local player's own death are ignored.
        String killed = rawUsername(plain(args[0]), minecraft);
        if (!localKilled || killed.isBlank() || killed.equalsIgnoreCase(local)) {
            return;
        }

        show(killed, minecraft);
    }

    public static void tick(Minecraft minecraft) {
        if (!InftyExtras.isEnabled("Kill Effects") || minecraft.player == null
                || minecraft.level == null) {
            return;
        }

        // Within 10 seconds of the recorded attack, a dead target is announced and tracking
        // cleared so it fires only once; after the window, tracking is cleared silently.
        if (locallyAttackedPlayerId >= 0
                && System.currentTimeMillis() - locallyAttackedAt <= 10_000L) {
            Entity recent = minecraft.level.getEntity(locallyAttackedPlayerId);
            if (recent instanceof Player recentPlayer && recentPlayer.isDeadOrDying()) {
                show(locallyAttackedPlayerName, minecraft);
                locallyAttackedPlayerId = -1;
            }
        } else if (locallyAttackedPlayerId >= 0) {
            locallyAttackedPlayerId = -1;
        }

        for (Player player : minecraft.level.players()) {
            // The local player and living players are skipped, and living ones are dropped from
            // REPORTED_DEATHS.
            if (player == minecraft.player || !player.isDeadOrDying()) {
                if (player != minecraft.player) {
                    REPORTED_DEATHS.remove(player.getId());
                }
                continue;
            }

            Player attacker = player.getLastHurtByPlayer();
            // Set.add returns false for an id already reported, so a player who stays dying for
            // several ticks is announced only once.
            if (attacker == minecraft.player && REPORTED_DEATHS.add(player.getId())) {
                show(player.getName().getString(), minecraft);
            }
        }
    }

    /**
     * Non-player targets are ignored; each new attack replaces the tracked player and restarts the
     * 10-second window.
     */
    public static void recordAttack(Entity target) {
        if (!(target instanceof Player player)) {
            return;
        }
        locallyAttackedPlayerId = player.getId();
        locallyAttackedPlayerName = player.getName().getString();
        locallyAttackedAt = System.currentTimeMillis();
    }

    private static void show(String killed, Minecraft minecraft) {
        // Case-insensitive debounce: if the message path and the tick path both report the same
        // victim within 1.2 s, only one sound plays; another name, or the same name after 1.2 s,
        // shows again.
        if (killed.equalsIgnoreCase(victim == null ? "" : victim)
                && System.currentTimeMillis() - shownAt < 1_200L) {
            return;
        }

        victim = killed;
        shownAt = System.currentTimeMillis();
        if (InftyExtras.getBoolean("Kill Effects", "sound", true)) {
            playSound(minecraft);
        }
    }

    public static void extract(GuiGraphicsExtractor graphics) {
        if (!InftyExtras.isEnabled("Kill Effects")
                || !InftyExtras.getBoolean("Kill Effects", "notification", true)) {
            return;
        }

        String name = victim;
        long age = System.currentTimeMillis() - shownAt;
        // Seconds converted to milliseconds, so the default 2.5 gives 2500; a negative age, as
        // after a clock change, also hides the banner.
        long duration = (long) (InftyExtras.getFloat("Kill Effects", "duration", 2.5F) * 1_000.0F);
        if (name == null || age < 0L || age >= duration) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        float scale = InftyExtras.getFloat("Kill Effects", "scale", 1.0F);
        // At scale 1 the height is 14, the kill box 58 and the gap 2; at scale 0.5 the minimums
        // take over, giving height 9 and kill box 44.
        int height = Math.max(9, Math.round(14.0F * scale));
        int killWidth = Math.max(44, Math.round(58.0F * scale));
        int nameWidth = Math.max(Math.round(42.0F * scale),
                font.width(name) + Math.round(14.0F * scale));
        int gap = Math.max(1, Math.round(2.0F * scale));
        // The pair is centred horizontally and sits 59 px above the bottom, shifted by the yOffset
        // setting.
        int x = (graphics.guiWidth() - killWidth - gap - nameWidth) / 2;
        int y = graphics.guiHeight() - 59 + Math.round(InftyExtras.getFloat("Kill Effects", "yOffset", 0.0F));
        // Fades over the last 350 ms: at age 2325 of 2500, alpha is 0.5, giving 128 in the top
        // byte over white RGB.
        float alpha = age > duration - 350L ? (duration - age) / 350.0F : 1.0F;
        int color = (Mth.clamp(Math.round(alpha * 255.0F), 0, 255) << 24) | 0x00FFFFFF;

        nineSlice(graphics, KILL_BOX, x, y, killWidth, height, color);
        nineSlice(graphics, NAME_BOX, x + killWidth + gap, y, nameWidth, height, color);
        // Centres the 9 px text line vertically inside the box.
        int textY = y + (height - 9) / 2;
        graphics.centeredText(font, Component.literal("KILLED"),
                x + killWidth / 2, textY, color);
        graphics.centeredText(font, Component.literal(name),
                x + killWidth + gap + nameWidth / 2, textY, color);
    }

    private static void nineSlice(GuiGraphicsExtractor graphics, Identifier texture,
                                  int x, int y, int width, int height, int color) {
        // Corners are 8 px wide, or a third of the width for narrow boxes; the 4-texel caps and
        // the 34-texel middle are stretched to these screen sizes.
        int cornerWidth = Math.min(8, width / 3);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture,
                x, y, 0.0F, 0.0F, cornerWidth, height, 4, 8, 42, 8, color);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture,
                x + cornerWidth, y, 4.0F, 0.0F, width - cornerWidth * 2, height, 34, 8, 42, 8, color);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture,
                x + width - cornerWidth, y, 38.0F, 0.0F, cornerWidth, height, 4, 8, 42, 8, color);
    }

    private static void playSound(Minecraft minecraft) {
        // The preset is rounded and clamped to 0 to 3; 0 uses the default case.
        int preset = Mth.clamp(Math.round(InftyExtras.getFloat("Kill Effects", "soundPreset", 0.0F)), 0, 3);
        SoundEvent sound = switch (preset) {
            case 1 -> SoundEvents.PLAYER_LEVELUP;
            case 2 -> SoundEvents.NOTE_BLOCK_PLING.value();
            case 3 -> SoundEvents.UI_TOAST_CHALLENGE_COMPLETE;
            default -> SoundEvents.EXPERIENCE_ORB_PICKUP;
        };
        float volume = InftyExtras.getFloat("Kill Effects", "volume", 0.75F);
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(sound, 1.0F, volume));
    }

    /**
     * Component arguments are flattened to text; any other object goes through String.valueOf, so
     * null becomes "null".
     */
    private static String plain(Object value) {
        return value instanceof Component component ? component.getString() : String.valueOf(value);
    }

    private static boolean containsName(String text, String name) {
        return containsWholeUsername(text.toLowerCase(Locale.ROOT), name.toLowerCase(Locale.ROOT));
    }

    /**
     * Strips chat decorations from a name: the longest loaded username completely contained in the
     * text is taken as the raw account name.
     */
    private static String rawUsername(String decoratedName, Minecraft minecraft) {
        // A null name becomes empty; without a level the trimmed text is returned unchanged.
        String candidate = decoratedName == null ? "" : decoratedName.trim();
        if (minecraft.level == null) {
            return candidate;
        }

        String lower = candidate.toLowerCase(Locale.ROOT);
        String best = null;
        for (Player player : minecraft.level.players()) {
            String username = player.getName().getString();
            if (username.isBlank()) {
                continue;
            }
            String normalized = username.toLowerCase(Locale.ROOT);
            // The longest matching username wins: with players "ab" and "abc", the text "[ab] abc"
            // resolves to "abc".
            if ((lower.equals(normalized) || containsWholeUsername(lower, normalized))
                    && (best == null || username.length() > best.length())) {
                best = username;
            }
        }
        return best == null ? candidate : best;
    }

    private static boolean containsWholeUsername(String text, String username) {
        // Every occurrence is checked, advancing one character at a time so overlapping ones are
        // tried; a match counts only when bounded by non-username characters or the string ends,
        // so "steve" matches "[steve]" but not "steve_2".
        for (int from = 0; (from = text.indexOf(username, from)) >= 0; from++) {
            int end = from + username.length();
            boolean left = from == 0 || !isUsernameCharacter(text.charAt(from - 1));
            boolean right = end == text.length() || !isUsernameCharacter(text.charAt(end));
            if (left && right) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only lowercase letters, digits and underscore count, because both callers lowercase the text
     * and name first.
     */
    private static boolean isUsernameCharacter(char character) {
        return character == '_'
                || character >= 'a' && character <= 'z'
                || character >= '0' && character <= '9';
    }
}
