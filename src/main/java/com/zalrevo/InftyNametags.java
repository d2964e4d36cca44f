/*
 * Builds the client's own nametags for players and nearby living mobs from the frame's entity
 * render states, with an optional presence badge and a heart-count health suffix. prepareFrame
 * must run first each frame: it measures frame time, moves last frame's tag texts into the
 * previous set and marks which vanilla tags this module replaces. submitPlayers then submits each
 * player's tag and calls submitMobs, setting the static submitting fields around every
 * submitNameTag call. alpha, scale and backgroundColor read those fields, so their result depends
 * on whether they run inside that window. Fade levels persist in ALPHAS across frames and are
 * pruned to the keys drawn this frame.
 */
package com.zalrevo;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class InftyNametags {
    /**
     * Base text scale, returned unchanged when the nametags module is off and multiplied by size
     * and distance factors when it is on.
     */
    private static final float VANILLA_SCALE = 0.025F;
    /**
     * Single private-use characters that only show an icon when drawn with the matching custom
     * font below.
     */
    private static final String HEART_GLYPH = "\ue000";
    private static final String PRESENCE_GLYPH = "\ue001";
    private static final String GOLD_PRESENCE_GLYPH = "\ue002";
    private static final String BELSER_PRESENCE_GLYPH = "\ue003";
    private static final FontDescription HEALTH_FONT =
        new FontDescription.Resource(Identifier.fromNamespaceAndPath("zalrevo", "health"));
    private static final FontDescription PRESENCE_FONT =
        new FontDescription.Resource(Identifier.fromNamespaceAndPath("zalrevo", "badge"));
    private static final FontDescription GOLD_PRESENCE_FONT =
        new FontDescription.Resource(Identifier.fromNamespaceAndPath("zalrevo", "gold_badge"));
    private static final FontDescription BELSER_PRESENCE_FONT =
        new FontDescription.Resource(Identifier.fromNamespaceAndPath("zalrevo", "quillon_badge"));

    /**
     * Default settings, read only by headOffset when the module is off.
     */
    private static final NametagSettings DEFAULT_NAMETAGS = new NametagSettings();
    /**
     * Current fade level per key: a player UUID string, the fixed own-player key, "mob:" plus an
     * entity id, or a text's string when no submission is in progress.
     */
    private static final Map<String, Float> ALPHAS = new HashMap<>();
    /**
     * Identity-based, so only the exact Component instances built here match; an equal-looking
     * vanilla component does not.
     */
    private static final Set<Component> INFTY_TEXTS = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Set<Component> PREVIOUS_INFTY_TEXTS = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Holds the vanilla mob tags as well as player tags when mob nametags are on.
     */
    private static final Set<Component> VANILLA_PLAYER_TEXTS = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * These four fields are set only inside the try blocks around submitNameTag and reset in
     * finally, so they describe the tag currently being submitted.
     */
    private static boolean submittingInftyNametag;
    private static boolean submittingOwnNametag;
    private static String submittingAlphaKey;
    private static String submittingUsername;
    private static long lastFrameAt = System.currentTimeMillis();
    /**
     * Seconds since the previous frame, used as the time step for fading.
     */
    private static float frameDelta = 0.012F;

    private InftyNametags() {
    }

    public static void prepareFrame(LevelRenderState levelRenderState) {
        long now = System.currentTimeMillis();
        // Clamped to 0.012..0.06 s: a 16 ms frame gives 0.016, a 5 ms frame 0.012, and a 300 ms
        // stall only 0.06, so one long pause cannot jump a fade most of the way.
        frameDelta = Math.max(0.012F, Math.min(0.06F, (now - lastFrameAt) / 1000.0F));
        lastFrameAt = now;
        // Copy before clearing, or last frame's texts would be lost before isInftyText can still
        // see them.
        PREVIOUS_INFTY_TEXTS.clear();
        PREVIOUS_INFTY_TEXTS.addAll(INFTY_TEXTS);
        INFTY_TEXTS.clear();
        VANILLA_PLAYER_TEXTS.clear();

        Minecraft minecraft = Minecraft.getInstance();
        // Returning here still leaves the sets cleared, so no vanilla tag is marked when there is
        // no level.
        if (minecraft.level == null) {
            return;
        }

        for (EntityRenderState state : levelRenderState.entityRenderStates) {
            // A mob's vanilla tag is hidden only while submitMobs draws its own in its place.
            if (state instanceof LivingEntityRenderState && state.nameTag != null && InftyModules.isNametagsEnabled() && InftyModules.nametags().mobNametags) {
                VANILLA_PLAYER_TEXTS.add(state.nameTag);
            }
            // Any avatar state whose entity is a client player is marked, whichever settings are
            // on.
            if (state instanceof AvatarRenderState avatar && avatar.nameTag != null && minecraft.level.getEntity(avatar.id) instanceof AbstractClientPlayer) {
                VANILLA_PLAYER_TEXTS.add(avatar.nameTag);
            }
        }
    }

    public static void submitPlayers(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) {
        NametagSettings settings = InftyModules.nametags();
        Minecraft minecraft = Minecraft.getInstance();
        if ((!InftyModules.isNametagsEnabled() && !InftyModules.isHealthIndicatorEnabled())
            || minecraft.level == null
            || minecraft.player == null
            || levelRenderState.cameraRenderState == null) {
            return;
        }

        CameraRenderState camera = levelRenderState.cameraRenderState;
        Vec3 cameraPos = camera.pos;
        boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
        // Keys drawn this frame; ALPHAS entries outside it are dropped at the end.
        Set<String> seen = new HashSet<>();
        // Indexes avatar states by entity id so each player needs one lookup instead of a scan.
        Map<Integer, AvatarRenderState> playerStates = new HashMap<>();
        for (EntityRenderState state : levelRenderState.entityRenderStates) {
            if (state instanceof AvatarRenderState avatar) {
                playerStates.put(avatar.id, avatar);
            }
        }

        for (AbstractClientPlayer player : minecraft.level.players()) {
            AvatarRenderState renderState = playerStates.get(player.getId());
            if (renderState == null) {
                continue;
            }

            boolean own = player == minecraft.player;
            // The own player is drawn only with the nametags module on, showOwnNametag set and a
            // non-first-person camera; with only the health indicator on it is always skipped.
            if ((own && (!InftyModules.isNametagsEnabled() || !settings.showOwnNametag || firstPerson))
                || renderState.isSpectator
                || renderState.isInvisible
                || player.isInvisible()) {
                continue;
            }

            String cleanName = player.getGameProfile().name();
            String stableKey = alphaKey(player.getUUID().toString(), own);

            // Distance is compared squared (64 blocks). Other players need a vanilla tag and
            // attachment to get one here; the own player is exempt from that check.
            if (renderState.distanceToCameraSq > 64.0D * 64.0D || !own && (renderState.nameTag == null || renderState.nameTagAttachment == null)) {
                continue;
            }

            seen.add(stableKey);
            double x = renderState.x - cameraPos.x();
            double y = renderState.y - cameraPos.y();
            double z = renderState.z - cameraPos.z();
            // A discrete player's tag is submitted as not fully visible, which alpha turns into
            // the crouch fade and submitSeeThrough into no see-through pass.
            boolean fullyVisible = !renderState.isDiscrete;

            poseStack.pushPose();
            poseStack.translate(x, y, z);
            // The flags go up before the submission and come down in finally even if it throws, so
            // later vanilla tags are never taken for this module's.
            submittingInftyNametag = true;
            submittingOwnNametag = own;
            submittingAlphaKey = stableKey;
            submittingUsername = cleanName;
            try {
                Component nametag = nametagText(player, cleanName, renderState.nameTag);
                // Registers this exact instance so isInftyText recognizes it in this frame and the
                // next.
                INFTY_TEXTS.add(nametag);
                // The attachment is computed for the standing pose, so the tag keeps its standing
                // height whatever pose the player is in.
                Vec3 attachment = standingNameTagAttachment(player);
                collector.submitNameTag(poseStack, attachment, 0, nametag, fullyVisible, light(renderState.lightCoords), camera);
            } finally {
                submittingAlphaKey = null;
                submittingUsername = null;
                submittingOwnNametag = false;
                submittingInftyNametag = false;
                poseStack.popPose();
            }
        }

        submitMobs(poseStack, levelRenderState, collector, camera, cameraPos, seen);
        // A player who leaves view and returns starts fading in again from zero.
        ALPHAS.keySet().removeIf(key -> !seen.contains(key));
    }

    /**
     * Walks the level's entities, not the render states, and pairs each with a render state by
     * type and position.
     */
    private static void submitMobs(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector, CameraRenderState camera, Vec3 cameraPos, Set<String> seen) {
        if (!InftyModules.isNametagsEnabled() || !InftyModules.nametags().mobNametags) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (!(entity instanceof LivingEntity living) || entity instanceof Player || !living.isAlive() || living.isInvisible() || entity.distanceToSqr(cameraPos) > 64.0D * 64.0D) {
                continue;
            }
            LivingEntityRenderState state = closestLivingState(levelRenderState, living);
            if (state == null || state.isInvisible || state.isInvisibleToPlayer) {
                continue;
            }
            // The "mob:" prefix keeps these keys apart from UUID strings and the own-player key.
            String stableKey = "mob:" + living.getId();
            seen.add(stableKey);
            poseStack.pushPose();
            poseStack.translate(state.x - cameraPos.x(), state.y - cameraPos.y(), state.z - cameraPos.z());
            submittingInftyNametag = true;
            // submittingUsername stays null, so backgroundColor gives mobs no per-name box colour.
            submittingOwnNametag = false;
            submittingAlphaKey = stableKey;
            try {
                Component text = livingNametagText(living);
                INFTY_TEXTS.add(text);
                collector.submitNameTag(poseStack, standingNameTagAttachment(living), 0, text, !state.isDiscrete, light(state.lightCoords), camera);
            } finally {
                submittingAlphaKey = null;
                submittingInftyNametag = false;
                poseStack.popPose();
            }
        }
    }

    // Finds the render state of the same entity type nearest to the entity, within two blocks.
    private static LivingEntityRenderState closestLivingState(LevelRenderState level, LivingEntity entity) {
        LivingEntityRenderState best = null;
        // Starts at 4.0 (two blocks squared); with strict comparison a state exactly two blocks
        // away is not matched, and of two equally near states the first wins.
        double bestDistanceSq = 4.0D;
        for (EntityRenderState state : level.entityRenderStates) {
            if (!(state instanceof LivingEntityRenderState livingState) || state.entityType != entity.getType()) {
                continue;
            }
            double dx = state.x - entity.getX();
            double dy = state.y - entity.getY();
            double dz = state.z - entity.getZ();
            double distanceSq = dx * dx + dy * dy + dz * dz;
            if (distanceSq < bestDistanceSq) {
                bestDistanceSq = distanceSq;
                best = livingState;
            }
        }
        return best;
    }

    public static boolean isSubmittingInftyNametag() {
        return submittingInftyNametag;
    }

    public static boolean isInftyText(Component text) {
        // Checking the previous set lets a text submitted last frame still count after
        // prepareFrame moved it out of the current set.
        return INFTY_TEXTS.contains(text) || PREVIOUS_INFTY_TEXTS.contains(text);
    }

    public static void reset() {
        ALPHAS.clear();
        INFTY_TEXTS.clear();
        PREVIOUS_INFTY_TEXTS.clear();
        VANILLA_PLAYER_TEXTS.clear();
        submittingAlphaKey = null;
        lastFrameAt = System.currentTimeMillis();
    }

    public static boolean isVanillaPlayerNametag(Component text) {
        return VANILLA_PLAYER_TEXTS.contains(text);
    }

    /**
     * Eases the stored level toward the target. Example: target 1, current 0, frameDelta 0.016,
     * speed 8.5 gives a step of 0.136, so 0.136, then about 0.253. Fading out uses the faster 11.
     */
    public static float alpha(Component text, boolean fullyVisible) {
        if (!InftyModules.isNametagsEnabled()) {
            return 1.0F;
        }

        NametagSettings settings = InftyModules.nametags();
        float visibility = !fullyVisible && settings.fadeWhenCrouching ? settings.crouchOpacity : 1.0F;
        float target = visibility * settings.textOpacity;
        // Outside a submission the key falls back to the text's string, with the own flag false.
        String key = submittingAlphaKey != null
            ? submittingAlphaKey
            : alphaKey(text.getString(), submittingOwnNametag);
        float current = ALPHAS.getOrDefault(key, 0.0F);
        float speed = target > current ? 8.5F : 11.0F;
        float next = current + (target - current) * clamp(frameDelta * speed);
        // Once faded out with a zero target the entry is removed, so hidden tags hold no key.
        if (next <= 0.01F && target <= 0.0F) {
            ALPHAS.remove(key);
            return 0.0F;
        }
        ALPHAS.put(key, next);
        return next;
    }

    /**
     * Example: distance 20, growStartDistance 10, growDistanceRange 20 give farGrow 0.5; with
     * maxDistanceScale 2 that is 1.5. closeShrink runs from 0.58 at nearFadeDistance up to 1 once
     * nearFadeRange further.
     */
    public static float scale(float distance) {
        if (!InftyModules.isNametagsEnabled()) {
            return VANILLA_SCALE;
        }

        NametagSettings settings = InftyModules.nametags();
        // The Math.max floors keep a zero or tiny range from dividing by zero.
        float farGrow = clamp((distance - settings.growStartDistance) / Math.max(1.0F, settings.growDistanceRange));
        float farMultiplier = 1.0F + (settings.maxDistanceScale - 1.0F) * farGrow;
        float closeShrink = submittingOwnNametag && settings.ownIgnoresNearFade
            ? 1.0F
            : 0.58F + 0.42F * clamp((distance - settings.nearFadeDistance) / Math.max(0.1F, settings.nearFadeRange));
        return VANILLA_SCALE * settings.sizeMultiplier * farMultiplier * closeShrink;
    }

    public static double headOffset() {
        return InftyModules.isNametagsEnabled() ? InftyModules.nametags().headOffset : DEFAULT_NAMETAGS.headOffset;
    }

    public static int textColor(float alpha) {
        // Packs ARGB: alpha 0.5 rounds 127.5 to 128, which becomes the top byte over the RGB
        // colour.
        int opacity = Math.round(clamp(alpha) * 255.0F);
        int color = InftyModules.isNametagsEnabled() ? InftyModules.nametags().color() : 0xFFFFFF;
        return opacity << 24 | color;
    }

    public static int backgroundColor(float alpha) {
        if (!InftyModules.isNametagsEnabled()) {
            // Zero is a fully transparent background.
            return 0;
        }
        NametagSettings settings = InftyModules.nametags();
        if (!settings.backgroundEnabled) {
            return 0;
        }
        int opacity = Math.round(clamp(alpha * settings.backgroundOpacity) * 255.0F);
        // A player with a name-box colour of their own gets the box in it.
        Integer boxColor = submittingUsername != null ? settings.usernameBoxColor(submittingUsername) : null;
        // Without a per-name colour the box is black at the computed opacity.
        return opacity << 24 | (boxColor != null ? boxColor : 0);
    }

    public static int light(int lightCoords) {
        if (InftyModules.isNametagsEnabled() && InftyModules.nametags().fullBright) {
            // With fullBright on, the coords are passed through lightCoordsWithEmission at level 2
            // rather than used as sampled.
            return LightCoordsUtil.lightCoordsWithEmission(lightCoords, 2);
        }
        return lightCoords;
    }

    public static boolean submitSeeThrough(boolean fullyVisible) {
        // Only fully visible tags get the see-through pass, and only when that setting is on.
        return InftyModules.isNametagsEnabled() && InftyModules.nametags().seeThrough && fullyVisible;
    }

    public static int seeThroughColor(float alpha) {
        NametagSettings settings = InftyModules.nametags();
        int opacity = Math.round(clamp(alpha * settings.seeThroughOpacity) * 255.0F);
        return opacity << 24 | settings.color();
    }

    public static String settingSummary() {
        NametagSettings settings = InftyModules.nametags();
        // Example: maxDistanceScale 1.5 gives the colour name followed by " / 150%".
        return settings.colorName() + " / " + Math.round(settings.maxDistanceScale * 100.0F) + "%";
    }

    /**
     * Builds badge glyph, a space, then a copy of the name, so the caller's component is not
     * appended to.
     */
    public static MutableComponent withPresenceBadge(Component name, boolean belser) {
        MutableComponent result = Component.empty();
            result.append(Component.literal(belser ? BELSER_PRESENCE_GLYPH : PRESENCE_GLYPH)
                .withStyle(style -> style.withFont(belser ? BELSER_PRESENCE_FONT : PRESENCE_FONT).withColor(0xFFFFFF).withoutShadow()));
        result.append(Component.literal(" "));
        result.append(name.copy());
        return result;
    }

    /**
     * Case-insensitive match against one fixed name.
     */
    public static boolean hasBelserBadge(String playerName) {
        return "Quillon".equalsIgnoreCase(playerName);
    }

    private static Component nametagText(AbstractClientPlayer player, String cleanName, Component vanillaName) {
        // With nametags off but health on, the vanilla name is kept as styled; otherwise the plain
        // profile name replaces it.
        MutableComponent result = !InftyModules.isNametagsEnabled() && vanillaName != null ? vanillaName.copy() : Component.literal(cleanName);
        if (InftyPresence.isPresent(player)) {
            result = withPresenceBadge(result, hasBelserBadge(cleanName));
        }
        // Semi-transparent black shadow, as ARGB.
        result.withStyle(style -> style.withShadowColor(0x90000000));
        if (!InftyModules.isHealthIndicatorEnabled()) {
            return result;
        }
        return appendHealth(result, player);
    }

    private static Component livingNametagText(LivingEntity living) {
        MutableComponent result = living.getDisplayName().copy();
        result.withStyle(style -> style.withShadowColor(0x90000000));
        return InftyModules.isHealthIndicatorEnabled() ? appendHealth(result, living) : result;
    }

    /**
     * Example: health 15 plus absorption 4 with includeAbsorption gives 19, so 9.5 hearts; max
     * health 20 gives 10 and ratio 0.95; with decimals, maximum and brackets the text is
     * "[9.5/10]". Without decimals 9.5 rounds to "10".
     */
    private static Component appendHealth(MutableComponent result, LivingEntity living) {
        HealthIndicatorSettings settings = InftyModules.healthIndicator();
        float health = Math.max(0.0F, living.getHealth());
        if (settings.includeAbsorption) {
            health += Math.max(0.0F, living.getAbsorptionAmount());
        }
        float hearts = health / 2.0F;
        // The floors keep maximumHearts at least 0.5 and avoid dividing by a zero max health;
        // ratio is capped at 1 when absorption pushes health past the maximum.
        float maximumHearts = Math.max(0.5F, living.getMaxHealth() / 2.0F);
        float ratio = Math.min(1.0F, health / Math.max(1.0F, living.getMaxHealth()));
        String value = formatHearts(hearts, settings.decimalHearts);
        if (settings.showMaximum) {
            String maximum = formatHearts(maximumHearts, settings.decimalHearts);
            value = value + "/" + maximum;
        }
        if (settings.brackets) {
            value = "[" + value + "]";
        }
        // A negative spacing setting gives no gap rather than an exception.
        String gap = " ".repeat(Math.max(0, settings.spacing));
        result.append(Component.literal(gap + value).withColor(settings.color(ratio)));
        if (settings.showIcon) {
            result.append(Component.literal(" "));
            result.append(Component.literal(HEART_GLYPH)
                .withStyle(style -> style.withFont(HEALTH_FONT).withColor(0xFFFFFF)));
        }
        return result;
    }

    private static String formatHearts(float hearts, boolean decimals) {
        if (!decimals) {
            return Integer.toString(Math.round(hearts));
        }
        // Locale.ROOT keeps a dot separator so the ".0" test works: 9.0 becomes "9", 9.5 stays
        // "9.5".
        String formatted = String.format(Locale.ROOT, "%.1f", hearts);
        return formatted.endsWith(".0") ? formatted.substring(0, formatted.length() - 2) : formatted;
    }

    // The own player's fade state is tracked under one fixed key.
    private static String alphaKey(String text, boolean own) {
        return own ? "__own__" : text;
    }

    private static Vec3 standingNameTagAttachment(AbstractClientPlayer player) {
        return standingNameTagAttachment((LivingEntity)player);
    }

    private static Vec3 standingNameTagAttachment(LivingEntity entity) {
        EntityDimensions standingDimensions = entity.getDimensions(Pose.STANDING);
        // Looks up the name-tag attachment of the standing dimensions at the entity's yaw, falling
        // back to the top centre of the standing box.
        Vec3 attachment = standingDimensions.attachments().getNullable(EntityAttachment.NAME_TAG, 0, entity.getYRot());
        return attachment != null ? attachment : new Vec3(0.0D, standingDimensions.height(), 0.0D);
    }

    /**
     * Limits a factor or opacity to 0..1.
     */
    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
