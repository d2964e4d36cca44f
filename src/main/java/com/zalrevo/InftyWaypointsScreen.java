/*
 * Draws and runs a pause screen for browsing, creating, editing and deleting waypoints held by
 * WaypointManager, with a scrollable list on the left and a tabbed editor on the right. Each
 * frame, extractRenderState takes one snapshot of the waypoint list, steps every eased value
 * forward in updateAnimations, and then draws the header, list, editor and footer on a scaled
 * canvas. The input handlers rebuild the same layout rectangles from the shared width, offset and
 * scroll helpers to hit-test clicks, so draw code and click code must change together. Edits go
 * into string buffers loaded by select and reach the waypoint only through applyEdits, which
 * checks every field before it writes any of them. Toggles, deletes and additions go straight to
 * WaypointManager, and leaving the screen through returnToParent saves before the parent screen is
 * shown.
 */
package com.zalrevo;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class InftyWaypointsScreen extends Screen {
    /**
     * Colors are ARGB with alpha in the top byte; alpha() later scales only that byte by a reveal
     * factor, and rect skips any color whose alpha is zero, so these must keep a nonzero alpha
     * byte to be visible.
     */
    private static final int ACCENT = 0xFFB8BAC0;
    private static final int PANEL = 0xF70D0E11;
    private static final int PANEL_ALT = 0xF516181C;
    private static final int PANEL_SOFT = 0xF2111215;
    private static final int CONTROL = 0xFF1B1D22;
    private static final int CONTROL_HOVER = 0xFF25282E;
    private static final int CONTROL_ACTIVE = 0xFF2D3036;
    private static final int LINE = 0xFF2A2D33;
    private static final int LINE_SOFT = 0xFF21242A;
    private static final int TEXT = 0xFFF0F0F2;
    private static final int MUTED = 0xFF92959C;
    private static final int DANGER = 0xFFE05D68;
    private static final int SUCCESS = 0xFF65C88B;
    /**
     * Layout sizes in canvas units. HEADER_HEIGHT, TAB_HEIGHT and a fixed 31 make up
     * editorContentOffset (92), so changing one moves the editor viewport, its scissor and every
     * editor hit test together.
     */
    private static final int HEADER_HEIGHT = 36;
    private static final int FOOTER_HEIGHT = 32;
    private static final int TAB_HEIGHT = 25;
    private static final int ROW_HEIGHT = 44;
    private static final int FIELD_HEIGHT = 26;
    /**
     * Assumed height of one text line, used by uiCenteredTextInBox to center a line vertically: a
     * 20-tall box puts text at y + 5.5.
     */
    private static final double UI_LINE_HEIGHT = 9.0D;
    private static final double NANOS_PER_SECOND = 1_000_000_000.0D;
    /**
     * TARGET_FRAME_SECONDS is the fallback step when no time passed between frames;
     * MAX_FRAME_SECONDS caps a long stall at one fifteenth of a second so eased values move at
     * most about 58% of their remaining distance in one frame at speed 13, instead of snapping.
     */
    private static final float TARGET_FRAME_SECONDS = 1.0F / 60.0F;
    private static final float MAX_FRAME_SECONDS = 1.0F / 15.0F;

    /**
     * Swatch colors as plain 24-bit RGB with no alpha; drawPalette ORs in a full alpha byte, and a
     * palette click writes the value back as "#RRGGBB", so parseColor on that text gives back
     * exactly this entry.
     */
    private static final int[] PALETTE = {
            0x7788FF, 0x45C9B0, 0x63C863, 0xF0C14B, 0xF08B4B, 0xE85B68, 0xC678DD, 0xE7E8EE
    };

    /**
     * Editor tabs in display order; the ordinal is the tab index, drives tabIndicatorPosition, and
     * gives the sign of the slide when switching pages.
     */
    private enum EditorPage {
        GENERAL("General"),
        APPEARANCE("Appearance"),
        DISPLAY("Display");

        /**
         * Tab caption, also used by pageForLabel to map a drawn tab back to its page for hover
         * animation, so labels must stay distinct.
         */
        private final String label;

        EditorPage(String label) {
            this.label = label;
        }
    }

    /**
     * Identifies which edit buffer has keyboard focus; fieldValue and setFieldValue map each
     * constant to one String field, and filter and insertText apply per-field character and length
     * rules.
     */
    private enum TextField {
        NAME,
        X,
        Y,
        Z,
        COLOR,
        ITEM
    }

    /**
     * Screen restored by returnToParent when this one closes.
     */
    private final Screen parent;
    /**
     * Start time in nanoseconds for the open-reveal and row-entry animations; lastFrameAt,
     * frameNow and pageChangedAt start here so the first frame measures a zero or small elapsed
     * time.
     */
    private final long openedAt = System.nanoTime();
    /**
     * Hover progress from 0 to 1 per waypoint id, updated in updateAnimations and read while
     * drawing rows; entries fade out and are removed once below 0.01.
     */
    private final Map<String, Float> rowHover = new HashMap<>();
    /**
     * Hover progress per string key, such as "close", "setting:" plus a label or "button:" plus
     * label and position; a key first seen starts at 0.
     */
    private final Map<String, Float> controlHover = new HashMap<>();
    /**
     * Eased on/off position of each small toggle by key; kept apart from controlHover, so a
     * setting row's hover and its toggle can share the "setting:" key without clashing.
     */
    private final Map<String, Float> toggleProgress = new HashMap<>();
    private final Map<TextField, Float> fieldHover = new HashMap<>();
    private final Map<EditorPage, Float> tabHover = new HashMap<>();
    /**
     * Item stacks by normalized id, including ItemStack.EMPTY for ids the registry lacks, so
     * repeated drawing of the same icon text does no further registry lookup.
     */
    private final Map<String, ItemStack> itemStackCache = new HashMap<>();
    /**
     * Waypoint list captured once at the start of each frame; while extractingFrame is true,
     * screenWaypoints returns it so the count badge, rows, scroll limits and scrollbar all agree
     * within one frame.
     */
    private List<Waypoint> frameWaypoints = List.of();
    /**
     * True only between the start and the finally block of extractRenderState; input handlers run
     * with it false and read the live list.
     */
    private boolean extractingFrame;

    /**
     * Waypoint shown in the editor, or null when the list is empty; edits are made to the buffers
     * below, not to this object, until applyEdits.
     */
    private Waypoint selected;
    private TextField activeField;
    private EditorPage editorPage = EditorPage.GENERAL;
    /**
     * Editable text buffers for the selected waypoint, loaded by select and parsed by applyEdits;
     * typing changes only these.
     */
    private String name = "";
    private String xValue = "";
    private String yValue = "";
    private String zValue = "";
    private String colorValue = "#7788FF";
    private String itemValue = "minecraft:compass";
    /**
     * Caret index in chars into the focused buffer; set to the end of the value whenever a field
     * gains focus.
     */
    private int cursor;
    /**
     * Scroll targets are set by input in whole units, and the matching positions ease toward them
     * each frame; drawing uses the positions.
     */
    private int listScrollTarget;
    private float listScrollPosition;
    private int editorScrollTarget;
    private float editorScrollPosition;
    /**
     * Nanosecond time of the previous frame, used by updateAnimations to measure this frame's
     * step.
     */
    private long lastFrameAt = openedAt;
    /**
     * Single timestamp for the current frame, so every blink, pulse and elapsedMillis call in a
     * frame sees the same time.
     */
    private long frameNow = openedAt;
    /**
     * Time of the last page change or selection, restarting the fade and slide of the editor
     * content.
     */
    private long pageChangedAt = openedAt;
    /**
     * Seconds since the last frame after clamping; animateMap and animateToggle use it to turn a
     * speed into a per-frame step.
     */
    private float animationDelta = TARGET_FRAME_SECONDS;
    /**
     * Fractional tab index that eases toward the active page's ordinal; the underline marker is
     * drawn at this position.
     */
    private float tabIndicatorPosition;
    /**
     * +1 when moving to a later tab, -1 to an earlier one; multiplies the horizontal slide so
     * content enters from the side of travel.
     */
    private int pageTransitionDirection = 1;
    /**
     * Footer status message, shown instead of the default hint only while frameNow is before
     * noticeUntil.
     */
    private String notice = "";
    private int noticeColor = MUTED;
    private long noticeUntil;
    /**
     * Id of the row under the mouse on the last frame, kept so its hover can fade even after the
     * row leaves the range that updateAnimations walks.
     */
    private String hoveredWaypointId;
    /**
     * Set once the screen starts closing, so a second close request does not save again or switch
     * screens again.
     */
    private boolean returning;
    /**
     * Drag modes started by a click on the wheel or brightness bar; at most one is true, and both
     * clear on release, page change or close.
     */
    private boolean colorWheelDragging;
    private boolean brightnessDragging;

    /**
     * Opens with the first waypoint already selected when the list has any, so the editor shows
     * data at once; with an empty list, selected stays null and the editor shows its empty hint.
     */
    public InftyWaypointsScreen(Screen parent) {
        super(Component.literal("ZalreVo Waypoints"));
        this.parent = parent;
        List<Waypoint> waypoints = WaypointManager.waypoints();
        if (!waypoints.isEmpty()) {
            select(waypoints.getFirst());
        }
    }

    /**
     * Draws one frame. The mouse is converted to canvas units with the same render scale used for
     * the pose, so hover checks match the drawn layout. The outer try/finally always pops the
     * scale matrix and clears extractingFrame even if drawing throws; the inner one pops the lift
     * translation.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        InftyTitleBackground.draw(graphics, mouseX, mouseY);
        float renderScale = uiRenderScale();
        int canvasWidth = InftyUiResolution.canvasWidth(width, renderScale);
        int canvasHeight = InftyUiResolution.canvasHeight(height, renderScale);
        int uiMouseX = InftyUiResolution.point(mouseX, renderScale);
        int uiMouseY = InftyUiResolution.point(mouseY, renderScale);
        frameWaypoints = WaypointManager.waypoints();
        extractingFrame = true;
        graphics.pose().pushMatrix();
        graphics.pose().scale(renderScale, renderScale);
        try {
        updateAnimations(uiMouseX, uiMouseY);
        // Window reveal eases in over 220 ms: at 110 ms the linear value is 0.5, easeOutCubic
        // gives 0.875, and the window is lifted by (1 - 0.875) * -9 = -1.125 units.
        float reveal = easeOutCubic(clamp((float) (elapsedMillis(openedAt) / 220.0D)));
        double lift = (1.0F - reveal) * -9.0F;
        int wx = windowX();
        int wy = windowY();
        int ww = windowWidth();
        int wh = windowHeight();
        // Dimming layer over the whole canvas, faded in with the window.
        rect(graphics, 0, 0, canvasWidth, canvasHeight, alpha(0x3007080A, reveal));
        graphics.pose().pushMatrix();
        graphics.pose().translate(0.0F, px(lift));
        try {
            // Two offset dark rounded rectangles behind the panel act as a drop shadow; they are
            // drawn first so the panel covers them.
            roundedRect(graphics, wx + 10, wy + 13, ww, wh, 11, alpha(0x3D000000, reveal));
            roundedRect(graphics, wx + 5, wy + 7, ww, wh, 11, alpha(0x76000000, reveal));
            roundedRect(graphics, wx, wy, ww, wh, 10, alpha(PANEL, reveal));
            roundedOutline(graphics, wx, wy, ww, wh, 10, alpha(0xFF32353B, reveal));
            roundedOutline(graphics, wx + 1, wy + 1, ww - 2, wh - 2, 9, alpha(0xFF191B1F, reveal));

        drawHeader(graphics, wx, wy, ww, reveal, uiMouseX, uiMouseY);
        drawList(graphics, wx, wy, reveal, uiMouseX, uiMouseY);
        drawEditorChrome(graphics, wx, wy, ww, reveal, uiMouseX, uiMouseY);
        // The editor body is clipped to the band between the tab strip and the footer, so scrolled
        // or sliding content cannot draw over them; the check skips it when the window is too
        // short to leave any room.
        int editorViewportTop = wy + editorContentOffset();
        int editorViewportBottom = wy + wh - FOOTER_HEIGHT;
        if (editorViewportBottom > editorViewportTop) {
            enableScissor(graphics, wx + leftWidth() + 1, editorViewportTop, wx + ww,
                editorViewportBottom);
            drawEditorContent(graphics, wx, wy, ww, reveal, uiMouseX, uiMouseY);
            graphics.disableScissor();
            // The scrollbar is drawn after the scissor is disabled so it stays visible at the
            // right edge of the clipped area.
            drawEditorScrollbar(graphics, wx + ww - 6, editorViewportTop,
                editorViewportBottom - editorViewportTop, reveal);
        }
        drawFooter(graphics, wx, wy, ww, wh, reveal, uiMouseX, uiMouseY);
        } finally {
            graphics.pose().popMatrix();
        }
        } finally {
            graphics.pose().popMatrix();
            extractingFrame = false;
        }
    }

    /**
     * Draws the title bar, the global enabled toggle and the close button; labels are dropped
     * below 360 and 550 units of width so narrow windows do not overlap text. mouseClicked uses
     * the same closeX and toggle positions for its hit tests.
     */
    private void drawHeader(GuiGraphicsExtractor graphics, int x, int y, int width,
                            float reveal, int mouseX, int mouseY) {
        roundedRect(graphics, x + 7, y + 6, width - 14, HEADER_HEIGHT - 4, 7, alpha(PANEL_ALT, reveal));
        rect(graphics, x + 14, y + HEADER_HEIGHT, width - 28, 1, alpha(LINE_SOFT, reveal));
        roundedRect(graphics, x + 14, y + 13, 4, 12, 2, alpha(ACCENT, reveal));
        uiText(graphics, "Waypoints", x + 25, y + 14, alpha(TEXT, reveal));
        if (width >= 550) {
            uiText(graphics, "World markers", x + 99, y + 14, alpha(MUTED, reveal * 0.82F));
        }

        // The close button sits 29 units in from the right, and the global toggle 39 units left of
        // that; mouseClicked rebuilds the same positions.
        int closeX = x + width - 29;
        int enabledToggleX = closeX - 39;
        String enabledLabel = "Enabled";
        if (width >= 360) {
            uiText(graphics, enabledLabel, enabledToggleX - uiExactWidth(enabledLabel) - 7,
                y + 14, alpha(MUTED, reveal));
        }
        drawSmallToggle(graphics, "global", enabledToggleX, y + 12, WaypointManager.isEnabled(), reveal);

        boolean hovered = inside(mouseX, mouseY, closeX, y + 8, 20, 20);
        // Hover fades at speed 13 and blends the button toward a reddish fill.
        float hover = animatedControl("close", hovered, 13.0F);
        rect(graphics, closeX, y + 8, 20, 20, alpha(blend(CONTROL, 0xFF4B272F, hover), reveal));
        uiCenteredTextInBox(graphics, "\u00D7", closeX, y + 8, 20, 20,
            alpha(hovered ? 0xFFFFFFFF : 0xFFD5D6DB, reveal));
    }

    /**
     * Draws the left panel: count badge, the two add buttons, then either the empty-state hint or
     * the scrolled rows clipped to listTop..listBottom, followed by the scrollbar.
     */
    private void drawList(GuiGraphicsExtractor graphics, int x, int y, float reveal, int mouseX, int mouseY) {
        int left = leftWidth();
        int listTop = listTop();
        int listBottom = listBottom();

        roundedRect(graphics, x + 7, y + HEADER_HEIGHT + 7, left - 13,
            windowHeight() - HEADER_HEIGHT - FOOTER_HEIGHT - 13, 7, alpha(PANEL_SOFT, reveal));
        roundedOutline(graphics, x + 7, y + HEADER_HEIGHT + 7, left - 13,
            windowHeight() - HEADER_HEIGHT - FOOTER_HEIGHT - 13, 7, alpha(LINE_SOFT, reveal));
        uiText(graphics, "Saved waypoints", x + 13, y + 49, alpha(MUTED, reveal));
        String count = Integer.toString(screenWaypoints().size());
        // Badge width follows the text width plus 10 units of padding and is right-aligned 12
        // units from the panel edge.
        double countWidth = uiExactWidth(count) + 10.0D;
        double countX = x + left - countWidth - 12.0D;
        roundedRect(graphics, countX, y + 45, countWidth, 17, 6, alpha(CONTROL, reveal));
        uiCenteredTextInBox(graphics, count, countX, y + 45, countWidth, 17, alpha(MUTED, reveal));

        int buttonY = y + 65;
        int gap = 6;
        // Two buttons share the panel width minus 26 units of margin and one 6-unit gap; with left
        // = 282 each is (282 - 32) / 2 = 125. mouseClicked uses (left - 32) / 2, the same value.
        int buttonWidth = (left - 26 - gap) / 2;
        // Shorter captions are used when the panel is under 180 units wide.
        String hereLabel = left >= 180 ? "+ Position" : "+ Here";
        String targetLabel = left >= 180 ? "+ Target" : "+ Aim";
        drawButton(graphics, x + 10, buttonY, buttonWidth, 24, hereLabel,
            ACCENT, mouseX, mouseY, reveal);
        drawButton(graphics, x + 10 + buttonWidth + gap, buttonY, buttonWidth, 24, targetLabel,
            ACCENT, mouseX, mouseY, reveal);

        List<Waypoint> waypoints = screenWaypoints();
        if (waypoints.isEmpty()) {
            double emptyCenterX = x + left / 2.0D;
            roundedRect(graphics, emptyCenterX - 13, listTop + 17, 26, 26, 8, alpha(CONTROL, reveal));
            uiCenteredTextInBox(graphics, "+", emptyCenterX - 13, listTop + 17, 26, 26,
                alpha(ACCENT, reveal));
            uiCenteredText(graphics, "No waypoints yet", emptyCenterX, listTop + 54,
                alpha(TEXT, reveal));
            String emptyHelp = left >= 190 ? "Press N or use a button above" : "Press N to create";
            uiCenteredText(graphics, emptyHelp, emptyCenterX, listTop + 70, alpha(MUTED, reveal));
            return;
        }

        enableScissor(graphics, x + 7, listTop, x + left - 5, listBottom);
        for (int index = 0; index < waypoints.size(); index++) {
            Waypoint waypoint = waypoints.get(index);
            // Rows are stacked ROW_HEIGHT apart and moved up by the eased scroll position; rows
            // fully above or below the viewport are skipped before any drawing.
            double rowY = listTop + index * ROW_HEIGHT - listScrollPosition;
            if (rowY + ROW_HEIGHT < listTop || rowY >= listBottom) {
                continue;
            }
            boolean hovered = inside(mouseX, mouseY, x + 7, rowY, left - 13, ROW_HEIGHT - 2);
            // A row is active when it is the same object as the selection or has the same id, so
            // it stays highlighted even if the manager hands back a different instance.
            boolean active = waypoint == selected
                || selected != null && waypoint.id().equals(selected.id());
            float hover = rowHover.getOrDefault(waypoint.id(), 0.0F);
            // Rows enter one after another: row i starts 70 + 32i ms after opening and finishes
            // 230 ms later, so row 3 starts at 166 ms and is fully in at 396 ms.
            float entry = easeOutCubic(clamp((float) ((elapsedMillis(openedAt) - 70.0D - index * 32.0D) / 230.0D)));
            float rowReveal = reveal * entry;
            // The row slides in from 8 units left while entering and moves up to 3 units right on
            // hover; the width shrinks by the same shift so the right edge stays put.
            double rowShift = (1.0F - entry) * -8.0F + hover * 3.0F;
            double rowX = x + 9.0D + rowShift;
            double rowWidth = left - 17.0D - rowShift;
            int rowColor = active ? CONTROL_ACTIVE : blend(PANEL_SOFT, CONTROL_HOVER, hover);
            rect(graphics, rowX, rowY + 1, rowWidth, ROW_HEIGHT - 5, alpha(rowColor, rowReveal));
            // The outline appears only once hover passes 0.02 or on the active row, and then uses
            // at least 0.55 of the row's opacity.
            if (hover > 0.02F || active) {
                outline(graphics, rowX, rowY + 1, rowWidth, ROW_HEIGHT - 5,
                    alpha(active ? 0xFF40434A : LINE, rowReveal * Math.max(hover, 0.55F)));
            }
            if (active) {
                roundedRect(graphics, rowX + 1, rowY + 11, 2, 18, 1, alpha(ACCENT, rowReveal));
            }

            // A known item id is drawn as its item; otherwise a square in the waypoint's own color
            // stands in, with a full alpha byte added to the 24-bit color.
            ItemStack icon = itemStack(waypoint.itemId());
            if (!icon.isEmpty()) {
                drawNativeItem(graphics, icon, x + 16.0D + rowShift, rowY + 13.0D);
            } else {
                roundedRect(graphics, x + 18 + rowShift, rowY + 16, 12, 12, 3,
                    alpha(0xFF000000 | waypoint.color(), rowReveal));
            }
            int titleColor = waypoint.enabled() ? TEXT : 0xFF777983;
            // Name and coordinate text get the row width minus the icon and toggle space, but
            // never less than 12 units.
            int textWidth = Math.max(12, left - 83);
            uiText(graphics, clip(waypoint.name(), textWidth), x + 39 + rowShift, rowY + 8.0D,
                alpha(titleColor, rowReveal));
            uiText(graphics, clip(coordinateSummary(waypoint), textWidth), x + 39 + rowShift,
                rowY + 24.0D, alpha(MUTED, rowReveal));
            // The row toggle's key includes the waypoint id so each row eases on its own;
            // mouseClicked's toggle zone at left - 42, 34 wide, covers it.
            drawSmallToggle(graphics, "waypoint:" + waypoint.id(), x + left - 38 + rowShift,
                rowY + 14, waypoint.enabled(), rowReveal);
        }
        graphics.disableScissor();
        drawScrollbar(graphics, x + left - 5, listTop, listBottom - listTop, reveal);
    }

    /**
     * Draws the editor frame, the "Editing" heading with the name, the visibility badge and
     * toggle, and the tab strip with its sliding underline. With no selection it draws only the
     * frame and a heading.
     */
    private void drawEditorChrome(GuiGraphicsExtractor graphics, int x, int y, int width,
                                  float reveal, int mouseX, int mouseY) {
        int editorX = x + leftWidth() + 17;
        int editorRight = x + width - 14;
        int editorWidth = editorRight - editorX;
        roundedRect(graphics, editorX - 9, y + HEADER_HEIGHT + 7, editorWidth + 17,
            windowHeight() - HEADER_HEIGHT - FOOTER_HEIGHT - 13, 7, alpha(PANEL_SOFT, reveal));
        roundedOutline(graphics, editorX - 9, y + HEADER_HEIGHT + 7, editorWidth + 17,
            windowHeight() - HEADER_HEIGHT - FOOTER_HEIGHT - 13, 7, alpha(LINE_SOFT, reveal));
        if (selected == null) {
            uiText(graphics, "Waypoint editor", editorX, y + 49, alpha(MUTED, reveal));
            return;
        }

        uiText(graphics, "Editing", editorX, y + 49, alpha(MUTED, reveal));
        if (editorWidth >= 250) {
            // The name is shown only when the editor is at least 250 wide, clipped to leave 160
            // units for the badge and toggle.
            uiText(graphics, clip(selected.name(), editorWidth - 160), editorX + 43, y + 49,
                alpha(TEXT, reveal));
        }
        String visibleLabel = selected.enabled() ? "Visible" : "Hidden";
        double labelWidth = uiExactWidth(visibleLabel) + 10.0D;
        double labelX = editorRight - 35.0D - labelWidth;
        roundedRect(graphics, labelX, y + 45, labelWidth, 17, 6,
            alpha(selected.enabled() ? 0xFF242B28 : CONTROL, reveal));
        uiCenteredTextInBox(graphics, visibleLabel, labelX, y + 45, labelWidth, 17,
            alpha(selected.enabled() ? SUCCESS : MUTED, reveal));
        drawSmallToggle(graphics, "selected", editorRight - 27, y + 46, selected.enabled(), reveal);

        int tabY = y + 66;
        roundedRect(graphics, editorX, tabY, editorWidth, TAB_HEIGHT, 7, alpha(CONTROL, reveal));
        roundedOutline(graphics, editorX, tabY, editorWidth, TAB_HEIGHT, 7, alpha(LINE_SOFT, reveal));
        // Tabs split the editor width evenly with a 42-unit floor, and the last tab takes whatever
        // is left so the strip reaches editorRight; with editorWidth 400 the tabs are 133, 133 and
        // 134.
        int tabWidth = Math.max(42, editorWidth / EditorPage.values().length);
        for (int index = 0; index < EditorPage.values().length; index++) {
            EditorPage page = EditorPage.values()[index];
            int tabX = editorX + index * tabWidth;
            int actualWidth = index == EditorPage.values().length - 1 ? editorRight - tabX : tabWidth;
            drawTab(graphics, page.label, tabX, tabY, actualWidth, page == editorPage,
                mouseX, mouseY, reveal);
        }
        // The underline center follows the eased fractional tab index, so it glides between tabs,
        // and is clamped 6 units inside the strip; its width is a quarter of a tab, kept between
        // 10 and 22 units.
        double markerCenter = editorX + tabWidth * (tabIndicatorPosition + 0.5F);
        markerCenter = Math.min(editorRight - 6, Math.max(editorX + 6, markerCenter));
        double markerWidth = Math.min(22.0D, Math.max(10.0D, tabWidth / 4.0D));
        roundedRect(graphics, markerCenter - markerWidth / 2.0D, tabY + TAB_HEIGHT - 3, markerWidth, 2, 1,
            alpha(ACCENT, reveal));
    }

    /**
     * Draws the current page inside a translated pose: shifted by the page slide and up by the
     * editor scroll. The mouse is moved by the opposite offsets so hover tests inside the pages
     * use the same coordinates the pages draw at.
     */
    private void drawEditorContent(GuiGraphicsExtractor graphics, int x, int y, int width,
                                   float reveal, int mouseX, int mouseY) {
        int editorX = x + leftWidth() + 17;
        int editorRight = x + width - 14;
        int editorWidth = editorRight - editorX;
        // Page content fades in over 190 ms after pageChangedAt, sliding 7 units horizontally in
        // the direction of travel and pageTransitionOffset vertically.
        float pageReveal = easeOutCubic(clamp((float) (elapsedMillis(pageChangedAt) / 190.0D)));
        float contentReveal = reveal * pageReveal;
        double transitionX = (1.0F - pageReveal) * 7.0F * pageTransitionDirection;
        double transitionY = pageTransitionOffset();
        int contentMouseX = (int) Math.round(mouseX - transitionX);
        int contentMouseY = (int) Math.round(mouseY - transitionY + editorScrollPosition);
        // Page content starts 13 units below the editor viewport top; mouseClicked and
        // mouseDragged compute the same top, minus the rounded scroll and plus the rounded
        // transition offset.
        int top = y + editorContentOffset() + 13;
        graphics.pose().pushMatrix();
        graphics.pose().translate(px(transitionX), px(transitionY - editorScrollPosition));
        try {
        if (selected == null) {
            roundedRect(graphics, editorX, top, editorWidth, 74, 7, alpha(CONTROL, contentReveal));
            uiText(graphics, "Nothing selected", editorX + 12, top + 13, alpha(TEXT, contentReveal));
            uiText(graphics, "Choose a waypoint on the left or create a new one.",
                editorX + 12, top + 32, alpha(MUTED, contentReveal));
            uiText(graphics, "Tap N for one block; hold N to build a selection.",
                editorX + 12, top + 49, alpha(MUTED, contentReveal));
            return;
        }

        switch (editorPage) {
            case GENERAL -> drawGeneralPage(graphics, editorX, editorRight, editorWidth, top,
                contentReveal, contentMouseX, contentMouseY);
            case APPEARANCE -> drawAppearancePage(graphics, editorX, editorRight, editorWidth, top,
                contentReveal, contentMouseX, contentMouseY);
            case DISPLAY -> drawDisplayPage(graphics, editorX, editorRight, editorWidth, top,
                contentReveal, contentMouseX, contentMouseY);
        }
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * Lays out the name field, three equal coordinate fields and an info pair for dimension and
     * block count; mouseClicked repeats the same offsets (17, 68) for the field hit tests.
     */
    private void drawGeneralPage(GuiGraphicsExtractor graphics, int editorX, int editorRight, int editorWidth,
                                 int top, float reveal, int mouseX, int mouseY) {
        drawSectionLabel(graphics, "Identity", editorX, editorRight, top, reveal);
        int fieldTop = top + 17;
        drawField(graphics, TextField.NAME, "Name", editorX, fieldTop, editorWidth, name,
            reveal, mouseX, mouseY);

        drawSectionLabel(graphics, "Position", editorX, editorRight, fieldTop + 51, reveal);
        int coordinateTop = fieldTop + 68;
        int coordinateGap = 7;
        // Three fields share the width minus two 7-unit gaps; with editorWidth 300 each is (300 -
        // 14) / 3 = 95.
        int coordinateWidth = (editorWidth - coordinateGap * 2) / 3;
        drawField(graphics, TextField.X, "X", editorX, coordinateTop, coordinateWidth,
            xValue, reveal, mouseX, mouseY);
        drawField(graphics, TextField.Y, "Y", editorX + coordinateWidth + coordinateGap, coordinateTop,
            coordinateWidth, yValue, reveal, mouseX, mouseY);
        drawField(graphics, TextField.Z, "Z", editorX + (coordinateWidth + coordinateGap) * 2, coordinateTop,
            coordinateWidth, zValue, reveal, mouseX, mouseY);

        int infoY = coordinateTop + 51;
        drawInfoPair(graphics, editorX, infoY, editorWidth, "Dimension",
            friendlyDimension(selected.dimension()), "Selection",
            selected.blockCount() + (selected.blockCount() == 1 ? " block" : " blocks"), reveal);
    }

    /**
     * Lays out the color wheel on the left, the hex field, brightness bar and palette to its
     * right, then the item field, preview box and "Use held" button. mouseClicked and mouseDragged
     * rebuild these positions from the same helpers.
     */
    private void drawAppearancePage(GuiGraphicsExtractor graphics, int editorX, int editorRight, int editorWidth,
                                    int top, float reveal, int mouseX, int mouseY) {
        drawSectionLabel(graphics, "Highlight color", editorX, editorRight, top, reveal);
        int colorTop = top + 17;
        int wheelSize = colorWheelSize(editorWidth);
        int detailsX = editorX + wheelSize + 14;
        // Details column starts 14 units right of the wheel and is at least 36 wide; the hex field
        // is capped at 112.
        int detailsWidth = Math.max(36, editorRight - detailsX);
        int colorWidth = Math.min(112, detailsWidth);
        drawColorWheel(graphics, editorX, colorTop, wheelSize, reveal);
        drawField(graphics, TextField.COLOR, "Hex", detailsX, colorTop, colorWidth, colorValue,
            reveal, mouseX, mouseY);
        // The small swatch shows the typed hex if it parses, otherwise the saved color of the
        // selection.
        int parsedColor = parseColor(colorValue, selected.color());
        rect(graphics, detailsX + colorWidth - 24, colorTop + 17, 16, 8,
            alpha(0xFF000000 | parsedColor, reveal));
        drawBrightnessBar(graphics, detailsX, colorTop + 47, detailsWidth, reveal);
        drawPalette(graphics, detailsX, editorRight, colorTop + 80, reveal, mouseX, mouseY);

        // The item section starts below whichever is taller, the wheel or the 94 units the details
        // column needs down to the palette, plus 13 units of spacing.
        int worldSectionY = colorTop + Math.max(wheelSize, 94) + 13;
        drawSectionLabel(graphics, "World icon", editorX, editorRight, worldSectionY, reveal);
        int itemTop = worldSectionY + 17;
        int heldWidth = heldButtonWidth(editorWidth);
        int iconBox = itemPreviewWidth(editorWidth);
        int itemGap = 7;
        // The item field takes what is left after the held button, the optional preview box and
        // one or two 7-unit gaps, but never less than 36 units.
        int itemFieldWidth = Math.max(36,
            editorWidth - heldWidth - iconBox - itemGap * (iconBox > 0 ? 2 : 1));
        drawField(graphics, TextField.ITEM, "Item icon", editorX, itemTop, itemFieldWidth, itemValue,
            reveal, mouseX, mouseY);
        int iconX = editorX + itemFieldWidth + itemGap;
        if (iconBox > 0) {
            roundedRect(graphics, iconX, itemTop + 14, iconBox, FIELD_HEIGHT, 5, alpha(CONTROL, reveal));
            roundedOutline(graphics, iconX, itemTop + 14, iconBox, FIELD_HEIGHT, 5, alpha(0xFF353539, reveal));
        }
        drawButton(graphics, editorRight - heldWidth, itemTop + 14, heldWidth, FIELD_HEIGHT, "Use held",
            ACCENT, mouseX, mouseY, reveal);
        ItemStack preview = itemStack(itemValue);
        if (iconBox > 0 && !preview.isEmpty()) {
            // The item is centered in the preview box when the box is wider than 16 units.
            drawNativeItem(graphics, preview, iconX + Math.max(0.0D, (iconBox - 16) / 2.0D), itemTop + 19);
        }
        uiText(graphics, "The selected item appears as a flat icon on the world marker.",
            editorX, itemTop + 49, alpha(MUTED, reveal));
    }

    /**
     * Three toggle rows for visibility, name text and distance, then an info pair for block count
     * and scope; mouseClicked checks rows at top + 18, + 55 and + 92, each 31 tall, matching
     * these.
     */
    private void drawDisplayPage(GuiGraphicsExtractor graphics, int editorX, int editorRight, int editorWidth,
                                 int top, float reveal, int mouseX, int mouseY) {
        drawSectionLabel(graphics, "Marker visibility", editorX, editorRight, top, reveal);
        drawSettingRow(graphics, "Visible", "Render this waypoint in the world", editorX,
            top + 18, editorWidth, selected.enabled(), reveal, mouseX, mouseY);
        drawSettingRow(graphics, "Name text", "Show the waypoint name beside its icon", editorX,
            top + 55, editorWidth, selected.showText(), reveal, mouseX, mouseY);
        drawSettingRow(graphics, "Distance", "Show the distance from your position", editorX,
            top + 92, editorWidth, selected.showDistance(), reveal, mouseX, mouseY);
        drawInfoPair(graphics, editorX, top + 138, editorWidth, "Centered on",
            selected.blockCount() == 1 ? "selected block" : selected.blockCount() + " selected blocks",
            "Scope", friendlyScope(selected.scope()), reveal);
    }

    /**
     * Draws a labelled text box whose input area starts 14 units below the label. Long values show
     * only their tail, and the caret blinks while the field has focus.
     */
    private void drawField(GuiGraphicsExtractor graphics, TextField field, String label, int x, int y,
                           int width, String value, float reveal, int mouseX, int mouseY) {
        boolean focused = field == activeField;
        boolean hovered = inside(mouseX, mouseY, x, y + 14, width, FIELD_HEIGHT);
        // A focused field keeps its hover highlight even when the mouse is elsewhere.
        float hover = animatedField(field, hovered || focused);
        // The focus glow pulses with a sine of the frame time, so focusPulse moves between 0.24
        // and 1.0.
        float focusPulse = focused
            ? 0.62F + 0.38F * (float) Math.sin(frameNow / 190000000.0D)
            : 0.0F;
        uiText(graphics, label, x + 1, y, alpha(MUTED, reveal));
        if (focused) {
            roundedRect(graphics, x - 2, y + 12, width + 4, 30, 7,
                alpha(ACCENT, reveal * (0.08F + focusPulse * 0.05F)));
        }
        roundedRect(graphics, x, y + 14, width, FIELD_HEIGHT, 5,
            alpha(blend(CONTROL, CONTROL_HOVER, hover * 0.78F), reveal));
        roundedOutline(graphics, x, y + 14, width, FIELD_HEIGHT, 5,
            alpha(focused ? blend(LINE, ACCENT, 0.72F + focusPulse * 0.18F)
                : blend(LINE, 0xFF44474E, hover), reveal));
        if (focused) {
            roundedRect(graphics, x + 7, y + 14 + FIELD_HEIGHT - 2, width - 14, 1, 1,
                alpha(ACCENT, reveal * (0.65F + focusPulse * 0.25F)));
        }

        // Leading characters are dropped until the text fits 16 units less than the field width,
        // so the end being typed stays visible.
        String display = visibleTail(value, width - 16);
        uiText(graphics, display, x + 8, y + 22, alpha(TEXT, reveal));
        // The caret shows during even 480 ms periods of frameNow and hides during odd ones.
        if (focused && ((frameNow / 480000000L) & 1L) == 0L) {
            // The caret index is shifted by the number of hidden leading characters: a 20-char
            // value showing its last 12 with cursor 15 draws the caret after 15 - 8 = 7 visible
            // chars; the result is clamped to the visible text.
            int visibleCursor = Math.max(0, Math.min(display.length(), cursor - Math.max(0,
                value.length() - display.length())));
            double caretX = x + 8.0D + uiExactWidth(display.substring(0, visibleCursor));
            rect(graphics, caretX, y + 20, 1, 13, alpha(0xFFE8E9EF, reveal));
        }
    }

    /**
     * Writes a section heading and runs a 1-unit rule from 8 units past the text to the right
     * edge; the rule's width is floored at 0 when the text is wider than the space.
     */
    private void drawSectionLabel(GuiGraphicsExtractor graphics, String label, int x, int right, int y,
                                  float reveal) {
        uiText(graphics, label, x, y, alpha(MUTED, reveal));
        double lineX = x + uiExactWidth(label) + 8.0D;
        roundedRect(graphics, lineX, y + 5, Math.max(0, right - lineX), 1, 1, alpha(LINE_SOFT, reveal));
    }

    /**
     * Splits the width into two cards with a 7-unit gap; the second card takes the remainder, so
     * an odd width is not short by one unit.
     */
    private void drawInfoPair(GuiGraphicsExtractor graphics, int x, int y, int width, String firstLabel,
                              String firstValue, String secondLabel, String secondValue, float reveal) {
        int gap = 7;
        int cardWidth = Math.max(1, (width - gap) / 2);
        drawInfoCard(graphics, x, y, cardWidth, firstLabel, firstValue, reveal);
        drawInfoCard(graphics, x + cardWidth + gap, y, width - cardWidth - gap, secondLabel,
            secondValue, reveal);
    }

    /**
     * A 35-tall card with a muted label and a value line, both clipped to the card width minus
     * padding with an 8-unit floor.
     */
    private void drawInfoCard(GuiGraphicsExtractor graphics, int x, int y, int width, String label,
                              String value, float reveal) {
        roundedRect(graphics, x, y + 1, width, 35, 5, alpha(CONTROL, reveal));
        roundedOutline(graphics, x, y + 1, width, 35, 5, alpha(LINE_SOFT, reveal));
        uiText(graphics, clip(label, Math.max(8, width - 16)), x + 8, y + 7, alpha(MUTED, reveal));
        uiText(graphics, clip(value, Math.max(8, width - 16)), x + 8, y + 21, alpha(TEXT, reveal));
    }

    /**
     * A 31-tall clickable row; hover moves it up to 2 units right. The description is drawn only
     * when the row is at least 210 wide, and the toggle sits 33 units in from the right edge.
     */
    private void drawSettingRow(GuiGraphicsExtractor graphics, String label, String description,
                                int x, int y, int width, boolean enabled, float reveal, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, x, y, width, 31);
        float hover = animatedControl("setting:" + label, hovered, 12.0F);
        double shift = hover * 2.0F;
        rect(graphics, x + shift, y, width - shift, 31, alpha(blend(CONTROL, CONTROL_HOVER, hover), reveal));
        outline(graphics, x + shift, y, width - shift, 31,
            alpha(blend(LINE_SOFT, 0xFF44474D, hover), reveal));
        double settingTextY = y + 11.0D;
        uiText(graphics, clip(label, Math.max(10, width - 46)), x + 8, settingTextY, alpha(TEXT, reveal));
        if (width >= 210) {
            uiText(graphics, clip(description, Math.max(10, width - 128)), x + 84,
                settingTextY, alpha(MUTED, reveal));
        }
        drawSmallToggle(graphics, "setting:" + label, x + width - 33, y + 9, enabled, reveal);
    }

    /**
     * Draws one tab; the active tab always has a full fill, while others fill in with their hover
     * progress.
     */
    private void drawTab(GuiGraphicsExtractor graphics, String label, int x, int y, int width,
                         boolean active, int mouseX, int mouseY, float reveal) {
        boolean hovered = inside(mouseX, mouseY, x, y, width, TAB_HEIGHT);
        // The label is mapped back to its page to key the tabHover map; if no page matches, hover
        // switches instantly instead of easing.
        EditorPage page = pageForLabel(label);
        float hover = page == null ? (hovered ? 1.0F : 0.0F)
            : animateMap(tabHover, page, hovered || active, 11.0F);
        if (active || hover > 0.01F) {
            rect(graphics, x + 2, y + 2, width - 4, TAB_HEIGHT - 4,
                alpha(active ? CONTROL_ACTIVE : CONTROL_HOVER, reveal * (active ? 1.0F : hover)));
        }
        uiCenteredTextInBox(graphics, label, x, y, width, TAB_HEIGHT,
            alpha(active ? TEXT : blend(MUTED, TEXT, hover * 0.7F), reveal));
    }

    /**
     * Swatches are 13 units square, 18 apart, and only as many as paletteCount says will fit;
     * mouseClicked uses the same spacing.
     */
    private void drawPalette(GuiGraphicsExtractor graphics, int x, int right, int y, float reveal,
                             int mouseX, int mouseY) {
        for (int index = 0; index < paletteCount(x, right); index++) {
            int swatchX = x + index * 18;
            boolean hovered = inside(mouseX, mouseY, swatchX, y, 13, 13);
            float hover = animatedControl("swatch:" + index, hovered, 14.0F);
            // The swatch starts with a 1-unit inset and grows to full size as hover rises.
            double inset = 1.0D - easeOutCubic(hover);
            rect(graphics, swatchX + inset, y + inset, 13 - inset * 2.0D, 13 - inset * 2.0D,
                alpha(0xFF000000 | PALETTE[index], reveal));
            // A swatch is outlined when hovered or when the hex text parses to exactly its color;
            // the -1 fallback never equals a 24-bit swatch, so unparsable text outlines none.
            if (hovered || parseColor(colorValue, -1) == PALETTE[index]) {
                outline(graphics, swatchX - 2, y - 2, 17, 17, alpha(0xFFE7E8EE, reveal * Math.max(0.65F, hover)));
            }
        }
    }

    /**
     * Draws the wheel texture in a round frame and places a cursor from the current hex color: hue
     * gives the angle and saturation the distance from the center.
     */
    private void drawColorWheel(GuiGraphicsExtractor graphics, int x, int y, int size, float reveal) {
        int parsedColor = parseColor(colorValue, selected == null ? 0x7788FF : selected.color());
        float[] hsv = rgbToHsv(parsedColor);
        float radius = size / 2.0F;
        float centerX = x + radius;
        float centerY = y + radius;

        roundedRect(graphics, x + 2, y + 4, size, size, radius, alpha(0x59000000, reveal));
        roundedRect(graphics, x - 2, y - 2, size + 4, size + 4, radius + 2, alpha(CONTROL, reveal));
        InftyColorWheelTexture.draw(graphics, px(x), px(y), px(size), px(size), reveal);
        roundedOutline(graphics, x - 1, y - 1, size + 2, size + 2, radius + 1, alpha(0xFF45484F, reveal));

        // The cursor is placed at angle hue * 2 pi and distance saturation * (radius - 2) from the
        // center; updateColorFromWheel turns a point back into hue and saturation with atan2 and a
        // length.
        double cursorAngle = hsv[0] * Math.PI * 2.0D;
        double cursorX = centerX + Math.cos(cursorAngle) * hsv[1] * (radius - 2.0F);
        double cursorY = centerY + Math.sin(cursorAngle) * hsv[1] * (radius - 2.0F);
        roundedRect(graphics, cursorX - 4, cursorY - 4, 9, 9, 4, alpha(0xD9000000, reveal));
        roundedRect(graphics, cursorX - 2, cursorY - 2, 5, 5, 2, alpha(0xFFF2F2F3, reveal));
    }

    /**
     * Shows brightness as a percentage and a bar with a gradient for the current hue and
     * saturation; the cursor sits at x + brightness * (width - 1), the mapping that
     * updateBrightness reverses.
     */
    private void drawBrightnessBar(GuiGraphicsExtractor graphics, int x, int y, int width, float reveal) {
        int parsedColor = parseColor(colorValue, selected == null ? 0x7788FF : selected.color());
        float[] hsv = rgbToHsv(parsedColor);
        String valueLabel = Math.round(hsv[2] * 100.0F) + "%";
        uiText(graphics, "Brightness", x, y, alpha(MUTED, reveal));
        uiText(graphics, valueLabel, x + Math.max(0.0D, width - uiExactWidth(valueLabel)), y, alpha(MUTED, reveal));

        int barY = y + 14;
        int barHeight = 9;
        rect(graphics, x, barY, width, barHeight, alpha(CONTROL, reveal));
        int innerWidth = Math.max(0, width - 4);
        // The bar is drawn from the color at full brightness, so only its darkness changes across
        // it.
        InftyColorWheelTexture.drawHorizontalValueBar(graphics, px(x + 2), px(barY + 2), px(innerWidth), px(barHeight - 4),
            hsvToRgb(hsv[0], hsv[1], 1.0F), reveal);
        outline(graphics, x, barY, width, barHeight, alpha(LINE, reveal));

        double cursorX = x + hsv[2] * Math.max(0, width - 1);
        rect(graphics, cursorX - 3, barY - 3, 7, barHeight + 6, alpha(0xD9000000, reveal));
        rect(graphics, cursorX - 1, barY - 1, 3, barHeight + 2, alpha(0xFFF2F2F3, reveal));
    }

    /**
     * Shows the timed notice or a default hint on the left, and Delete and Save buttons on the
     * right only when something is selected.
     */
    private void drawFooter(GuiGraphicsExtractor graphics, int x, int y, int width, int height, float reveal,
                            int mouseX, int mouseY) {
        int footerY = y + height - FOOTER_HEIGHT;
        rect(graphics, x + 14, footerY, width - 28, 1, alpha(LINE_SOFT, reveal));
        roundedRect(graphics, x + 7, footerY + 2, width - 14, FOOTER_HEIGHT - 8, 6,
            alpha(PANEL_ALT, reveal));

        // A notice replaces the hint until noticeUntil; an empty notice always shows the hint.
        String status = !notice.isEmpty() && frameNow < noticeUntil
            ? notice : "N creates selections on the block beneath you";
        int statusColor = !notice.isEmpty() && frameNow < noticeUntil ? noticeColor : MUTED;
        // With a selection the status line is limited to the list width so it does not run under
        // the buttons.
        int statusWidth = selected == null ? width - 24 : Math.max(10, leftWidth() - 24);
        uiText(graphics, clip(status, statusWidth), x + 12, footerY + 12, alpha(statusColor, reveal));

        if (selected != null) {
            int editorX = x + leftWidth() + 17;
            int editorRight = x + width - 14;
            // Delete is a third of the editor width between 48 and 70, and Save fills the rest
            // between 66 and 104; with editorWidth 400 they are 70 and 104, both right-aligned
            // with a 7-unit gap. mouseClicked repeats this arithmetic.
            int deleteWidth = Math.min(70, Math.max(48, (editorRight - editorX - 7) / 3));
            int saveWidth = Math.min(104, Math.max(66, editorRight - editorX - deleteWidth - 7));
            int saveX = editorRight - saveWidth;
            int deleteX = saveX - deleteWidth - 7;
            drawButton(graphics, deleteX, footerY + 5, deleteWidth, 22, "Delete",
                DANGER, mouseX, mouseY, reveal);
            drawButton(graphics, saveX, footerY + 5, saveWidth, 22, "Save changes",
                ACCENT, mouseX, mouseY, reveal);
        }
    }

    /**
     * Draws a button that rises by up to one unit on hover, with a shadow offset by (2, 3); fill,
     * outline and text blend further toward the accent color as hover grows.
     */
    private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height,
                            String label, int accent, int mouseX, int mouseY, float reveal) {
        boolean hovered = inside(mouseX, mouseY, x, y, width, height);
        // The hover key includes label and position, so two buttons with the same label in
        // different places animate apart.
        float hover = animatedControl("button:" + label + ":" + x + ":" + y, hovered, 15.0F);
        double lift = easeOutCubic(hover);
        double buttonY = y - lift;
        rect(graphics, x + 2, buttonY + 3.0D, width, height,
            alpha(0x44000000, reveal * (0.72F + hover * 0.28F)));
        rect(graphics, x, buttonY, width, height, alpha(blend(CONTROL, accent, 0.08F + hover * 0.20F), reveal));
        outline(graphics, x, buttonY, width, height, alpha(blend(LINE, accent, 0.24F + hover * 0.62F), reveal));
        uiCenteredTextInBox(graphics, label, x, buttonY, width, height, alpha(blend(0xFFD7D8DE, 0xFFFFFFFF, hover), reveal));
    }

    /**
     * Draws a 25 by 13 switch whose thumb slides 12 units as the eased progress goes from 0 to 1;
     * while on, the track color pulses slightly over time.
     */
    private void drawSmallToggle(GuiGraphicsExtractor graphics, String key, double x, double y, boolean enabled, float reveal) {
        float progress = animateToggle(key, enabled);
        float pulse = enabled
            ? 0.5F + 0.5F * (float) Math.sin(frameNow / 470000000.0D)
            : 0.0F;
        int enabledColor = blend(0xFF676A70, ACCENT, 0.72F + pulse * 0.12F);
        int color = blend(0xFF3B3D42, enabledColor, easeOutCubic(progress));
        rect(graphics, x, y, 25, 13, alpha(color, reveal));
        outline(graphics, x, y, 25, 13, alpha(blend(0xFF4A4C51, 0xFFCCCDD1, progress), reveal * 0.55F));
        double thumbX = x + 2.0D + easeOutCubic(progress) * 12.0D;
        rect(graphics, thumbX + 1, y + 3, 9, 9, alpha(0x50000000, reveal));
        rect(graphics, thumbX, y + 2, 9, 9, alpha(0xFFF4F4F6, reveal));
    }

    /**
     * Draws a clipped label with a small toggle at the right end of the given width.
     */
    private void drawLabeledToggle(GuiGraphicsExtractor graphics, String label, int x, int y, int width,
                                   boolean enabled, float reveal) {
        uiText(graphics, clip(label, Math.max(12, width - 33)), x, y + 2, alpha(MUTED, reveal));
        drawSmallToggle(graphics, "labeled:" + label, x + width - 25, y, enabled, reveal);
    }

    /**
     * Draws the list scrollbar only when the rows are taller than the viewport; thumb height
     * follows the visible fraction with an 18-unit floor, so a 200-tall viewport over 440 units of
     * rows gets a 90.9-tall thumb.
     */
    private void drawScrollbar(GuiGraphicsExtractor graphics, int x, int y, int height, float reveal) {
        int contentHeight = screenWaypoints().size() * ROW_HEIGHT;
        if (contentHeight <= height) {
            return;
        }
        double thumbHeight = Math.max(18.0D, height * (height / (double) contentHeight));
        // Max is kept at least 1 so the ratio below never divides by zero.
        int max = Math.max(1, maxListScroll());
        double thumbY = y + (height - thumbHeight) * (listScrollPosition / max);
        rect(graphics, x - 1, y, 3, height, alpha(0xFF222429, reveal));
        rect(graphics, x - 1, thumbY, 3, thumbHeight, alpha(0xFF777A81, reveal));
    }

    /**
     * Same thumb arithmetic for the editor, where the content height is rebuilt as the viewport
     * plus maxEditorScroll.
     */
    private void drawEditorScrollbar(GuiGraphicsExtractor graphics, int x, int y, int height, float reveal) {
        int max = maxEditorScroll();
        if (max <= 0 || height <= 0 || selected == null) {
            return;
        }
        int contentHeight = height + max;
        double thumbHeight = Math.max(18.0D, height * (height / (double) contentHeight));
        double thumbY = y + (height - thumbHeight) * (editorScrollPosition / max);
        rect(graphics, x - 1, y, 3, height, alpha(0xFF222429, reveal));
        rect(graphics, x - 1, thumbY, 3, thumbHeight, alpha(0xFF777A81, reveal));
    }

    /**
     * Hit-tests a left click against the layout in drawing order: close, global toggle, add
     * buttons, list rows, footer buttons, the selection toggle, tabs, and then the current page's
     * controls. Every left click is consumed, and a click that hits no control clears text focus.
     * Coordinates are converted with the same render scale used for drawing.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() != 0) {
            return super.mouseClicked(event, doubleClick);
        }
        float renderScale = uiRenderScale();
        double mouseX = InftyUiResolution.point(event.x(), renderScale);
        double mouseY = InftyUiResolution.point(event.y(), renderScale);
        int x = windowX();
        int y = windowY();
        int width = windowWidth();
        int height = windowHeight();
        int left = leftWidth();

        if (inside(mouseX, mouseY, x + width - 29, y + 8, 20, 20)) {
            returnToParent();
            return true;
        }
        // This zone spans from 58 units left of the global toggle to past its right side, so
        // clicking the "Enabled" text also flips it.
        int enabledToggleX = x + width - 68;
        if (inside(mouseX, mouseY, enabledToggleX - 58, y + 7, 86, TAB_HEIGHT)) {
            WaypointManager.setEnabled(!WaypointManager.isEnabled());
            return true;
        }

        int buttonWidth = (left - 32) / 2;
        if (inside(mouseX, mouseY, x + 10, y + 65, buttonWidth, 24)) {
            addHere(false);
            return true;
        }
        if (inside(mouseX, mouseY, x + 16 + buttonWidth, y + 65, buttonWidth, 24)) {
            addHere(true);
            return true;
        }

        List<Waypoint> waypoints = screenWaypoints();
        // The row index comes from the scrolled offset: with the list scrolled 30 units, a click
        // 20 units below listTop gives floor(50 / 44) = 1.
        if (inside(mouseX, mouseY, x + 7, listTop(), left - 12, listBottom() - listTop())) {
            int index = (int) Math.floor((mouseY - listTop() + listScrollPosition) / ROW_HEIGHT);
            if (index >= 0 && index < waypoints.size()) {
                Waypoint waypoint = waypoints.get(index);
                int rowY = listTop() + index * ROW_HEIGHT - Math.round(listScrollPosition);
                // The rightmost 42 units of a row, 10 to 34 units down, flip that waypoint's
                // enabled flag and save it without selecting it; anywhere else on the row selects
                // it.
                if (inside(mouseX, mouseY, x + left - 42, rowY + 10, 34, 24)) {
                    waypoint.setEnabled(!waypoint.enabled());
                    WaypointManager.update(waypoint);
                } else {
                    select(waypoint);
                }
                return true;
            }
        }

        // With nothing selected there are no footer or editor controls to hit.
        if (selected == null) {
            activeField = null;
            return true;
        }

        int editorX = x + left + 17;
        int editorRight = x + width - 14;
        int editorWidth = editorRight - editorX;
        int footerY = y + height - FOOTER_HEIGHT;
        int deleteWidth = Math.min(70, Math.max(48, (editorRight - editorX - 7) / 3));
        int saveWidth = Math.min(104, Math.max(66, editorRight - editorX - deleteWidth - 7));
        int saveX = editorRight - saveWidth;
        int deleteX = saveX - deleteWidth - 7;
        if (inside(mouseX, mouseY, deleteX, footerY + 5, deleteWidth, 22)) {
            deleteSelected();
            return true;
        }
        if (inside(mouseX, mouseY, saveX, footerY + 5, saveWidth, 22)) {
            applyEdits();
            return true;
        }

        // A 38 by 24 zone around the visibility toggle in the editor heading.
        if (inside(mouseX, mouseY, editorRight - 34, y + 42, 38, 24)) {
            selected.setEnabled(!selected.enabled());
            WaypointManager.update(selected);
            return true;
        }

        int tabY = y + 66;
        int tabWidth = Math.max(42, editorWidth / EditorPage.values().length);
        for (int index = 0; index < EditorPage.values().length; index++) {
            int tabX = editorX + index * tabWidth;
            int actualWidth = index == EditorPage.values().length - 1 ? editorRight - tabX : tabWidth;
            if (inside(mouseX, mouseY, tabX, tabY, actualWidth, TAB_HEIGHT)) {
                setEditorPage(EditorPage.values()[index]);
                return true;
            }
        }

        // Clicks outside the editor viewport, such as on the panel border, just drop focus.
        int editorViewportHeight = height - FOOTER_HEIGHT - editorContentOffset();
        if (!inside(mouseX, mouseY, x + left + 1, y + editorContentOffset(),
            width - left - 2, editorViewportHeight)) {
            activeField = null;
            return true;
        }

        // Page top must match drawEditorContent: scroll moves content up and the page slide moves
        // it down, both rounded to whole units.
        int top = y + editorContentOffset() + 13 - Math.round(editorScrollPosition)
            + (int) Math.round(pageTransitionOffset());
        switch (editorPage) {
            case GENERAL -> {
                int fieldTop = top + 17;
                if (activateField(TextField.NAME, mouseX, mouseY, editorX, fieldTop, editorWidth)) {
                    return true;
                }
                int coordinateTop = fieldTop + 68;
                int coordinateGap = 7;
                int coordinateWidth = (editorWidth - coordinateGap * 2) / 3;
                if (activateField(TextField.X, mouseX, mouseY, editorX, coordinateTop, coordinateWidth)
                    || activateField(TextField.Y, mouseX, mouseY, editorX + coordinateWidth + coordinateGap, coordinateTop, coordinateWidth)
                    || activateField(TextField.Z, mouseX, mouseY, editorX + (coordinateWidth + coordinateGap) * 2, coordinateTop, coordinateWidth)) {
                    return true;
                }
            }
            case APPEARANCE -> {
                int colorTop = top + 17;
                int wheelSize = colorWheelSize(editorWidth);
                int detailsX = editorX + wheelSize + 14;
                int detailsWidth = Math.max(36, editorRight - detailsX);
                int colorWidth = Math.min(112, detailsWidth);
                // A press inside the circle starts a wheel drag and applies the color at once;
                // mouseDragged continues the drag while the button is held.
                if (insideColorWheel(mouseX, mouseY, editorX, colorTop, wheelSize)) {
                    colorWheelDragging = true;
                    brightnessDragging = false;
                    activeField = null;
                    updateColorFromWheel(mouseX, mouseY, editorX, colorTop, wheelSize);
                    return true;
                }
                // The hit zone is 13 tall, taller than the 9-unit bar drawn at colorTop + 61, to
                // make it easier to grab.
                if (inside(mouseX, mouseY, detailsX, colorTop + 61, detailsWidth, 13)) {
                    brightnessDragging = true;
                    colorWheelDragging = false;
                    activeField = null;
                    updateBrightness(mouseX, detailsX, detailsWidth);
                    return true;
                }
                if (activateField(TextField.COLOR, mouseX, mouseY, detailsX, colorTop, colorWidth)) {
                    return true;
                }
                int paletteX = detailsX;
                for (int index = 0; index < paletteCount(paletteX, editorRight); index++) {
                    if (inside(mouseX, mouseY, paletteX + index * 18, colorTop + 80, 13, 13)) {
                        // A palette pick rewrites only the hex buffer; the waypoint keeps its
                        // color until Save.
                        colorValue = String.format(Locale.ROOT, "#%06X", PALETTE[index]);
                        activeField = null;
                        return true;
                    }
                }
                // 30 equals the 13-unit gap plus the 17-unit section heading used in
                // drawAppearancePage.
                int itemTop = colorTop + Math.max(wheelSize, 94) + 30;
                int heldWidth = heldButtonWidth(editorWidth);
                int iconBox = itemPreviewWidth(editorWidth);
                int itemGap = 7;
                int itemFieldWidth = Math.max(36,
                    editorWidth - heldWidth - iconBox - itemGap * (iconBox > 0 ? 2 : 1));
                if (activateField(TextField.ITEM, mouseX, mouseY, editorX, itemTop, itemFieldWidth)) {
                    return true;
                }
                if (inside(mouseX, mouseY, editorRight - heldWidth, itemTop + 14, heldWidth, FIELD_HEIGHT)) {
                    useHeldItem();
                    return true;
                }
            }
            case DISPLAY -> {
                // Display rows apply at once and save through WaypointManager.update, unlike the
                // text buffers, which wait for Save.
                if (inside(mouseX, mouseY, editorX, top + 18, editorWidth, 31)) {
                    selected.setEnabled(!selected.enabled());
                    WaypointManager.update(selected);
                    return true;
                }
                if (inside(mouseX, mouseY, editorX, top + 55, editorWidth, 31)) {
                    selected.setShowText(!selected.showText());
                    WaypointManager.update(selected);
                    return true;
                }
                if (inside(mouseX, mouseY, editorX, top + 92, editorWidth, 31)) {
                    selected.setShowDistance(!selected.showDistance());
                    WaypointManager.update(selected);
                    return true;
                }
            }
        }
        activeField = null;
        return true;
    }

    /**
     * Continues a wheel or brightness drag started in mouseClicked, rebuilding the editor geometry
     * the same way so the color follows the pointer; any other drag goes to the base screen.
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (event.button() == 0 && selected != null && editorPage == EditorPage.APPEARANCE
            && (colorWheelDragging || brightnessDragging)) {
            float renderScale = uiRenderScale();
            double mouseX = InftyUiResolution.point(event.x(), renderScale);
            double mouseY = InftyUiResolution.point(event.y(), renderScale);
            int editorX = windowX() + leftWidth() + 17;
            int editorRight = windowX() + windowWidth() - 14;
            int editorWidth = editorRight - editorX;
            int top = windowY() + editorContentOffset() + 13 - Math.round(editorScrollPosition)
                + (int) Math.round(pageTransitionOffset());
            int colorTop = top + 17;
            int wheelSize = colorWheelSize(editorWidth);
            if (colorWheelDragging) {
                updateColorFromWheel(mouseX, mouseY, editorX, colorTop, wheelSize);
            } else {
                int detailsX = editorX + wheelSize + 14;
                updateBrightness(mouseX, detailsX, Math.max(36, editorRight - detailsX));
            }
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    /**
     * Releasing any button ends both drag modes before the base screen handles the event.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        colorWheelDragging = false;
        brightnessDragging = false;
        return super.mouseReleased(event);
    }

    /**
     * Scrolls whichever pane is under the pointer by 35 units per wheel step, clamped to that
     * pane's limit; a positive vertical amount reduces the target, moving the content down. The
     * eased position catches up in updateAnimations.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        float renderScale = uiRenderScale();
        double uiMouseX = InftyUiResolution.point(mouseX, renderScale);
        double uiMouseY = InftyUiResolution.point(mouseY, renderScale);
        if (inside(uiMouseX, uiMouseY, windowX() + 5, listTop(), leftWidth() - 8, listBottom() - listTop()) && verticalAmount != 0.0D) {
            listScrollTarget = clampInt(listScrollTarget - (int) Math.round(verticalAmount * 35.0D),
                0, maxListScroll());
            return true;
        }
        if (inside(uiMouseX, uiMouseY, windowX() + leftWidth() + 1, windowY() + editorContentOffset(),
            windowWidth() - leftWidth() - 2, windowHeight() - FOOTER_HEIGHT - editorContentOffset()) && verticalAmount != 0.0D) {
            editorScrollTarget = clampInt(editorScrollTarget - (int) Math.round(verticalAmount * 35.0D),
                0, maxEditorScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * While a field has focus, keys edit the buffer; otherwise everything except key 256 goes to
     * the base screen.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        // Key 256 first drops text focus; only when no field has focus does it close the screen.
        if (event.key() == 256) {
            if (activeField != null) {
                activeField = null;
            } else {
                returnToParent();
            }
            return true;
        }
        if (activeField == null) {
            return super.keyPressed(event);
        }

        // Key 258 moves focus to the next field on the page, or to the previous one with shift
        // held, and puts the caret at the end.
        if (event.key() == 258) {
            activeField = cycleField(activeField, event.hasShiftDown() ? -1 : 1);
            cursor = fieldValue(activeField).length();
            return true;
        }
        // Keys 257 and 335 save all buffers and then drop focus, even when validation fails and a
        // notice is shown.
        if (event.key() == 257 || event.key() == 335) {
            applyEdits();
            activeField = null;
            return true;
        }
        // Pasted text goes through insertText, so it is filtered and cut to the field's length
        // limit like typed text.
        if (event.isPaste() && minecraft != null) {
            insertText(minecraft.keyboardHandler.getClipboard());
            return true;
        }
        if (event.isCopy() && minecraft != null) {
            // Copy takes the whole focused value, not a selection.
            minecraft.keyboardHandler.setClipboard(fieldValue(activeField));
            return true;
        }

        String value = fieldValue(activeField);
        switch (event.key()) {
            // Deletes the char before the caret and moves the caret back; does nothing at position
            // 0.
            case 259 -> {
                if (cursor > 0) {
                    setFieldValue(activeField, value.substring(0, cursor - 1) + value.substring(cursor));
                    cursor--;
                }
                return true;
            }
            // Deletes the char at the caret, leaving the caret where it is.
            case 261 -> {
                if (cursor < value.length()) {
                    setFieldValue(activeField, value.substring(0, cursor) + value.substring(cursor + 1));
                }
                return true;
            }
            // Keys 263 and 262 move the caret one char left or right within the value; 268 and 269
            // jump to its start and end.
            case 263 -> {
                cursor = Math.max(0, cursor - 1);
                return true;
            }
            case 262 -> {
                cursor = Math.min(value.length(), cursor + 1);
                return true;
            }
            case 268 -> {
                cursor = 0;
                return true;
            }
            case 269 -> {
                cursor = value.length();
                return true;
            }
            default -> {
                return super.keyPressed(event);
            }
        }
    }

    /**
     * Typed characters go into the focused field; with no focus, typing falls through to the base
     * screen.
     */
    @Override
    public boolean charTyped(CharacterEvent event) {
        if (activeField != null && event.isAllowedChatCharacter()) {
            insertText(event.codepointAsString());
            return true;
        }
        return super.charTyped(event);
    }

    /**
     * Closing by any route goes through returnToParent so the save and the screen switch happen
     * once.
     */
    public void onClose() {
        returnToParent();
    }

    /**
     * True while a text field has keyboard focus.
     */
    public boolean isEditingText() {
        return activeField != null;
    }

    /**
     * Reports this as a pausing screen to the base Screen API.
     */
    public boolean isPauseScreen() {
        return true;
    }

    /**
     * True when the point lies within the circle inscribed in the size-by-size square at (x, y),
     * border included.
     */
    private static boolean insideColorWheel(double mouseX, double mouseY, int x, int y, int size) {
        double radius = size / 2.0D;
        double dx = mouseX - (x + radius);
        double dy = mouseY - (y + radius);
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * Turns a point into hue and saturation: the offset from the center is divided by the radius,
     * its length is the saturation and atan2 the hue. Points outside the circle are pulled onto
     * the rim, so dragging past the edge keeps full saturation along the same angle. Brightness is
     * kept from the current color.
     */
    private void updateColorFromWheel(double mouseX, double mouseY, int x, int y, int size) {
        float radius = size / 2.0F;
        float dx = (float) ((mouseX - (x + radius)) / radius);
        float dy = (float) ((mouseY - (y + radius)) / radius);
        float saturation = (float) Math.sqrt(dx * dx + dy * dy);
        if (saturation > 1.0F) {
            dx /= saturation;
            dy /= saturation;
            saturation = 1.0F;
        }
        // atan2 gives -pi..pi, so dividing by 2 pi and adding 1 to negatives yields a hue in 0..1;
        // a point straight above the center (dx 0, dy -1) gives -0.25 and then 0.75.
        float hue = (float) (Math.atan2(dy, dx) / (Math.PI * 2.0D));
        if (hue < 0.0F) {
            hue += 1.0F;
        }
        int fallback = selected == null ? 0x7788FF : selected.color();
        float brightness = rgbToHsv(parseColor(colorValue, fallback))[2];
        // A near-black color would make every wheel pick black again, so brightness below 0.04 is
        // reset to full.
        if (brightness < 0.04F) {
            brightness = 1.0F;
        }
        setPickedColor(hsvToRgb(hue, saturation, brightness));
    }

    /**
     * Maps the pointer across the bar to brightness 0..1 while keeping hue and saturation: with x
     * = 100 and width 101, mouseX 150 gives 50 / 100 = 0.5.
     */
    private void updateBrightness(double mouseX, int x, int width) {
        int fallback = selected == null ? 0x7788FF : selected.color();
        float[] hsv = rgbToHsv(parseColor(colorValue, fallback));
        float brightness = clamp((float) ((mouseX - x) / Math.max(1.0D, width - 1.0D)));
        setPickedColor(hsvToRgb(hsv[0], hsv[1], brightness));
    }

    /**
     * Wheel and bar picks write "#RRGGBB" text and drop focus, so the hex field shows the new
     * value instead of a caret in stale text.
     */
    private void setPickedColor(int rgb) {
        colorValue = String.format(Locale.ROOT, "#%06X", rgb & 0xFFFFFF);
        activeField = null;
    }

    /**
     * Converts 24-bit RGB to {hue, saturation, value}, each in 0..1; gray gives hue 0 and black
     * saturation 0. For 0x00FF00 green is the maximum, the hue is (0 - 0) / 1 + 2 = 2, and
     * dividing by 6 gives 1/3.
     */
    private static float[] rgbToHsv(int rgb) {
        float red = ((rgb >> 16) & 0xFF) / 255.0F;
        float green = ((rgb >> 8) & 0xFF) / 255.0F;
        float blue = (rgb & 0xFF) / 255.0F;
        float maximum = Math.max(red, Math.max(green, blue));
        float minimum = Math.min(red, Math.min(green, blue));
        float delta = maximum - minimum;
        float hue;
        if (delta <= 0.00001F) {
            hue = 0.0F;
        } else if (maximum == red) {
            // In the red sector the result can be negative, for example when blue exceeds green;
            // after dividing by 6 the negative hue is wrapped into 0..1 below.
            hue = ((green - blue) / delta) % 6.0F;
        } else if (maximum == green) {
            hue = ((blue - red) / delta) + 2.0F;
        } else {
            hue = ((red - green) / delta) + 4.0F;
        }
        hue /= 6.0F;
        if (hue < 0.0F) {
            hue += 1.0F;
        }
        float saturation = maximum <= 0.00001F ? 0.0F : delta / maximum;
        return new float[] {hue, saturation, maximum};
    }

    /**
     * Converts hue, saturation and value back to 24-bit RGB; hue wraps to 0..1 and the other two
     * are clamped. For hue 0.5 with full saturation and value, the sector is 3 with fraction 0, so
     * red is low (0), green is falling (1) and blue is full, giving 0x00FFFF.
     */
    private static int hsvToRgb(float hue, float saturation, float brightness) {
        float wrappedHue = hue - (float) Math.floor(hue);
        float safeSaturation = clamp(saturation);
        float safeBrightness = clamp(brightness);
        float sector = wrappedHue * 6.0F;
        int index = (int) Math.floor(sector);
        float fraction = sector - index;
        float low = safeBrightness * (1.0F - safeSaturation);
        float falling = safeBrightness * (1.0F - safeSaturation * fraction);
        float rising = safeBrightness * (1.0F - safeSaturation * (1.0F - fraction));
        float red;
        float green;
        float blue;
        // index % 6 maps the six sectors; the default arm covers sector 5.
        switch (index % 6) {
            case 0 -> {
                red = safeBrightness;
                green = rising;
                blue = low;
            }
            case 1 -> {
                red = falling;
                green = safeBrightness;
                blue = low;
            }
            case 2 -> {
                red = low;
                green = safeBrightness;
                blue = rising;
            }
            case 3 -> {
                red = low;
                green = falling;
                blue = safeBrightness;
            }
            case 4 -> {
                red = rising;
                green = low;
                blue = safeBrightness;
            }
            default -> {
                red = safeBrightness;
                green = low;
                blue = falling;
            }
        }
        return (Math.round(red * 255.0F) << 16) | (Math.round(green * 255.0F) << 8)
            | Math.round(blue * 255.0F);
    }

    /**
     * Creates a waypoint at the block under the crosshair (target) or at
     * WaypointManager.standingBlock (not target), using the held item as icon or a compass if the
     * hand is empty. It is named from the current count plus one, then selected, and the list is
     * scrolled to its end.
     */
    private void addHere(boolean target) {
        if (minecraft == null || minecraft.player == null) {
            setNotice("Join a world first", DANGER);
            return;
        }
        BlockPos pos;
        if (target) {
            // The pattern match binds hit only when the crosshair result is a BlockHitResult, and
            // its type must also be BLOCK before its position is used.
            if (!(minecraft.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK) {
                setNotice("Look at a block first", DANGER);
                return;
            }
            pos = hit.getBlockPos();
        } else {
            pos = WaypointManager.standingBlock(minecraft);
        }
        String icon = heldItemId();
        if (icon == null) {
            icon = "minecraft:compass";
        }
        Waypoint waypoint = WaypointManager.add((target ? "Target " : "Waypoint ") + (screenWaypoints().size() + 1), pos,
            WaypointManager.currentDimensionId(minecraft), 0x7788FF, icon);
        select(waypoint);
        listScrollTarget = maxListScroll();
        setNotice(target ? "Target block marked" : "Current position marked", 0xFF74D49B);
    }

    /**
     * Parses all buffers first and returns with a notice on the first failure, so a bad
     * coordinate, color or item id leaves the waypoint untouched. On success it writes every
     * field, writes the normalized item id and hex back into the buffers, and saves through
     * WaypointManager.update.
     */
    private void applyEdits() {
        if (selected == null) {
            return;
        }
        int parsedX;
        int parsedY;
        int parsedZ;
        try {
            // Values are trimmed before parsing; an empty buffer, a lone "-", or a number beyond
            // the int range throws and is reported as not a whole number.
            parsedX = Integer.parseInt(xValue.trim());
            parsedY = Integer.parseInt(yValue.trim());
            parsedZ = Integer.parseInt(zValue.trim());
        } catch (NumberFormatException ignored) {
            setNotice("Coordinates must be whole numbers", DANGER);
            return;
        }
        // parseColor masks results to 24 bits, so -1 can only mean the text did not parse.
        int color = parseColor(colorValue, -1);
        if (color < 0) {
            setNotice("Use a 6-digit hex color", DANGER);
            return;
        }
        String item = normalizeItemId(itemValue);
        // The id must both form a valid identifier and name an item in the registry.
        if (item == null || itemStack(item).isEmpty()) {
            setNotice("Unknown item ID", DANGER);
            return;
        }

        // A blank name is saved as "Waypoint"; other names are stored trimmed.
        selected.setName(name.isBlank() ? "Waypoint" : name.trim());
        selected.setX(parsedX);
        selected.setY(parsedY);
        selected.setZ(parsedZ);
        selected.setColor(color);
        selected.setItemId(item);
        itemValue = item;
        colorValue = String.format(Locale.ROOT, "#%06X", color);
        WaypointManager.update(selected);
        setNotice("Waypoint saved", 0xFF74D49B);
    }

    /**
     * Removes the selection and selects the waypoint now at the same index, or the new last one
     * when the removed waypoint was last; an index of -1 clamps to 0. With nothing left the editor
     * is cleared, and the scroll target is pulled in to the new limit.
     */
    private void deleteSelected() {
        if (selected == null) {
            return;
        }
        List<Waypoint> before = screenWaypoints();
        int index = before.indexOf(selected);
        WaypointManager.remove(selected);
        List<Waypoint> after = screenWaypoints();
        if (after.isEmpty()) {
            selected = null;
            activeField = null;
        } else {
            select(after.get(Math.max(0, Math.min(index, after.size() - 1))));
        }
        listScrollTarget = Math.min(listScrollTarget, maxListScroll());
        setNotice("Waypoint deleted", DANGER);
    }

    /**
     * Copies the held item's id into the item buffer and focuses that field with the caret at the
     * end; nothing is saved until Save.
     */
    private void useHeldItem() {
        String held = heldItemId();
        if (held == null) {
            setNotice("Hold an item first", DANGER);
            return;
        }
        itemValue = held;
        activeField = TextField.ITEM;
        cursor = itemValue.length();
        setNotice("Using held item", 0xFF74D49B);
    }

    /**
     * Registry id text of the main-hand item, or null with no player, an empty hand, or no
     * registry key.
     */
    private String heldItemId() {
        if (minecraft == null || minecraft.player == null) {
            return null;
        }
        ItemStack held = minecraft.player.getMainHandItem();
        if (held.isEmpty()) {
            return null;
        }
        Identifier id = BuiltInRegistries.ITEM.getKey(held.getItem());
        return id == null ? null : id.toString();
    }

    /**
     * Makes a waypoint current and loads its values into the edit buffers, which throws away any
     * unsaved edits of the previous one. Focus and editor scroll are reset and pageChangedAt
     * restarts the content fade.
     */
    private void select(Waypoint waypoint) {
        selected = waypoint;
        activeField = null;
        pageChangedAt = System.nanoTime();
        editorScrollTarget = 0;
        editorScrollPosition = 0.0F;
        name = safe(waypoint.name(), "Waypoint");
        xValue = Integer.toString(waypoint.x());
        yValue = Integer.toString(waypoint.y());
        zValue = Integer.toString(waypoint.z());
        // The color is masked to 24 bits so an alpha byte does not reach the hex text.
        colorValue = String.format(Locale.ROOT, "#%06X", waypoint.color() & 0xFFFFFF);
        itemValue = safe(waypoint.itemId(), "minecraft:compass");
    }

    /**
     * Switches tab and resets focus, drags and editor scroll; choosing the current page or null
     * does nothing, which keeps the fade from restarting.
     */
    private void setEditorPage(EditorPage page) {
        if (page == null || page == editorPage) {
            return;
        }
        // Integer.compare gives exactly +1 or -1 here, since equal pages returned above.
        pageTransitionDirection = Integer.compare(page.ordinal(), editorPage.ordinal());
        editorPage = page;
        pageChangedAt = System.nanoTime();
        activeField = null;
        colorWheelDragging = false;
        brightnessDragging = false;
        editorScrollTarget = 0;
        editorScrollPosition = 0.0F;
    }

    /**
     * Steps focus through the current page's fields, wrapping at both ends: on GENERAL, forward
     * from Z gives (3 + 1 + 4) % 4 = 0, NAME, and backward from NAME gives Z. A field not on the
     * page is treated as index 0; DISPLAY has no fields and keeps the current focus.
     */
    private TextField cycleField(TextField current, int direction) {
        TextField[] fields = switch (editorPage) {
            case GENERAL -> new TextField[] {TextField.NAME, TextField.X, TextField.Y, TextField.Z};
            case APPEARANCE -> new TextField[] {TextField.COLOR, TextField.ITEM};
            case DISPLAY -> new TextField[0];
        };
        if (fields.length == 0) {
            return current;
        }
        int index = 0;
        for (int candidate = 0; candidate < fields.length; candidate++) {
            if (fields[candidate] == current) {
                index = candidate;
                break;
            }
        }
        return fields[(index + direction + fields.length) % fields.length];
    }

    /**
     * Focuses a field when the click falls in its input box, which sits 14 units below the label,
     * and places the caret at the end.
     */
    private boolean activateField(TextField field, double mouseX, double mouseY, int x, int y, int width) {
        if (!inside(mouseX, mouseY, x, y + 14, width, FIELD_HEIGHT)) {
            return false;
        }
        activeField = field;
        cursor = fieldValue(field).length();
        return true;
    }

    /**
     * Filters the text for the focused field, cuts it to the room left under the field's limit (40
     * for names, 80 for items, 12 otherwise), and inserts it at the caret, which then moves past
     * it. A full field ignores further input.
     */
    private void insertText(String inserted) {
        if (activeField == null || inserted == null || inserted.isEmpty()) {
            return;
        }
        String filtered = filter(activeField, inserted);
        if (filtered.isEmpty()) {
            return;
        }
        String value = fieldValue(activeField);
        int max = activeField == TextField.NAME ? 40 : activeField == TextField.ITEM ? 80 : 12;
        int room = Math.max(0, max - value.length());
        if (filtered.length() > room) {
            filtered = filtered.substring(0, room);
        }
        setFieldValue(activeField, value.substring(0, cursor) + filtered + value.substring(cursor));
        cursor += filtered.length();
    }

    /**
     * Keeps only the code points allowed for the field, walking by code point so characters
     * outside the basic plane stay whole in names: pasting "12a-3" into X yields "12-3".
     */
    private static String filter(TextField field, String value) {
        StringBuilder filtered = new StringBuilder();
        int offset = 0;
        while (offset < value.length()) {
            int codepoint = value.codePointAt(offset);
            offset += Character.charCount(codepoint);
            boolean allowed = switch (field) {
                case NAME -> !Character.isISOControl(codepoint);
                case X, Y, Z -> Character.isDigit(codepoint) || codepoint == '-';
                case COLOR -> Character.digit(codepoint, 16) >= 0 || codepoint == '#';
                case ITEM -> Character.isLetterOrDigit(codepoint) || codepoint == ':' || codepoint == '_'
                    || codepoint == '-' || codepoint == '/' || codepoint == '.';
            };
            if (allowed) {
                filtered.appendCodePoint(codepoint);
            }
        }
        return filtered.toString();
    }

    private String fieldValue(TextField field) {
        return switch (field) {
            case NAME -> name;
            case X -> xValue;
            case Y -> yValue;
            case Z -> zValue;
            case COLOR -> colorValue;
            case ITEM -> itemValue;
        };
    }

    private void setFieldValue(TextField field, String value) {
        switch (field) {
            case NAME -> name = value;
            case X -> xValue = value;
            case Y -> yValue = value;
            case Z -> zValue = value;
            case COLOR -> colorValue = value;
            case ITEM -> itemValue = value;
        }
    }

    /**
     * Steps every time-based value once per frame: frame delta and timestamp, clamped scroll
     * targets and their eased positions, row hover for rows near the viewport, and the tab
     * underline. Must run before drawing, since drawing reads animationDelta and frameNow.
     */
    private void updateAnimations(int mouseX, int mouseY) {
        long now = System.nanoTime();
        double elapsed = Math.max(0.0D, (now - lastFrameAt) / NANOS_PER_SECOND);
        // Negative or zero elapsed time falls back to one sixtieth of a second so animations still
        // advance.
        float delta = (float) Math.min(MAX_FRAME_SECONDS, elapsed);
        if (delta <= 0.0F) {
            delta = TARGET_FRAME_SECONDS;
        }
        animationDelta = delta;
        lastFrameAt = now;
        frameNow = now;

        listScrollTarget = clampInt(listScrollTarget, 0, maxListScroll());
        // Exponential easing that does not depend on frame rate: at 1/60 s and speed 13 the
        // position closes about 19.5% of the remaining gap.
        float scrollResponse = 1.0F - (float) Math.exp(-delta * 13.0F);
        listScrollPosition += (listScrollTarget - listScrollPosition) * scrollResponse;
        editorScrollTarget = clampInt(editorScrollTarget, 0, maxEditorScroll());
        editorScrollPosition += (editorScrollTarget - editorScrollPosition) * scrollResponse;

        List<Waypoint> waypoints = screenWaypoints();
        // Only rows from one above the first visible row to three past the viewport are updated,
        // which bounds the work for long lists.
        int viewportRows = Math.max(1, (listBottom() - listTop() + ROW_HEIGHT - 1) / ROW_HEIGHT);
        int firstVisible = Math.max(0, (int) Math.floor(listScrollPosition / ROW_HEIGHT) - 1);
        int lastVisible = Math.min(waypoints.size(), firstVisible + viewportRows + 3);
        String nextHoveredWaypointId = null;
        for (int index = firstVisible; index < lastVisible; index++) {
            Waypoint waypoint = waypoints.get(index);
            int rowY = listTop() + index * ROW_HEIGHT - Math.round(listScrollPosition);
            boolean hovered = inside(mouseX, mouseY, windowX() + 7, rowY,
                leftWidth() - 13, ROW_HEIGHT - 2);
            if (hovered) {
                nextHoveredWaypointId = waypoint.id();
            }
            float current = rowHover.getOrDefault(waypoint.id(), 0.0F);
            float target = hovered ? 1.0F : 0.0F;
            float response = 1.0F - (float) Math.exp(-delta * 12.0F);
            rowHover.put(waypoint.id(), current + (target - current) * response);
        }
        // The previously hovered row may have scrolled out of the visible range; keep fading it out.
        if (hoveredWaypointId != null && !hoveredWaypointId.equals(nextHoveredWaypointId)) {
            float current = rowHover.getOrDefault(hoveredWaypointId, 0.0F);
            float response = 1.0F - (float) Math.exp(-delta * 12.0F);
            float next = current + (0.0F - current) * response;
            if (next < 0.01F) {
                rowHover.remove(hoveredWaypointId);
            } else {
                rowHover.put(hoveredWaypointId, next);
            }
        }
        hoveredWaypointId = nextHoveredWaypointId;

        // The underline target is the page ordinal, matching the tab index used in
        // drawEditorChrome.
        float tabTarget = editorPage.ordinal();
        float tabResponse = 1.0F - (float) Math.exp(-delta * 15.0F);
        tabIndicatorPosition += (tabTarget - tabIndicatorPosition) * tabResponse;
    }

    private float animatedControl(String key, boolean active, float speed) {
        return animateMap(controlHover, key, active, speed);
    }

    private float animatedField(TextField field, boolean active) {
        return animateMap(fieldHover, field, active, 12.0F);
    }

    /**
     * A toggle seen for the first time starts at its current state, so it appears already settled
     * instead of sliding in.
     */
    private float animateToggle(String key, boolean enabled) {
        float current = toggleProgress.getOrDefault(key, enabled ? 1.0F : 0.0F);
        float target = enabled ? 1.0F : 0.0F;
        float response = 1.0F - (float) Math.exp(-animationDelta * 17.0F);
        float next = current + (target - current) * response;
        toggleProgress.put(key, next);
        return next;
    }

    /**
     * Moves a map value toward 1 when active and 0 when not, stores it, and returns it; an unseen
     * key starts at 0.
     */
    private <K> float animateMap(Map<K, Float> values, K key, boolean active, float speed) {
        float current = values.getOrDefault(key, 0.0F);
        float target = active ? 1.0F : 0.0F;
        float response = 1.0F - (float) Math.exp(-animationDelta * speed);
        float next = current + (target - current) * response;
        values.put(key, next);
        return next;
    }

    /**
     * Finds the page whose label equals the text, or null.
     */
    private static EditorPage pageForLabel(String label) {
        for (EditorPage page : EditorPage.values()) {
            if (page.label.equals(label)) {
                return page;
            }
        }
        return null;
    }

    /**
     * Vertical slide of the editor content, falling from 6 units to 0 over 190 ms after a page
     * change; both drawing and hit testing use it so clicks land during the animation.
     */
    private double pageTransitionOffset() {
        float reveal = easeOutCubic(clamp((float) (elapsedMillis(pageChangedAt) / 190.0D)));
        return (1.0F - reveal) * 6.0F;
    }

    /**
     * Shows a message in the footer for 2.4 seconds.
     */
    private void setNotice(String message, int color) {
        notice = message;
        noticeColor = color;
        noticeUntil = System.nanoTime() + 2_400_000_000L;
    }

    /**
     * Ends drags, saves through WaypointManager.saveNow, and shows the parent screen; the
     * returning flag makes repeat calls do nothing.
     */
    private void returnToParent() {
        if (returning) {
            return;
        }
        returning = true;
        colorWheelDragging = false;
        brightnessDragging = false;
        WaypointManager.saveNow();
        if (minecraft != null) {
            minecraft.gui.setScreen(parent);
        }
    }

    /**
     * Normalizes the id and looks it up once; the cache keeps the stack or ItemStack.EMPTY for
     * that normalized key, and invalid ids return EMPTY without caching.
     */
    private ItemStack itemStack(String itemId) {
        String normalized = normalizeItemId(itemId);
        if (normalized == null) {
            return ItemStack.EMPTY;
        }
        return itemStackCache.computeIfAbsent(normalized, key -> {
            Identifier id = Identifier.tryParse(key);
            return id != null && BuiltInRegistries.ITEM.containsKey(id)
                ? new ItemStack(BuiltInRegistries.ITEM.getValue(id))
                : ItemStack.EMPTY;
        });
    }

    /**
     * During a frame this is the frame snapshot; in input handlers it is the live list, which
     * reflects adds and removes made by those handlers.
     */
    private List<Waypoint> screenWaypoints() {
        return extractingFrame ? frameWaypoints : WaypointManager.waypoints();
    }

    /**
     * Lowercases and trims an id and adds the "minecraft:" namespace when none is given: "
     * Compass" becomes "minecraft:compass". Returns null for blank text or text that does not form
     * an identifier.
     */
    private static String normalizeItemId(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        String normalized = value.trim().toLowerCase(Locale.ROOT);
        if (!normalized.contains(":")) {
            normalized = "minecraft:" + normalized;
        }
        return Identifier.tryParse(normalized) == null ? null : normalized;
    }

    /**
     * Builds a summary such as "10, 64, -5  |  3 blocks  |  42m"; the block count appears only
     * above one, and the distance only when the waypoint's dimension equals the player's current
     * one.
     */
    private String coordinateSummary(Waypoint waypoint) {
        String coordinates = waypoint.x() + ", " + waypoint.y() + ", " + waypoint.z();
        if (waypoint.blockCount() > 1) {
            coordinates += "  |  " + waypoint.blockCount() + " blocks";
        }
        if (minecraft != null && minecraft.player != null
            && safe(waypoint.dimension(), "").equals(WaypointManager.currentDimensionId(minecraft))) {
            Vec3 center = waypoint.center();
            double dx = center.x - minecraft.player.getX();
            double dy = center.y - minecraft.player.getY();
            double dz = center.z - minecraft.player.getZ();
            // Straight-line distance from the player to the waypoint's center, rounded to whole
            // blocks.
            int distance = (int) Math.round(Math.sqrt(dx * dx + dy * dy + dz * dz));
            return coordinates + "  |  " + distance + "m";
        }
        return coordinates;
    }

    /**
     * Turns a dimension id into a label by dropping the namespace, turning underscores into spaces
     * and uppercasing the first letter: "minecraft:the_nether" becomes "The nether". Text ending
     * in ":" returns unchanged.
     */
    private static String friendlyDimension(String dimension) {
        if (dimension == null || dimension.isBlank()) {
            return "Unknown";
        }
        int separator = dimension.indexOf(':');
        String name = separator >= 0 ? dimension.substring(separator + 1) : dimension;
        name = name.replace('_', ' ');
        if (name.isEmpty()) {
            return dimension;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Null, blank or "global" read as all worlds; a "server:" scope shows the text after its first
     * colon, and any other scope is shown as "This world".
     */
    private static String friendlyScope(String scope) {
        if (scope == null || scope.isBlank() || scope.equals("global")) {
            return "All worlds";
        }
        int separator = scope.indexOf(':');
        String value = separator >= 0 ? scope.substring(separator + 1) : scope;
        return scope.startsWith("server:") ? value : "This world";
    }

    /**
     * Rows' total height minus the viewport height, never below 0.
     */
    private int maxListScroll() {
        return Math.max(0, screenWaypoints().size() * ROW_HEIGHT - (listBottom() - listTop()));
    }

    /**
     * The window is at most 760 by 440, keeps a 12-unit margin on each side of the canvas, and is
     * never below 1 so later divisions and sizes stay valid.
     */
    private int windowWidth() {
        return Math.max(1, Math.min(760, canvasWidth() - 24));
    }

    private int windowHeight() {
        return Math.max(1, Math.min(440, canvasHeight() - 24));
    }

    /**
     * Centered on the canvas; odd leftover space is rounded down by integer division.
     */
    private int windowX() {
        return (canvasWidth() - windowWidth()) / 2;
    }

    private int windowY() {
        return (canvasHeight() - windowHeight()) / 2;
    }

    private float uiRenderScale() {
        return InftyUiResolution.renderScale(minecraft);
    }

    private int canvasWidth() {
        return InftyUiResolution.canvasWidth(width, uiRenderScale());
    }

    private int canvasHeight() {
        return InftyUiResolution.canvasHeight(height, uiRenderScale());
    }

    /**
     * List width is 38% of the window, at least min(150, max(82, width / 3)), at most width - 145
     * so the editor keeps room, and capped at 282. A 760-wide window gives round(288.8) = 289,
     * capped to 282; a 400-wide window gives 152.
     */
    private int leftWidth() {
        int width = windowWidth();
        int minimum = Math.min(150, Math.max(82, width / 3));
        int maximum = Math.max(minimum, width - 145);
        return Math.min(282, Math.min(maximum, Math.max(minimum,
            Math.round(width * 0.38F))));
    }

    /**
     * Fixed content heights per page (200, or 238 for APPEARANCE) minus the viewport height; with
     * a 440-tall window the viewport is 316 and nothing scrolls, while a 250-tall window lets
     * GENERAL scroll 200 - 126 = 74.
     */
    private int maxEditorScroll() {
        int contentHeight = switch (editorPage) {
            case GENERAL, DISPLAY -> 200;
            case APPEARANCE -> 238;
        };
        int viewportHeight = windowHeight() - FOOTER_HEIGHT - editorContentOffset();
        return Math.max(0, contentHeight - Math.max(1, viewportHeight));
    }

    private static int editorContentOffset() {
        return HEADER_HEIGHT + TAB_HEIGHT + 31;
    }

    /**
     * A third of the editor width, between 48 and 78 units.
     */
    private static int heldButtonWidth(int editorWidth) {
        return Math.min(78, Math.max(48, editorWidth / 3));
    }

    /**
     * The preview box appears only when the editor is at least 174 wide; callers leave out its gap
     * when this returns 0.
     */
    private static int itemPreviewWidth(int editorWidth) {
        return editorWidth >= 174 ? 28 : 0;
    }

    /**
     * A third of the editor width, clamped to 52..82: an editor 300 wide gets 82, one 120 wide
     * gets 52.
     */
    private static int colorWheelSize(int editorWidth) {
        return clampInt(editorWidth / 3, 52, 82);
    }

    /**
     * Half the editor width less a gap, between 42 and 82 units.
     */
    private static int actionButtonWidth(int editorWidth) {
        return Math.min(82, Math.max(42, (editorWidth - 7) / 2));
    }

    /**
     * How many 18-unit swatch slots fit, allowing the last swatch's 4 spare units past right: 150
     * units gives 154 / 18 = 8, capped at the palette size.
     */
    private static int paletteCount(int x, int right) {
        return Math.max(0, Math.min(PALETTE.length, (right - x + 4) / 18));
    }

    /**
     * The list starts below the header, its heading and the add buttons, 97 units below the window
     * top.
     */
    private int listTop() {
        return windowY() + HEADER_HEIGHT + 61;
    }

    private int listBottom() {
        return windowY() + windowHeight() - FOOTER_HEIGHT;
    }

    /**
     * Removes one leading char at a time until the rest fits; the loop rechecks each shorter
     * suffix, so the cost grows with the square of the length for long values.
     */
    private String visibleTail(String value, int width) {
        if (uiWidth(value) <= width) {
            return value;
        }
        int start = 0;
        while (start < value.length() && uiWidth(value.substring(start)) > width) {
            start++;
        }
        return value.substring(start);
    }

    /**
     * Null or blank text becomes "Waypoint"; text that fits is returned as is, otherwise chars are
     * cut from the end until the text plus "..." fits, which can leave only "...".
     */
    private String clip(String value, int width) {
        String safeValue = safe(value, "Waypoint");
        if (uiWidth(safeValue) <= width) {
            return safeValue;
        }
        String suffix = "...";
        while (!safeValue.isEmpty() && uiWidth(safeValue + suffix) > width) {
            safeValue = safeValue.substring(0, safeValue.length() - 1);
        }
        return safeValue + suffix;
    }

    /**
     * Accepts exactly six hex digits with an optional leading "#" after trimming and returns them
     * as 24-bit RGB; "#7788ff" parses, while five digits or any non-hex char returns the fallback.
     */
    private static int parseColor(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        String hex = value.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if (hex.length() != 6) {
            return fallback;
        }
        try {
            return Integer.parseInt(hex, 16) & 0xFFFFFF;
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * Text is drawn and measured through the same InftyFont.highResolutionText call, so widths
     * from uiExactWidth line up with what uiText draws.
     */
    private void uiText(GuiGraphicsExtractor graphics, String value, double x, double y, int color) {
        graphics.text(getFont(), InftyFont.highResolutionText(value), px(x), px(y), color, false);
    }

    private void uiCenteredText(GuiGraphicsExtractor graphics, String value, double centerX, double y, int color) {
        Component text = InftyFont.highResolutionText(value);
        // The font width is divided by InftyUiResolution.supersample to get canvas units before it
        // is halved for centering.
        double logicalWidth = getFont().width(text) / (double) InftyUiResolution.supersample();
        graphics.text(getFont(), text, px(centerX - logicalWidth / 2.0D), px(y), color, false);
    }

    private void uiCenteredTextInBox(GuiGraphicsExtractor graphics, String value, double x, double y,
                                     double width, double height, int color) {
        uiCenteredText(graphics, value, x + width / 2.0D, y + (height - UI_LINE_HEIGHT) / 2.0D, color);
    }

    /**
     * Exact width rounded to a whole unit, for fit checks against int widths.
     */
    private int uiWidth(String value) {
        return (int) Math.round(uiExactWidth(value));
    }

    /**
     * Measured width of the text in canvas units.
     */
    private double uiExactWidth(String value) {
        return getFont().width(InftyFont.highResolutionText(value)) / (double) InftyUiResolution.supersample();
    }

    /**
     * Draws the brand text one character at a time, blending each between two grays with a sine
     * wave that runs along the letters over time.
     */
    private void drawAnimatedBrand(GuiGraphicsExtractor graphics, int rightX, int y, float reveal) {
        String brand = "Infty Client";
        double cursorX = rightX - uiExactWidth(brand);
        double phase = frameNow / 520000000.0D;
        for (int index = 0; index < brand.length(); index++) {
            String character = String.valueOf(brand.charAt(index));
            float wave = 0.5F + 0.5F * (float) Math.sin(phase - index * 0.52D);
            uiText(graphics, character, cursorX, y, alpha(blend(0xFF9A9CA3, 0xFF3F4148, wave), reveal));
            cursorX += uiExactWidth(character);
        }
    }

    /**
     * Fills a rounded rectangle in whole pixels: edges are rounded to pixels once, the corner
     * radius is capped at half the shorter side, and a zero radius falls back to one plain fill.
     * Empty sizes and fully transparent colors draw nothing.
     */
    private static void roundedRect(GuiGraphicsExtractor graphics, double x, double y, double width,
                                    double height, double radius, int color) {
        if (width <= 0.0D || height <= 0.0D || (color >>> 24) == 0) {
            return;
        }
        int left = px(x);
        int top = px(y);
        int right = px(x + width);
        int bottom = px(y + height);
        int pixelWidth = right - left;
        int pixelHeight = bottom - top;
        int cornerRadius = Math.max(0, Math.min(px(radius), Math.min(pixelWidth, pixelHeight) / 2));
        if (cornerRadius == 0) {
            rawRect(graphics, left, top, right, bottom, color);
            return;
        }
        // Fill consecutive rows that share the same corner inset with a single rectangle.
        for (int row = 0; row < pixelHeight;) {
            int inset = roundedRowInset(pixelHeight, cornerRadius, row);
            int runEnd = row + 1;
            while (runEnd < pixelHeight && roundedRowInset(pixelHeight, cornerRadius, runEnd) == inset) {
                runEnd++;
            }
            rawRect(graphics, left + inset, top + row, right - inset, top + runEnd, color);
            row = runEnd;
        }
    }

    /**
     * Draws a rounded border of InftyUiResolution.supersample pixels. Rows at the top and bottom
     * are filled fully, and middle rows fill only the band between the outer curve and an inner
     * curve inset by the thickness. Shapes too small for that, or with no corner radius, use the
     * square outline.
     */
    private static void roundedOutline(GuiGraphicsExtractor graphics, double x, double y,
                                       double width, double height, double radius, int color) {
        if (width <= 0.0D || height <= 0.0D || (color >>> 24) == 0) {
            return;
        }
        int left = px(x);
        int top = px(y);
        int right = px(x + width);
        int bottom = px(y + height);
        int pixelWidth = right - left;
        int pixelHeight = bottom - top;
        int thickness = InftyUiResolution.supersample();
        int cornerRadius = Math.max(0, Math.min(px(radius), Math.min(pixelWidth, pixelHeight) / 2));
        if (cornerRadius == 0 || pixelWidth <= thickness * 2 || pixelHeight <= thickness * 2) {
            outline(graphics, x, y, width, height, color);
            return;
        }
        int innerHeight = pixelHeight - thickness * 2;
        int innerRadius = Math.max(0, cornerRadius - thickness);
        for (int row = 0; row < pixelHeight;) {
            int outerInset = roundedRowInset(pixelHeight, cornerRadius, row);
            int outerLeft = left + outerInset;
            int outerRight = right - outerInset;
            // Cap rows are the first and last thickness rows; each run stays within one cap and
            // one outer inset.
            boolean cap = row < thickness || row >= pixelHeight - thickness;
            if (cap) {
                int runEnd = row + 1;
                while (runEnd < pixelHeight && (runEnd < thickness
                    || runEnd >= pixelHeight - thickness)
                    && roundedRowInset(pixelHeight, cornerRadius, runEnd) == outerInset) {
                    runEnd++;
                }
                rawRect(graphics, outerLeft, top + row, outerRight, top + runEnd, color);
                row = runEnd;
                continue;
            }
            // The inner shape starts thickness rows lower, so its row index and height are shifted
            // by that amount.
            int innerInset = roundedRowInset(innerHeight, innerRadius, row - thickness);
            int innerLeft = left + thickness + innerInset;
            int innerRight = right - thickness - innerInset;
            int runEnd = row + 1;
            // A middle run ends before the bottom cap or when either the outer or inner inset
            // changes.
            while (runEnd < pixelHeight - thickness
                && roundedRowInset(pixelHeight, cornerRadius, runEnd) == outerInset
                && roundedRowInset(innerHeight, innerRadius, runEnd - thickness) == innerInset) {
                runEnd++;
            }
            rawRect(graphics, outerLeft, top + row, innerLeft, top + runEnd, color);
            rawRect(graphics, innerRight, top + row, outerRight, top + runEnd, color);
            row = runEnd;
        }
    }

    // Horizontal inset of a pixel row so the corners follow a circle of the given radius.
    private static int roundedRowInset(int height, int radius, int row) {
        if (radius <= 0) {
            return 0;
        }
        int edgeDistance = Math.min(row, height - row - 1);
        if (edgeDistance >= radius) {
            return 0;
        }
        double circleY = radius - edgeDistance - 0.5D;
        return (int) Math.ceil(radius - Math.sqrt(Math.max(0.0D, radius * radius - circleY * circleY)));
    }

    /**
     * Four 1-unit edges over the same box; corners are drawn twice, which shows where the color is
     * translucent.
     */
    private static void outline(GuiGraphicsExtractor graphics, double x, double y, double width,
                                double height, int color) {
        if (width <= 0.0D || height <= 0.0D) {
            return;
        }
        rect(graphics, x, y, width, 1, color);
        rect(graphics, x, y + height - 1.0D, width, 1, color);
        rect(graphics, x, y, 1, height, color);
        rect(graphics, x + width - 1.0D, y, 1, height, color);
    }

    /**
     * Both edges go through px separately, not the width, so boxes that share an edge in canvas
     * units also share it in pixels.
     */
    private static void rect(GuiGraphicsExtractor graphics, double x, double y, double width, double height, int color) {
        if (width <= 0.0D || height <= 0.0D || (color >>> 24) == 0) {
            return;
        }
        rawRect(graphics, px(x), px(y), px(x + width), px(y + height), color);
    }

    /**
     * Skips empty or fully transparent boxes before calling fill.
     */
    private static void rawRect(GuiGraphicsExtractor graphics, int left, int top, int right, int bottom, int color) {
        if (right <= left || bottom <= top || (color >>> 24) == 0) {
            return;
        }
        graphics.fill(left, top, right, bottom, color);
    }

    /**
     * Converts a canvas clip box to pixels with px, the same conversion used for drawing.
     */
    private static void enableScissor(GuiGraphicsExtractor graphics, double left, double top, double right, double bottom) {
        graphics.enableScissor(px(left), px(top), px(right), px(bottom));
    }

    /**
     * Draws an item stack at a canvas position, scaled by the same supersample factor that text
     * widths are divided by.
     */
    private static void drawNativeItem(GuiGraphicsExtractor graphics, ItemStack stack, double x, double y) {
        graphics.pose().pushMatrix();
        graphics.pose().translate(px(x), px(y));
        graphics.pose().scale(InftyUiResolution.supersample(), InftyUiResolution.supersample());
        try {
            graphics.item(stack, 0, 0);
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * Milliseconds from a start time to the current frame's timestamp, never negative.
     */
    private double elapsedMillis(long sinceNanos) {
        return Math.max(0L, frameNow - sinceNanos) / 1_000_000.0D;
    }

    /**
     * Every drawing coordinate goes through InftyUiResolution.pixel here before it reaches the
     * graphics calls.
     */
    private static int px(double guiCoordinate) {
        return InftyUiResolution.pixel(guiCoordinate);
    }

    /**
     * Blends all four ARGB channels linearly with the amount clamped to 0..1: blend(0xFF000000,
     * 0xFFFFFFFF, 0.5) gives 0xFF808080, since 127.5 rounds to 128.
     */
    private static int blend(int first, int second, float amount) {
        float value = clamp(amount);
        int alphaValue = Math.round((first >>> 24 & 0xFF) + ((second >>> 24 & 0xFF) - (first >>> 24 & 0xFF)) * value);
        int redValue = Math.round((first >>> 16 & 0xFF) + ((second >>> 16 & 0xFF) - (first >>> 16 & 0xFF)) * value);
        int greenValue = Math.round((first >>> 8 & 0xFF) + ((second >>> 8 & 0xFF) - (first >>> 8 & 0xFF)) * value);
        int blueValue = Math.round((first & 0xFF) + ((second & 0xFF) - (first & 0xFF)) * value);
        return alphaValue << 24 | redValue << 16 | greenValue << 8 | blueValue;
    }

    /**
     * Scales only the alpha byte by the clamped amount and keeps the RGB bits: alpha 0x80 at 0.5
     * becomes 0x40, and an amount of 0 gives alpha 0, which the draw helpers skip.
     */
    private static int alpha(int color, float amount) {
        int baseAlpha = color >>> 24;
        int scaledAlpha = Math.max(0, Math.min(255, Math.round(baseAlpha * clamp(amount))));
        return scaledAlpha << 24 | (color & 0xFFFFFF);
    }

    /**
     * Fast start and slow finish on 0..1: an input of 0.5 gives 1 - 0.125 = 0.875.
     */
    private static float easeOutCubic(float value) {
        float inverse = 1.0F - clamp(value);
        return 1.0F - inverse * inverse * inverse;
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Half-open bounds: the left and top edges count as inside, the right and bottom edges do not,
     * so two boxes that touch never both claim a point.
     */
    private static boolean inside(double mouseX, double mouseY, double x, double y, double width, double height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Null or blank text is replaced by the fallback.
     */
    private static String safe(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }
}
