/*
 * Draws a progress bar below the crosshair and, when an action is complete, a small ready glyph
 * beneath it. extract takes one progress source per frame: progressState first tries sleeping,
 * block breaking, charging a bow, crossbow or trident, eating or drinking, and held-container
 * fullness, then melee attack strength, a live target in range, item cooldowns and a loaded
 * crossbow, and uses the first visible result. drawIndicator maps a 0..1 value onto 16 logical
 * columns and either clips the built-in sprites or paints settings-defined pixels scaled onto the
 * layout rectangle. The drawPreview overloads run the same drawing with a supplied value.
 */
package com.zalrevo;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.ItemContainerContents;

public final class InftyAttackIndicator {

    private static final Identifier BACKGROUND =
            Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_background");
    private static final Identifier PROGRESS =
            Identifier.withDefaultNamespace("hud/crosshair_attack_indicator_progress");
    private static final int VANILLA_WIDTH = 16;
    private static final int VANILLA_BAR_HEIGHT = 4;
    private static final int READY_HEIGHT = 4;
    private static final int READY_GREEN = 0x59d86a;

    private InftyAttackIndicator() {
    }

    public static void extract(GuiGraphicsExtractor graphics, int centerX, int centerY, Minecraft minecraft) {
        AttackIndicatorSettings settings = InftyModules.attackIndicator();
        LocalPlayer player = minecraft.player;
        // Without a local player there is no state to read, so nothing is drawn.
        if (player == null) {
            return;
        }

        ProgressState state = progressState(minecraft, player, settings);
        if (!state.visible()) {
            return;
        }

        drawIndicator(graphics, centerX, centerY, settings, state.progress(), state.complete());
    }

    public static void drawPreview(GuiGraphicsExtractor graphics, int centerX, int centerY,
                                   AttackIndicatorSettings settings, float strength) {
        // This overload passes complete as false, so it never draws the ready glyph.
        drawIndicator(graphics, centerX, centerY, settings, strength, false);
    }

    public static void drawPreview(GuiGraphicsExtractor graphics, int centerX, int centerY,
                                   AttackIndicatorSettings settings, float strength, boolean complete) {
        drawIndicator(graphics, centerX, centerY, settings, strength, complete);
    }

    private static void drawIndicator(GuiGraphicsExtractor graphics, int centerX, int centerY,
                                      AttackIndicatorSettings settings, float strength, boolean complete) {
        float scale = Math.max(0.5f, Math.min(3f, settings.scale));
        // Opacity maps to 0..255; at 0 everything is skipped, the ready glyph included.
        int alpha = Math.max(0, Math.min(255, Math.round(settings.opacity * 255f)));
        if (alpha == 0) {
            return;
        }
        IndicatorLayout layout = indicatorLayout(centerX, centerY, settings, scale);
        int color = alpha << 24 | 0xffffff;
        float progress = clamp(strength);
        // Scaling by 17 and truncating fills the last column for any value of at least 16/17: 0.5
        // gives 8 columns, 0.05 gives 0, 0.95 gives 16.
        int vanillaProgress = progress >= 1f ? VANILLA_WIDTH : Math.max(0, Math.min(VANILLA_WIDTH,
                (int) (progress * (VANILLA_WIDTH + 1))));
        if (settings.normalShape) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, layout.left(), layout.top(),
                    layout.width(), layout.height(), color);
            if (vanillaProgress > 0) {
                // The scissor ends at the last filled column's screen edge so the progress sprite
                // shows only the filled part; the Math.max keeps the clip at least one pixel wide.
                int clipRight = logicalXEdge(layout, vanillaProgress);
                graphics.enableScissor(layout.left(), layout.top(), Math.max(layout.left() + 1, clipRight),
                        layout.bottom());
                graphics.blitSprite(RenderPipelines.GUI_TEXTURED, PROGRESS, layout.left(), layout.top(),
                        layout.width(), layout.height(), color);
                graphics.disableScissor();
            }
        } else {
            drawCustomBar(graphics, layout, alpha, vanillaProgress, settings);
        }
        if (!complete) {
            return;
        }
        drawReadyGlyph(graphics, layout, scale, alpha, settings);
    }

    private static void drawCustomBar(GuiGraphicsExtractor graphics, IndicatorLayout layout,
                                      int alpha, int progressColumns, AttackIndicatorSettings settings) {
        int background = alpha << 24 | 0x30333b;
        int progress = alpha << 24 | 0xf0f0f2;
        // The bar is a 16 by 4 grid read from texturePixel rows 0..3; enabled pixels left of the
        // progress column count are light and the rest dark.
        for (int y = 0; y < VANILLA_BAR_HEIGHT; y++) {
            for (int x = 0; x < VANILLA_WIDTH; x++) {
                if (!settings.texturePixel(x, y)) {
                    continue;
                }
                fillBarPixel(graphics, layout, x, y, x < progressColumns ? progress : background);
            }
        }
    }

    private static void drawReadyGlyph(GuiGraphicsExtractor graphics, IndicatorLayout layout, float scale,
                                       int alpha, AttackIndicatorSettings settings) {
        int green = alpha << 24 | READY_GREEN;
        // The glyph starts at least one pixel below the bar and is at least three pixels tall,
        // growing with scale.
        int readyTop = layout.bottom() + Math.max(1, Math.round(scale * 0.5f));
        int readyHeight = Math.max(3, Math.round(READY_HEIGHT * scale));
        for (int y = 0; y < READY_HEIGHT; y++) {
            for (int x = 0; x < VANILLA_WIDTH; x++) {
                // The normal shape uses the built-in pattern; the custom shape reads rows 4..7 of
                // the same texture grid below the bar's four rows.
                boolean enabled = settings.normalShape
                        ? defaultReadyPixel(x, y)
                        : settings.texturePixel(x, y + VANILLA_BAR_HEIGHT);
                if (enabled) {
                    fillReadyPixel(graphics, layout, readyTop, readyHeight, x, y, green);
                }
            }
        }
    }

    private static void fillBarPixel(GuiGraphicsExtractor graphics, IndicatorLayout layout,
                                     int logicalX, int logicalY, int color) {
        int left = logicalXEdge(layout, logicalX);
        int right = logicalXEdge(layout, logicalX + 1);
        int top = logicalBarYEdge(layout, logicalY);
        int bottom = logicalBarYEdge(layout, logicalY + 1);
        // The Math.max calls give each logical pixel at least one screen pixel when rounding makes
        // its edges meet.
        graphics.fill(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom), color);
    }

    private static void fillReadyPixel(GuiGraphicsExtractor graphics, IndicatorLayout layout, int readyTop,
                                       int readyHeight, int logicalX, int logicalY, int color) {
        int left = logicalXEdge(layout, logicalX);
        int right = logicalXEdge(layout, logicalX + 1);
        // Glyph rows are spread evenly over readyHeight; at scale 1 the height is 4, so each row
        // is one pixel tall.
        int top = readyTop + Math.round(logicalY * readyHeight / (float) READY_HEIGHT);
        int bottom = readyTop + Math.round((logicalY + 1) * readyHeight / (float) READY_HEIGHT);
        graphics.fill(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom), color);
    }

    private static boolean defaultReadyPixel(int x, int y) {
        // Columns 7 and 8 on all four rows plus columns 6 to 9 on rows 1 and 2 form a small plus
        // shape.
        return (x >= 7 && x <= 8) || (y >= 1 && y <= 2 && x >= 6 && x <= 9);
    }

    private static IndicatorLayout indicatorLayout(int centerX, int centerY,
                                                   AttackIndicatorSettings settings, float scale) {
        float anchorX = centerX + settings.offsetX;
        // The bar is anchored 11 pixels below the crosshair center, then moved by the configured
        // offsets.
        float anchorY = centerY + 9f + 2f + settings.offsetY;
        // Half sizes are rounded before doubling, so width and height are always even; scale 1
        // gives 16 by 4 and scale 0.5 gives 8 by 2.
        int halfWidth = Math.max(4, Math.round((VANILLA_WIDTH * scale) / 2f));
        int halfHeight = Math.max(1, Math.round((VANILLA_BAR_HEIGHT * scale) / 2f));
        int roundedX = Math.round(anchorX);
        int roundedY = Math.round(anchorY);
        return new IndicatorLayout(roundedX - halfWidth, roundedY - halfHeight, halfWidth * 2, halfHeight * 2);
    }

    private static int logicalXEdge(IndicatorLayout layout, int logicalEdge) {
        // Logical edges are scaled to the layout width; at scale 1.5 the width is 24, so edge 5
        // lands at round(7.5) = 8 pixels from the left.
        return layout.left() + Math.round(logicalEdge * layout.width() / (float) VANILLA_WIDTH);
    }

    private static int logicalBarYEdge(IndicatorLayout layout, int logicalEdge) {
        return layout.top() + Math.round(logicalEdge * layout.height() / (float) VANILLA_BAR_HEIGHT);
    }

    private static ProgressState progressState(Minecraft minecraft, LocalPlayer player, AttackIndicatorSettings settings) {
        // Any visible activity takes priority over attack strength and all later checks.
        ProgressState activity = earlyActivityProgress(minecraft, player, settings);
        if (activity.visible()) {
            return activity;
        }
        // Strength below 1 shows partial progress; weaponCooldown can report 1 for excluded tools
        // so they skip this branch.
        float strength = weaponCooldown(player.getMainHandItem().getItem(), player.getAttackStrengthScale(0f), settings);
        if (strength < 1f) {
            return new ProgressState(true, strength, false);
        }
        // Full strength with a live target in range is shown as complete, which adds the ready
        // glyph.
        if (targetReady(minecraft, player)) {
            return new ProgressState(true, 1f, true);
        }
        if (settings.showItemCooldowns) {
            // The offhand cooldown is checked before the main hand, so it wins when both are
            // cooling down.
            float offhand = player.getCooldowns().getCooldownPercent(player.getOffhandItem(), 0f);
            if (offhand > 0f) return new ProgressState(true, offhand, false);
            float mainHand = player.getCooldowns().getCooldownPercent(player.getMainHandItem(), 0f);
            if (mainHand > 0f) return new ProgressState(true, mainHand, false);
        }
        // A loaded crossbow in either hand keeps a full bar with the glyph shown.
        if (settings.showRangedCharge && chargedCrossbow(player.getMainHandItem(), player.getOffhandItem())) {
            return new ProgressState(true, 1f, true);
        }
        return ProgressState.HIDDEN;
    }

    private static ProgressState earlyActivityProgress(Minecraft minecraft, LocalPlayer player,
                                                       AttackIndicatorSettings settings) {
        if (settings.showSleep) {
            int sleepTimer = player.getSleepTimer();
            // Timer values 1..100 become a fraction, such as 50 giving 0.5, and count as complete
            // only at exactly 100; other values fall through.
            if (sleepTimer > 0 && sleepTimer <= 100) {
                return new ProgressState(true, sleepTimer / 100f, sleepTimer == 100);
            }
        }
        if (settings.showBlockBreaking && minecraft.gameMode != null) {
            int stage = minecraft.gameMode.getDestroyStage();
            // Destroy stages run 0..9 while breaking, shown as tenths 1..10; -1 means no breaking.
            if (stage >= 0) return new ProgressState(true, (stage + 1) / 10f, false);
        }
        ItemStack useStack = player.getUseItem();
        if (settings.showRangedCharge && !useStack.isEmpty()) {
            Item item = useStack.getItem();
            if (item == Items.BOW) {
                // The bow's remaining ticks are subtracted from 72000, the bow's use duration, to
                // get ticks drawn, which getPowerForTime turns into draw power.
                float progress = BowItem.getPowerForTime(72000 - player.getUseItemRemainingTicks());
                return new ProgressState(true, progress, progress >= 1f);
            }
            if (item == Items.CROSSBOW) {
                int duration = CrossbowItem.getChargeDuration(useStack, player);
                // Crossbow progress is elapsed use ticks over the charge time; a charge time of
                // zero or less counts as already full.
                float progress = duration <= 0 ? 1f
                        : (float) (useStack.getUseDuration(player) - player.getUseItemRemainingTicks()) / duration;
                return new ProgressState(true, progress, progress >= 1f);
            }
            if (item == Items.TRIDENT) {
                // Trident progress counts elapsed use ticks against 10, so it is full after 10
                // ticks.
                float progress = (useStack.getUseDuration(player) - player.getUseItemRemainingTicks()) / 10f;
                return new ProgressState(true, progress, progress >= 1f);
            }
        }
        if (settings.showFoodAndPotions && !useStack.isEmpty()) {
            Item item = useStack.getItem();
            // Any item with a food component, or a plain potion, shows progress as elapsed over
            // total use ticks.
            if (item.components().has(DataComponents.FOOD) || item == Items.POTION) {
                int duration = useStack.getUseDuration(player);
                float progress = duration <= 0 ? 1f
                        : (float) (duration - player.getUseItemRemainingTicks()) / duration;
                return new ProgressState(true, progress, progress >= 1f);
            }
        }
        if (settings.showContainerFullness) {
            ProgressState fullness = containerFullness(player.getMainHandItem());
            if (fullness.visible()) return fullness;
        }
        return ProgressState.HIDDEN;
    }

    private static ProgressState containerFullness(ItemStack stack) {
        ItemContainerContents container = stack.get(DataComponents.CONTAINER);
        if (container != null) {
            List<ItemStack> contents = container.allItemsCopyStream().toList();
            int count = 0;
            // Slots not in the list count as 64 each out of 27, listed empty slots add 64, and
            // filled slots add their own max stack size. A list holding one stack of 32 of a
            // 64-stack item gives capacity 64 × 26 + 64 = 1728 and progress 32 / 1728 ≈ 0.019.
            int capacity = 64 * (27 - contents.size());
            for (ItemStack item : contents) {
                if (item.isEmpty()) {
                    capacity += 64;
                    continue;
                }
                count += item.getCount();
                capacity += item.getMaxStackSize();
            }
            float progress = capacity <= 0 ? 0f : count / (float) capacity;
            return new ProgressState(true, progress, progress >= 1f);
        }
        BundleContents bundle = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (bundle != null) {
            // A bundle sums raw item counts against 64 whatever the item types are.
            int count = bundle.itemCopyStream().mapToInt(ItemStack::getCount).sum();
            float progress = count / 64f;
            return new ProgressState(true, progress, progress >= 1f);
        }
        return ProgressState.HIDDEN;
    }

    private static boolean targetReady(Minecraft minecraft, LocalPlayer player) {
        // The glyph needs a living, alive entity under the crosshair and an attack delay above 5
        // ticks, so items with shorter delays never show it.
        if (!(minecraft.crosshairPickEntity instanceof LivingEntity living) || !living.isAlive()
                || player.getCurrentItemAttackStrengthDelay() <= 5f) {
            return false;
        }
        AttackRange range = player.getActiveItem().get(DataComponents.ATTACK_RANGE);
        // An item with no attack range component is treated as in range; otherwise the current hit
        // location must lie within that range.
        return range == null || minecraft.hitResult != null && range.isInRange(player, minecraft.hitResult.getLocation());
    }

    private static boolean chargedCrossbow(ItemStack mainHand, ItemStack offhand) {
        return mainHand.getItem() == Items.CROSSBOW && CrossbowItem.isCharged(mainHand)
                || offhand.getItem() == Items.CROSSBOW && CrossbowItem.isCharged(offhand);
    }

    private static float weaponCooldown(Item item, float strength, AttackIndicatorSettings settings) {
        String description = item.getDescriptionId();
        // The checks match text in the item's description id; since "pickaxe" contains "axe", the
        // axe check excludes pickaxes explicitly.
        if (settings.disablePickaxesAndShovels
                && (description.contains("pickaxe") || description.contains("shovel"))) {
            return 1f;
        }
        if (settings.disableAxes && description.contains("axe") && !description.contains("pickaxe")) {
            return 1f;
        }
        return strength;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private record ProgressState(boolean visible, float progress, boolean complete) {
        /**
         * HIDDEN is never drawn because extract returns as soon as visible is false.
         */
        private static final ProgressState HIDDEN = new ProgressState(false, 1f, false);
    }

    private record IndicatorLayout(int left, int top, int width, int height) {
        private int bottom() {
            return top + height;
        }
    }
}
