/*
 * Draws a set of HUD widgets during play and lets an editor screen preview, hit-test, move and
 * rescale them. Each widget keeps a placement of normalized x/y fractions plus a stored scale.
 * bounds() turns that into a pixel rectangle: metrics() measures the unscaled content,
 * effectiveScale() shrinks the scale to fit the GUI, and the fractions are multiplied by the
 * remaining free space. The move and scale methods write the placement back and mark the config
 * dirty. The first five elements are drawn and measured here, and every other element goes to
 * InftyExtraHud through each switch's default branch.
 */
package com.zalrevo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public final class InftyQolHud {
    /**
     * Both fills are opaque black, and alpha() scales this top byte by an opacity, so 0xFF is the
     * most a panel or slot can reach.
     */
    private static final int PANEL_COLOR = 0xFF000000;
    private static final int SLOT_COLOR = 0xFF000000;
    /**
     * slot() draws this border at no more than 0.26 opacity, whatever the slot opacity is.
     */
    private static final int SLOT_BORDER = 0xFF5A5A5A;
    /**
     * The 9 by 3 grid maps onto inventory indices 9 to 35 in drawInventory, and the 9 columns also
     * cover hotbar indices 0 to 8.
     */
    private static final int INVENTORY_COLUMNS = 9;
    private static final int INVENTORY_ROWS = 3;
    /**
     * Items are drawn 1 px inside each 18 px cell, so the outer 1 px ring is left for the border.
     */
    private static final int SLOT_SIZE = 18;
    private static final int PANEL_PADDING = 5;

    /**
     * durabilityInfo scans these in this order and compares with a strict less-than, so when two
     * items tie, the earlier slot wins.
     */
    private static final EquipmentSlot[] DURABILITY_SLOTS = {
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.HEAD,
            EquipmentSlot.CHEST,
            EquipmentSlot.LEGS,
            EquipmentSlot.FEET
    };

    /**
     * Declaration order is the draw order in extract and the order of entries returned by
     * editorBounds.
     */
    public enum HudElement {
        COORDINATES("Coordinates"),
        FPS("FPS"),
        INVENTORY("Inventory"),
        CPS("CPS"),
        DURABILITY("Durability"),
        KEYSTROKES("Keystrokes"),
        POTION_EFFECTS("Potion Effects"),
        ITEM_COUNTER("Item Counter"),
        ARMOR_STATUS("Armor Status"),
        ARMOR_HEAD("Armor: Helmet"),
        ARMOR_CHEST("Armor: Chestplate"),
        ARMOR_LEGS("Armor: Leggings"),
        ARMOR_FEET("Armor: Boots"),
        BIOME_LIGHT("Biome / Light"),
        BLOCK_INFO("Block Information"),
        PING_SERVER("Ping / Server");

        private final String label;

        HudElement(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    /**
     * Pixel rectangle in GUI coordinates. contains() is half-open: with x=10 and width=20 it
     * accepts 10 up to, but not including, 30.
     */
    public record HudBounds(HudElement element, int x, int y, int width, int height) {
        public boolean contains(double mouseX, double mouseY) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }

    /**
     * verticalAxis comes from the X-centre test and horizontalAxis from the Y-centre test,
     * matching the centre line each snap lines up with.
     */
    public record HudSnap(boolean verticalAxis, boolean horizontalAxis) {
    }

    private InftyQolHud() {
    }

    /**
     * Returns early without a player or level, when the HUD is hidden, or while
     * InftyHudEditorScreen is the current screen.
     */
    public static void extract(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null || client.gui.hud.isHidden()
                || client.gui.screen() instanceof InftyHudEditorScreen) {
            return;
        }

        // While the debug overlay shows, the coordinates and FPS widgets are skipped, and all
        // other enabled widgets still draw.
        boolean debugVisible = client.gui.hud.getDebugOverlay().showDebugScreen();
        for (HudElement element : HudElement.values()) {
            if (!isEnabled(element)) {
                continue;
            }
            if (debugVisible && (element == HudElement.COORDINATES || element == HudElement.FPS)) {
                continue;
            }
            drawElement(graphics, client, element, false);
        }
    }

    /**
     * Draws every enabled widget with preview=true. In that mode durability draws placeholder text
     * even when nothing is low, and slot backgrounds appear for empty inventory slots.
     */
    public static void extractEditorPreview(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) {
            return;
        }

        for (HudElement element : HudElement.values()) {
            if (isEnabled(element)) {
                drawElement(graphics, client, element, true);
            }
        }
    }

    /**
     * Uses preview metrics, so these rectangles match what extractEditorPreview draws. They follow
     * enum order and cover only enabled elements, and the list is empty without a player or level.
     */
    public static List<HudBounds> editorBounds(int guiWidth, int guiHeight) {
        Minecraft client = Minecraft.getInstance();
        List<HudBounds> bounds = new ArrayList<>(HudElement.values().length);
        if (client.player == null || client.level == null) {
            return bounds;
        }

        for (HudElement element : HudElement.values()) {
            if (isEnabled(element)) {
                bounds.add(bounds(client, element, guiWidth, guiHeight, true));
            }
        }
        return bounds;
    }

    /**
     * Measures the element at its current scale, then stores the requested top-left corner as
     * normalized fractions.
     */
    public static void move(HudElement element, double desiredX, double desiredY, int guiWidth, int guiHeight) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) {
            return;
        }

        HudBounds bounds = bounds(client, element, guiWidth, guiHeight, true);
        move(element, desiredX, desiredY, guiWidth, guiHeight, bounds.width(), bounds.height());
    }

    /**
     * The threshold test is inclusive. Example: guiWidth 400, width 100, desiredX 148, threshold 4
     * gives centre 198, which is 2 from 200, so X snaps to 150. Each axis snaps on its own.
     */
    public static HudSnap moveWithSnapping(HudElement element, double desiredX, double desiredY, int guiWidth,
            int guiHeight, double threshold) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null) {
            return new HudSnap(false, false);
        }

        HudBounds bounds = bounds(client, element, guiWidth, guiHeight, true);
        double centerX = desiredX + bounds.width() / 2.0;
        double centerY = desiredY + bounds.height() / 2.0;
        boolean snapX = Math.abs(centerX - guiWidth / 2.0) <= threshold;
        boolean snapY = Math.abs(centerY - guiHeight / 2.0) <= threshold;
        if (snapX) {
            desiredX = (guiWidth - bounds.width()) / 2.0;
        }
        if (snapY) {
            desiredY = (guiHeight - bounds.height()) / 2.0;
        }

        move(element, desiredX, desiredY, guiWidth, guiHeight, bounds.width(), bounds.height());
        return new HudSnap(snapX, snapY);
    }

    /**
     * Keeps the widget's centre fixed while rescaling. The centre is taken before the scale
     * changes, and the new scale is written before bounds are measured again, so the second
     * measure sees the new size.
     */
    public static void adjustScale(HudElement element, float amount, int guiWidth, int guiHeight) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.level == null || amount == 0.0F) {
            return;
        }

        HudBounds before = bounds(client, element, guiWidth, guiHeight, true);
        double centerX = before.x() + before.width() / 2.0;
        double centerY = before.y() + before.height() / 2.0;

        HudPlacement placement = placement(element);
        // The stored scale stays within 0.5 to 2.5. From 2.4 a step of +0.25 gives 2.5, and a
        // further step leaves it at 2.5, so the check below returns without moving or marking the
        // config dirty.
        float nextScale = Math.max(0.5F, Math.min(2.5F, placement.scale + amount));
        if (Math.abs(nextScale - placement.scale) < 0.0001F) {
            return;
        }

        placement.scale = nextScale;
        if (InftyExtraHud.isExtra(element)) {
            InftyExtraHud.placementChanged(element);
        }
        HudBounds after = bounds(client, element, guiWidth, guiHeight, true);
        move(element, centerX - after.width() / 2.0, centerY - after.height() / 2.0, guiWidth, guiHeight,
                after.width(), after.height());
    }

    /**
     * This is the stored scale. The scale used for drawing can be lower when the widget would not
     * fit on screen.
     */
    public static float scale(HudElement element) {
        return placement(element).scale;
    }

    /**
     * Example: guiWidth 400 and panelWidth 100 leave 300 px free, so desiredX 150 becomes 0.5. If
     * the panel is as wide as the GUI or wider, the free space is 0 and the fraction is forced to
     * 0. Clamping to 0 to 1 keeps the stored position within the free space.
     */
    private static void move(HudElement element, double desiredX, double desiredY, int guiWidth, int guiHeight,
            int panelWidth, int panelHeight) {
        int availableX = Math.max(0, guiWidth - panelWidth);
        int availableY = Math.max(0, guiHeight - panelHeight);
        float normalizedX = availableX == 0 ? 0.0F : (float) (desiredX / availableX);
        float normalizedY = availableY == 0 ? 0.0F : (float) (desiredY / availableY);

        HudPlacement placement = placement(element);
        placement.x = clamp(normalizedX);
        placement.y = clamp(normalizedY);
        if (InftyExtraHud.isExtra(element)) {
            InftyExtraHud.placementChanged(element);
        }
        InftyConfig.markDirty();
    }

    /**
     * Resets the five built-in widgets through their settings, then each element InftyExtraHud
     * reports as extra, and marks the config dirty once.
     */
    public static void resetLayout() {
        InftyModules.coordinatesHud().resetPlacement();
        InftyModules.fpsHud().resetPlacement();
        InftyModules.inventoryHud().resetPlacement();
        InftyModules.cpsHud().resetPlacement();
        InftyModules.durabilityHud().resetPlacement();
        for (HudElement element : HudElement.values()) {
            if (InftyExtraHud.isExtra(element)) {
                InftyExtraHud.resetPlacement(element);
            }
        }
        InftyConfig.markDirty();
    }

    /**
     * DURABILITY is tied to the durability-warning toggle. Every element outside the first five
     * defers to InftyExtraHud.
     */
    public static boolean isEnabled(HudElement element) {
        return switch (element) {
            case COORDINATES -> InftyModules.isCoordinatesHudEnabled();
            case FPS -> InftyModules.isFpsHudEnabled();
            case INVENTORY -> InftyModules.isInventoryHudEnabled();
            case CPS -> InftyModules.isCpsHudEnabled();
            case DURABILITY -> InftyModules.isDurabilityWarningEnabled();
            default -> InftyExtraHud.isEnabled(element);
        };
    }

    /**
     * In live mode the durability widget is skipped entirely unless something is at or below the
     * threshold. Each draw routine works at the local origin and unscaled size, because the pose
     * is translated to the bounds and scaled first.
     */
    private static void drawElement(GuiGraphicsExtractor graphics, Minecraft client, HudElement element, boolean preview) {
        if (element == HudElement.DURABILITY && !preview && durabilityInfo(client, false) == null) {
            return;
        }

        HudBounds bounds = bounds(client, element, graphics.guiWidth(), graphics.guiHeight(), preview);
        float scale = effectiveScale(client, element, graphics.guiWidth(), graphics.guiHeight(), preview);
        graphics.pose().pushMatrix();
        graphics.pose().translate(bounds.x(), bounds.y());
        graphics.pose().scale(scale);
        try {
            switch (element) {
                case COORDINATES -> drawCoordinates(graphics, client);
                case FPS -> drawFps(graphics, client);
                case INVENTORY -> drawInventory(graphics, client, preview);
                case CPS -> drawCps(graphics);
                case DURABILITY -> drawDurabilityWarning(graphics, client, preview);
                default -> InftyExtraHud.draw(graphics, client, element, preview);
            }
        } finally {
            // Popping in finally keeps the pose stack balanced even when a draw routine throws.
            graphics.pose().popMatrix();
        }
    }

    /**
     * Example: content 100x20 at scale 1.5 becomes 150x30. With guiWidth 400 that leaves 250 px
     * free, so placement.x 0.5 gives x=125. Width and height never drop below 1.
     */
    private static HudBounds bounds(Minecraft client, HudElement element, int guiWidth, int guiHeight, boolean preview) {
        WidgetMetrics metrics = metrics(client, element, preview);
        HudPlacement placement = placement(element);
        float scale = effectiveScale(client, element, guiWidth, guiHeight, preview);
        int width = Math.max(1, Math.round(metrics.width() * scale));
        int height = Math.max(1, Math.round(metrics.height() * scale));
        int x = Math.round(placement.x * Math.max(0, guiWidth - width));
        int y = Math.round(placement.y * Math.max(0, guiHeight - height));
        return new HudBounds(element, x, y, width, height);
    }

    /**
     * Returns the unscaled content size. Text widgets use one extra pixel of horizontal padding
     * beyond PANEL_PADDING.
     */
    private static WidgetMetrics metrics(Minecraft client, HudElement element, boolean preview) {
        return switch (element) {
            case COORDINATES -> textMetrics(client.font, coordinateLines(client), PANEL_PADDING + 1, PANEL_PADDING);
            case FPS -> textMetrics(client.font, List.of(fpsText(client)), PANEL_PADDING + 1, PANEL_PADDING);
            case INVENTORY -> inventoryMetrics(InftyModules.inventoryHud());
            case CPS -> textMetrics(client.font, cpsLines(InftyModules.cpsHud()), PANEL_PADDING + 1, PANEL_PADDING);
            case DURABILITY -> durabilityMetrics(client, preview);
            default -> {
                InftyExtraHud.Metrics extra = InftyExtraHud.metrics(client, element, preview);
                yield new WidgetMetrics(extra.width(), extra.height());
            }
        };
    }

    /**
     * Lines and metrics are rebuilt here with the same arguments metrics() uses, so the panel
     * fills exactly the measured bounds.
     */
    private static void drawCoordinates(GuiGraphicsExtractor graphics, Minecraft client) {
        CoordinatesHudSettings settings = InftyModules.coordinatesHud();
        List<String> lines = coordinateLines(client);
        WidgetMetrics metrics = textMetrics(client.font, lines, PANEL_PADDING + 1, PANEL_PADDING);
        if (settings.background) {
            panel(graphics, 0, 0, metrics.width(), metrics.height(), settings.backgroundOpacity);
        }
        drawTextLines(graphics, client.font, lines, PANEL_PADDING + 1, PANEL_PADDING,
                settings.textColor(), settings.textShadow);
    }

    private static List<String> coordinateLines(Minecraft client) {
        CoordinatesHudSettings settings = InftyModules.coordinatesHud();
        // Precision is clamped to 0 to 3 before it becomes part of the format string in decimal().
        int precision = Math.max(0, Math.min(3, settings.precision));
        String x = decimal(client.player.getX(), precision);
        String y = decimal(client.player.getY(), precision);
        String z = decimal(client.player.getZ(), precision);
        String facing = capitalize(client.player.getDirection().getName());

        // Horizontal mode builds one line. At precision 1 with the label and direction on, it
        // reads like "XYZ 1.5 / 64.0 / -3.2  |  North".
        if (!settings.verticalLayout) {
            String joined = (settings.showLabel ? "XYZ " : "") + x + " / " + y + " / " + z;
            if (settings.showDirection) {
                joined += "  |  " + facing;
            }
            return List.of(joined);
        }

        // Vertical mode yields three coordinate lines, plus a fourth for the facing direction when
        // it is enabled.
        List<String> lines = new ArrayList<>(4);
        if (settings.showLabel) {
            lines.add("X  " + x);
            lines.add("Y  " + y);
            lines.add("Z  " + z);
        } else {
            lines.add(x);
            lines.add(y);
            lines.add(z);
        }
        if (settings.showDirection) {
            lines.add(facing);
        }
        return lines;
    }

    private static void drawFps(GuiGraphicsExtractor graphics, Minecraft client) {
        FpsHudSettings settings = InftyModules.fpsHud();
        String text = fpsText(client);
        WidgetMetrics metrics = textMetrics(client.font, List.of(text), PANEL_PADDING + 1, PANEL_PADDING);
        if (settings.background) {
            panel(graphics, 0, 0, metrics.width(), metrics.height(), settings.backgroundOpacity);
        }
        graphics.text(client.font, Component.literal(text), PANEL_PADDING + 1, PANEL_PADDING,
                settings.textColor(), settings.textShadow);
    }

    /**
     * Frame time is 1000 / fps, so 60 fps shows 16.7 ms. An fps of 0 shows 0.0 ms, which avoids
     * dividing by zero. Locale.ROOT keeps the decimal separator a dot.
     */
    private static String fpsText(Minecraft client) {
        FpsHudSettings settings = InftyModules.fpsHud();
        int fps = Math.max(0, client.getFps());
        String text = settings.showLabel ? fps + " FPS" : Integer.toString(fps);
        if (settings.showFrameTime) {
            double frameMs = fps <= 0 ? 0.0 : 1000.0 / fps;
            text += String.format(Locale.ROOT, "  |  %.1f ms", frameMs);
        }
        return text;
    }

    /**
     * Layout from the top: an optional title line plus a 4 px gap, then the 3 by 9 main grid, then
     * an optional hotbar row 4 px below the grid.
     */
    private static void drawInventory(GuiGraphicsExtractor graphics, Minecraft client, boolean preview) {
        InventoryHudSettings settings = InftyModules.inventoryHud();
        WidgetMetrics metrics = inventoryMetrics(settings);
        if (settings.background) {
            panel(graphics, 0, 0, metrics.width(), metrics.height(), settings.backgroundOpacity);
        }

        int y = PANEL_PADDING;
        if (settings.showTitle) {
            graphics.text(client.font, Component.literal("Inventory"), PANEL_PADDING, y,
                    0xFFE5E6EA, false);
            y += client.font.lineHeight + 4;
        }

        for (int row = 0; row < INVENTORY_ROWS; row++) {
            for (int column = 0; column < INVENTORY_COLUMNS; column++) {
                // Main inventory slots follow the nine hotbar slots.
                int slot = INVENTORY_COLUMNS + row * INVENTORY_COLUMNS + column;
                // Example: row 2, column 8 reads index 9 + 18 + 8 = 35, the last main-inventory
                // index.
                ItemStack stack = client.player.getInventory().getItem(slot);
                int x = PANEL_PADDING + column * SLOT_SIZE;
                int slotY = y + row * SLOT_SIZE;
                drawInventorySlot(graphics, client.font, stack, x, slotY, settings, preview);
            }
        }

        // The hotbar row reads indices 0 to 8 directly by column.
        if (settings.showHotbar) {
            int hotbarY = y + INVENTORY_ROWS * SLOT_SIZE + 4;
            for (int column = 0; column < INVENTORY_COLUMNS; column++) {
                ItemStack stack = client.player.getInventory().getItem(column);
                drawInventorySlot(graphics, client.font, stack, PANEL_PADDING + column * SLOT_SIZE, hotbarY,
                        settings, preview);
            }
        }
    }

    /**
     * A slot background is drawn only when slot backgrounds are on and at least one holds: empty
     * slots are shown, the slot has an item, or this is a preview.
     */
    private static void drawInventorySlot(GuiGraphicsExtractor graphics, Font font,
            ItemStack stack, int x, int y, InventoryHudSettings settings, boolean preview) {
        boolean showSlot = settings.slotBackground && (settings.showEmptySlots || !stack.isEmpty() || preview);
        if (showSlot) {
            slot(graphics, x, y, settings.slotOpacity);
        }
        if (!stack.isEmpty()) {
            graphics.item(stack, x + 1, y + 1);
            if (settings.itemDecorations) {
                graphics.itemDecorations(font, stack, x + 1, y + 1);
            }
        }
    }

    /**
     * Unlike the other draw routines, this one fetches the client itself.
     */
    private static void drawCps(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        CpsHudSettings settings = InftyModules.cpsHud();
        List<String> lines = cpsLines(settings);
        WidgetMetrics metrics = textMetrics(client.font, lines, PANEL_PADDING + 1, PANEL_PADDING);
        if (settings.background) {
            panel(graphics, 0, 0, metrics.width(), metrics.height(), settings.backgroundOpacity);
        }
        drawTextLines(graphics, client.font, lines, PANEL_PADDING + 1, PANEL_PADDING,
                settings.textColor(), settings.textShadow);
    }

    /**
     * With neither side enabled, a single placeholder line ("CPS" or "0") is returned, so the
     * widget still measures and draws at a nonzero size.
     */
    private static List<String> cpsLines(CpsHudSettings settings) {
        String unit = settings.showLabel ? " CPS" : "";
        String left = "L " + InftyCpsTracker.leftCps() + unit;
        String right = "R " + InftyCpsTracker.rightCps() + unit;
        if (settings.showLeft && settings.showRight) {
            return settings.verticalLayout ? List.of(left, right) : List.of(left + "  |  " + right);
        }
        if (settings.showLeft) {
            return List.of(left);
        }
        if (settings.showRight) {
            return List.of(right);
        }
        return List.of(settings.showLabel ? "CPS" : "0");
    }

    /**
     * Text starts at x=26 to clear the item icon drawn at PANEL_PADDING. It is centred vertically
     * but kept at least 4 px from the top: a height of 22 and a line height of 9 give y=6.
     */
    private static void drawDurabilityWarning(GuiGraphicsExtractor graphics, Minecraft client, boolean preview) {
        DurabilityHudSettings settings = InftyModules.durabilityHud();
        DurabilityInfo info = durabilityInfo(client, preview);
        if (info == null) {
            return;
        }

        WidgetMetrics metrics = durabilityMetrics(client, preview);
        if (settings.background) {
            panel(graphics, 0, 0, metrics.width(), metrics.height(), settings.backgroundOpacity);
        }

        int textX = settings.showItem ? 26 : PANEL_PADDING + 2;
        if (settings.showItem && !info.stack().isEmpty()) {
            graphics.item(info.stack(), PANEL_PADDING, 3);
        }
        int textY = Math.max(4, (metrics.height() - client.font.lineHeight) / 2);
        graphics.text(client.font, Component.literal(info.text()), textX, textY,
                alpha(0xFFFF8A92, settings.textOpacity), false);
    }

    /**
     * Finds the lowest remaining fraction among the six slots, computed as (max - damage) / max;
     * max 250 with damage 230 gives 0.08. The search starts at 1.0 with a strict comparison, so an
     * undamaged item is never chosen.
     */
    private static DurabilityInfo durabilityInfo(Minecraft client, boolean preview) {
        DurabilityHudSettings settings = InftyModules.durabilityHud();
        ItemStack lowestStack = ItemStack.EMPTY;
        float lowestPercent = 1.0F;

        for (EquipmentSlot slot : DURABILITY_SLOTS) {
            ItemStack stack = client.player.getItemBySlot(slot);
            if (stack.isEmpty() || !stack.isDamageableItem()) {
                continue;
            }
            int maxDamage = stack.getMaxDamage();
            if (maxDamage <= 0) {
                continue;
            }
            float remaining = (float) (maxDamage - stack.getDamageValue()) / maxDamage;
            if (remaining < lowestPercent) {
                lowestPercent = remaining;
                lowestStack = stack;
            }
        }

        // In live mode this returns null when nothing qualifies or the lowest fraction is above
        // the threshold. A fraction equal to the threshold still warns.
        if (!preview && (lowestStack.isEmpty() || lowestPercent > settings.warningThreshold)) {
            return null;
        }

        // In preview mode with nothing qualifying, a fixed 8% sample is shown using the main-hand
        // stack, which may be empty.
        if (preview && lowestStack.isEmpty()) {
            ItemStack held = client.player.getItemBySlot(EquipmentSlot.MAINHAND);
            return new DurabilityInfo(held, 8, "Low durability: Gear (8%)");
        }

        // The result is floored at 0, so the percentage never goes negative. In preview, an item
        // above the threshold is shown as 8% so the sample still looks like a warning.
        int percent = Math.max(0, Math.round(lowestPercent * 100.0F));
        if (preview && percent > Math.round(settings.warningThreshold * 100.0F)) {
            percent = 8;
        }
        String text = "Low durability: " + lowestStack.getHoverName().getString() + " (" + percent + "%)";
        return new DurabilityInfo(lowestStack, percent, text);
    }

    /**
     * Width is always 5*2 + 9*18 = 172. Height starts at 10 + 54 = 64 and adds the title line plus
     * 4, and 22 for the hotbar row, when each is shown.
     */
    private static WidgetMetrics inventoryMetrics(InventoryHudSettings settings) {
        int titleHeight = settings.showTitle ? Minecraft.getInstance().font.lineHeight + 4 : 0;
        int hotbarHeight = settings.showHotbar ? 4 + SLOT_SIZE : 0;
        return new WidgetMetrics(
                PANEL_PADDING * 2 + INVENTORY_COLUMNS * SLOT_SIZE,
                PANEL_PADDING * 2 + titleHeight + INVENTORY_ROWS * SLOT_SIZE + hotbarHeight);
    }

    /**
     * When durabilityInfo returns null, the placeholder text is measured instead, so bounds stay
     * nonzero even while the live widget is not drawn. With the item icon shown, the padding is 33
     * px and the height 22; without it, 14 px and line height plus 10. The height is never below
     * 20.
     */
    private static WidgetMetrics durabilityMetrics(Minecraft client, boolean preview) {
        DurabilityHudSettings settings = InftyModules.durabilityHud();
        DurabilityInfo info = durabilityInfo(client, preview);
        String text = info == null ? "Low durability: Gear (8%)" : info.text();
        int width = client.font.width(text) + (settings.showItem ? 33 : 14);
        int height = settings.showItem ? 22 : client.font.lineHeight + 10;
        return new WidgetMetrics(width, Math.max(20, height));
    }

    /**
     * Width is the widest line (at least 1) plus padding on both sides. Height is the padding plus
     * one line height per line: two lines at line height 9 with padding 5 give 28.
     */
    private static WidgetMetrics textMetrics(Font font, List<String> lines, int paddingX,
            int paddingY) {
        int maxWidth = 1;
        for (String line : lines) {
            maxWidth = Math.max(maxWidth, font.width(line));
        }
        return new WidgetMetrics(maxWidth + paddingX * 2, paddingY * 2 + lines.size() * font.lineHeight);
    }

    private static void drawTextLines(GuiGraphicsExtractor graphics, Font font,
            List<String> lines, int x, int y, int color, boolean shadow) {
        for (int index = 0; index < lines.size(); index++) {
            graphics.text(font, Component.literal(lines.get(index)), x, y + index * font.lineHeight,
                    color, shadow);
        }
    }

    /**
     * Fills the panel with PANEL_COLOR, its alpha scaled by the given opacity.
     */
    private static void panel(GuiGraphicsExtractor graphics, int x, int y, int width, int height, float opacity) {
        graphics.fill(x, y, x + width, y + height, alpha(PANEL_COLOR, opacity));
    }

    /**
     * Draws a filled cell, then four 1 px edges over it. The edge alpha is half the slot opacity,
     * capped at 0.26.
     */
    private static void slot(GuiGraphicsExtractor graphics, int x, int y, float opacity) {
        graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, alpha(SLOT_COLOR, opacity));
        int border = alpha(SLOT_BORDER, Math.min(0.26F, opacity * 0.5F));
        graphics.fill(x, y, x + SLOT_SIZE, y + 1, border);
        graphics.fill(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, border);
        graphics.fill(x, y, x + 1, y + SLOT_SIZE, border);
        graphics.fill(x + SLOT_SIZE - 1, y, x + SLOT_SIZE, y + SLOT_SIZE, border);
    }

    /**
     * Returns the live settings object for the element, not a copy. Writes to it through move and
     * adjustScale change the stored layout directly.
     */
    private static HudPlacement placement(HudElement element) {
        return switch (element) {
            case COORDINATES -> InftyModules.coordinatesHud().placement;
            case FPS -> InftyModules.fpsHud().placement;
            case INVENTORY -> InftyModules.inventoryHud().placement;
            case CPS -> InftyModules.cpsHud().placement;
            case DURABILITY -> InftyModules.durabilityHud().placement;
            default -> InftyExtraHud.placement(element);
        };
    }

    /**
     * Limits the stored scale so the widget fits with 1 px spare on each side. On a 320-wide GUI,
     * the 172-wide inventory fits up to 318/172 ≈ 1.85, so a stored 2.5 draws at about 1.85. The
     * result is never below 0.1.
     */
    private static float effectiveScale(Minecraft client, HudElement element, int guiWidth, int guiHeight, boolean preview) {
        WidgetMetrics metrics = metrics(client, element, preview);
        float fitWidth = Math.max(0.1F, (guiWidth - 2.0F) / Math.max(1, metrics.width()));
        float fitHeight = Math.max(0.1F, (guiHeight - 2.0F) / Math.max(1, metrics.height()));
        return Math.max(0.1F, Math.min(placement(element).scale, Math.min(fitWidth, fitHeight)));
    }

    /**
     * Precision 2 builds the pattern "%.2f". Locale.ROOT keeps the decimal separator a dot.
     */
    private static String decimal(double value, int precision) {
        return String.format(Locale.ROOT, "%." + precision + "f", value);
    }

    /**
     * An empty string is returned unchanged, which avoids charAt on an empty value.
     */
    private static String capitalize(String value) {
        if (value.isEmpty()) {
            return value;
        }
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

    /**
     * Scales the existing alpha byte by the clamped opacity and keeps the RGB bits: 0xFF at 0.5
     * gives round(127.5) = 128.
     */
    private static int alpha(int rgb, float opacity) {
        int base = rgb >>> 24;
        int alpha = Math.max(0, Math.min(255, Math.round(base * clamp(opacity))));
        return (alpha << 24) | (rgb & 0xFFFFFF);
    }

    /**
     * Clamps to the range 0 to 1. It serves both opacities and normalized placement fractions.
     */
    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Unscaled content size in GUI pixels, before effectiveScale is applied.
     */
    private record WidgetMetrics(int width, int height) {
    }

    /**
     * Holds the stack to show, its rounded remaining percentage, and the finished warning line.
     */
    private record DurabilityInfo(ItemStack stack, int percent, String text) {
    }
}
