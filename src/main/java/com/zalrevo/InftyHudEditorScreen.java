/*
 * Runs a full-screen editor where HUD panels can be selected, dragged with snapping to the
 * screen's centre lines, rescaled with the scroll wheel or keys, and reset, before it returns to
 * the screen it was opened from. On each frame, extractRenderState measures the elapsed time and
 * eases per-element hover and selection values toward their targets. It then draws a dimmed
 * backdrop, a live HUD preview, snap guides, panel frames with labels and a toolbar on a scaled
 * canvas. Input handlers change the layout through InftyQolHud and set the shared fields
 * (selected, dragging, snap flags, timestamps) that later frames animate. Closing takes two steps:
 * beginReturn saves the config and starts a fade, and a later frame calls finishReturn once that
 * fade has finished.
 */
package com.zalrevo;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Animated HUD layout editor. */
public final class InftyHudEditorScreen extends Screen {
    /**
     * Colours are packed ARGB ints. alpha() and blend() read the top byte as opacity, so each high
     * byte here is the strongest opacity that colour fades from.
     */
    private static final int ACCENT = 0xFFA7ABB3;
    private static final int PRIMARY_TEXT = 0xFFF2F3F5;
    private static final int SECONDARY_TEXT = 0xFF91959D;
    private static final int SURFACE = 0xF20D0F12;
    private static final int SURFACE_HOVER = 0xFF1A1D22;
    private static final int HAIRLINE = 0xFF2A2D33;
    /**
     * Toolbar and button sizes are in scaled-canvas units, the same space as the canvas mouse
     * coordinates used for the button hit tests.
     */
    private static final int TOOLBAR_HEIGHT = 48;
    private static final int TOOLBAR_WIDTH = 500;
    private static final int BUTTON_WIDTH = 60;
    private static final int BUTTON_HEIGHT = 26;
    /**
     * Text is vertically centred against this line height by centeredTextY.
     */
    private static final float UI_LINE_HEIGHT = 9f;
    private static final float LABEL_HEIGHT = 13f;
    /**
     * Animation durations in milliseconds, compared against System.currentTimeMillis()
     * differences.
     */
    private static final int OPEN_DURATION_MS = 220;
    private static final int CLOSE_DURATION_MS = 170;
    private static final int SCALE_FEEDBACK_MS = 460;
    private static final int RESET_FEEDBACK_MS = 620;
    /**
     * Passed unchanged to InftyQolHud.moveWithSnapping together with native (unscaled)
     * coordinates.
     */
    private static final double SNAP_THRESHOLD = 7.0;
    /**
     * Each scroll event or key press changes the scale by exactly this amount, whatever the size
     * of the scroll.
     */
    private static final float SCALE_STEP = 0.10f;

    private final Screen parent;
    private final long openedAt = System.currentTimeMillis();
    /**
     * Per-element animation state, indexed by HudElement ordinal and sized to cover every enum
     * constant.
     */
    private final float[] hoverAmount = new float[InftyQolHud.HudElement.values().length];
    private final float[] selectionAmount = new float[InftyQolHud.HudElement.values().length];
    /**
     * A value of zero means the element's scale has never been changed in this editor, so no badge
     * is shown for it.
     */
    private final long[] scaleChangedAt = new long[InftyQolHud.HudElement.values().length];

    /**
     * selected survives after the mouse is released, while dragging is set only between a press on
     * a panel and its release. Both light up a panel frame.
     */
    private InftyQolHud.HudElement selected;
    private InftyQolHud.HudElement dragging;
    /**
     * Distance from the panel's top-left corner to the press point, in native coordinates, so the
     * panel keeps the grab point under the cursor while it moves.
     */
    private double dragOffsetX;
    private double dragOffsetY;
    /**
     * Set from the latest snap result while dragging. They are cleared on release, reset, close
     * and any new click, and they drive the eased guide amounts.
     */
    private boolean snappedToVerticalAxis;
    private boolean snappedToHorizontalAxis;
    /**
     * closing starts the fade-out, and returning marks that the parent screen has already been
     * restored. Together they keep saving and switching from running twice.
     */
    private boolean closing;
    private boolean returning;
    private long closeStartedAt;
    /**
     * Zero means no reset has happened yet, which keeps the "Layout reset" status hidden.
     */
    private long resetAt;
    private long selectedAt;
    /**
     * Seeded at construction so the first frame's delta is measured from when the screen was
     * created.
     */
    private long lastFrameNanos = System.nanoTime();
    private float resetHoverAmount;
    private float doneHoverAmount;
    private float verticalSnapAmount;
    private float horizontalSnapAmount;

    public InftyHudEditorScreen(Screen parent) {
        super(Component.literal("ZalreVo HUD layout"));
        this.parent = parent;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Milliseconds drive the fixed-length timelines, and nanoseconds give the finer per-frame
        // delta that the eased values use.
        long now = System.currentTimeMillis();
        long frameNanos = System.nanoTime();
        // When the close fade has run its full length, the parent is restored and nothing more is
        // drawn for this screen.
        if (closing && now - closeStartedAt >= CLOSE_DURATION_MS) {
            finishReturn();
            return;
        }

        // The delta is kept between 0 and 0.05 s, so a 200 ms stall advances the animations as if
        // only 50 ms had passed, and a clock step backward gives 0.
        float frameSeconds = Math.min(0.05f, Math.max(0f, (frameNanos - lastFrameNanos) / 1_000_000_000f));
        lastFrameNanos = frameNanos;
        float progress = animationProgress(now);
        // The backdrop opacity follows progress: 0xA0 at full open and half of that at progress
        // 0.5.
        nativeRect(graphics, 0, 0, width, height, alpha(0xA0060709, progress));
        InftyQolHud.extractEditorPreview(graphics);
        // A second black layer over the preview fades out as progress nears 1. It is skipped once
        // progress is effectively complete.
        if (progress < 0.999f) {
            nativeRect(graphics, 0, 0, width, height, alpha(0x72000000, 1f - progress));
        }

        // Bounds are recomputed on every frame, so layout changes from input show up on the next
        // frame.
        List<InftyQolHud.HudBounds> bounds = InftyQolHud.editorBounds(width, height);
        float renderScale = InftyUiResolution.renderScale(this.minecraft);
        int canvasWidth = InftyUiResolution.canvasWidth(width, renderScale);
        int canvasHeight = InftyUiResolution.canvasHeight(height, renderScale);
        double canvasMouseX = InftyUiResolution.point(mouseX, renderScale);
        double canvasMouseY = InftyUiResolution.point(mouseY, renderScale);
        // Animations are stepped before drawing, so this frame already shows the updated hover,
        // selection and snap values.
        updateAnimations(bounds, mouseX, mouseY, canvasMouseX, canvasMouseY, canvasWidth, frameSeconds);

        // Everything below is drawn in canvas units that this scale maps onto native pixels.
        graphics.pose().pushMatrix();
        graphics.pose().scale(renderScale);
        try {
            // Guides are drawn first so that panel frames and the toolbar lie on top of them.
            drawSnapGuides(graphics, canvasWidth, canvasHeight, progress, now);
            for (InftyQolHud.HudBounds panel : bounds) {
                // HudBounds are native; the frames and labels are drawn on the scaled canvas.
                InftyQolHud.HudBounds canvasPanel = new InftyQolHud.HudBounds(panel.element(),
                        InftyUiResolution.point(panel.x(), renderScale), InftyUiResolution.point(panel.y(), renderScale),
                        InftyUiResolution.point(panel.width(), renderScale), InftyUiResolution.point(panel.height(), renderScale));
                drawPanelFrame(graphics, canvasPanel, canvasWidth, canvasHeight, progress, now);
            }
            drawToolbar(graphics, canvasWidth, progress, now);
        } finally {
            graphics.pose().popMatrix();
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // While closing, every click is swallowed (true is returned). Buttons other than the left
        // one go to the default Screen handling.
        if (closing || event.button() != 0) return closing || super.mouseClicked(event, doubleClick);
        float renderScale = InftyUiResolution.renderScale(this.minecraft);
        int canvasWidth = InftyUiResolution.canvasWidth(width, renderScale);
        double canvasMouseX = InftyUiResolution.point(event.x(), renderScale);
        double canvasMouseY = InftyUiResolution.point(event.y(), renderScale);
        // Toolbar buttons are tested in canvas coordinates before the panels, so a button wins
        // over any panel underneath it.
        if (inside(canvasMouseX, canvasMouseY, resetButtonX(canvasWidth), toolbarY() + 11, BUTTON_WIDTH, BUTTON_HEIGHT)) {
            InftyQolHud.resetLayout();
            resetAt = System.currentTimeMillis();
            select(null);
            dragging = null;
            snappedToVerticalAxis = false;
            snappedToHorizontalAxis = false;
            return true;
        }
        if (inside(canvasMouseX, canvasMouseY, doneButtonX(canvasWidth), toolbarY() + 11, BUTTON_WIDTH, BUTTON_HEIGHT)) {
            beginReturn();
            return true;
        }
        List<InftyQolHud.HudBounds> bounds = InftyQolHud.editorBounds(width, height);
        // The list is walked from the end because frames are drawn in list order, which makes the
        // last entry the topmost and the one that should get the click.
        for (int index = bounds.size() - 1; index >= 0; index--) {
            InftyQolHud.HudBounds panel = bounds.get(index);
            if (panel.contains(event.x(), event.y())) {
                select(panel.element());
                dragging = panel.element();
                snappedToVerticalAxis = false;
                snappedToHorizontalAxis = false;
                // Panel bounds and event coordinates are both native here, so the offset is in
                // native units, matching mouseDragged.
                dragOffsetX = event.x() - panel.x();
                dragOffsetY = event.y() - panel.y();
                return true;
            }
        }
        // A click on empty space clears the selection but still reports the click as handled.
        select(null);
        snappedToVerticalAxis = false;
        snappedToHorizontalAxis = false;
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        // The drag deltas are ignored. The position is rebuilt from the absolute pointer minus the
        // grab offset, so rounding never builds up.
        if (closing || dragging == null || event.button() != 0) return super.mouseDragged(event, dragX, dragY);
        // The proposed top-left is handed to InftyQolHud, and the HudSnap it returns says which
        // centre axes the panel snapped to.
        InftyQolHud.HudSnap snap = InftyQolHud.moveWithSnapping(
                dragging, event.x() - dragOffsetX, event.y() - dragOffsetY, width, height, SNAP_THRESHOLD);
        snappedToVerticalAxis = snap.verticalAxis();
        snappedToHorizontalAxis = snap.horizontalAxis();
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // A release ends a drag even while closing, so a drag can never stay stuck on.
        if (dragging == null) return super.mouseReleased(event);
        dragging = null;
        snappedToVerticalAxis = false;
        snappedToHorizontalAxis = false;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // While closing, scrolls are swallowed. A purely horizontal scroll (vertical 0) falls
        // through to the default handling.
        if (closing || verticalAmount == 0) return closing || super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        // The panel under the pointer takes priority and becomes selected. Otherwise the existing
        // selection is scaled, and if there is none the scroll is passed on.
        InftyQolHud.HudElement target = elementAt(mouseX, mouseY);
        if (target != null) select(target);
        else target = selected;
        if (target == null) return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        // copySign keeps only the direction. For example, a vertical amount of -2.5 gives a change
        // of -0.10.
        InftyQolHud.adjustScale(target, (float) Math.copySign(SCALE_STEP, verticalAmount), width, height);
        scaleChangedAt[target.ordinal()] = System.currentTimeMillis();
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Every key is consumed while closing, so Escape cannot start a second return.
        if (closing) return true;
        // R does the same as the Reset button: it resets the layout, starts the reset feedback and
        // clears selection, drag and snap state.
        if (event.key() == GLFW.GLFW_KEY_R) {
            InftyQolHud.resetLayout();
            resetAt = System.currentTimeMillis();
            select(null);
            dragging = null;
            snappedToVerticalAxis = false;
            snappedToHorizontalAxis = false;
            return true;
        }
        // The scale keys work only when something is selected. Otherwise they fall through to the
        // Escape and default checks.
        if (selected != null && isScaleUpKey(event.key())) {
            InftyQolHud.adjustScale(selected, SCALE_STEP, width, height);
            scaleChangedAt[selected.ordinal()] = System.currentTimeMillis();
            return true;
        }
        if (selected != null && isScaleDownKey(event.key())) {
            InftyQolHud.adjustScale(selected, -SCALE_STEP, width, height);
            scaleChangedAt[selected.ordinal()] = System.currentTimeMillis();
            return true;
        }
        // Escape and right shift both take the animated return path rather than closing at once.
        if (event.key() == GLFW.GLFW_KEY_ESCAPE || event.key() == GLFW.GLFW_KEY_RIGHT_SHIFT) {
            beginReturn();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        // Any close request from the Screen framework also goes through the saving, animated
        // return.
        beginReturn();
    }

    @Override
    public boolean isPauseScreen() {
        return true;
    }

    private void updateAnimations(
            List<InftyQolHud.HudBounds> bounds,
            int nativeMouseX,
            int nativeMouseY,
            double canvasMouseX,
            double canvasMouseY,
            int canvasWidth,
            float frameSeconds) {
        // Button hover is tested in canvas space, while panel hover below uses native coordinates
        // because HudBounds are native.
        boolean resetHovered = inside(canvasMouseX, canvasMouseY, resetButtonX(canvasWidth), toolbarY() + 11, BUTTON_WIDTH, BUTTON_HEIGHT);
        boolean doneHovered = inside(canvasMouseX, canvasMouseY, doneButtonX(canvasWidth), toolbarY() + 11, BUTTON_WIDTH, BUTTON_HEIGHT);
        // Speeds are exponential rates per second. At 16/s and a 16 ms frame, a value moves about
        // 23% of the way to its target.
        resetHoverAmount = approach(resetHoverAmount, resetHovered ? 1f : 0f, 16f, frameSeconds);
        doneHoverAmount = approach(doneHoverAmount, doneHovered ? 1f : 0f, 16f, frameSeconds);
        verticalSnapAmount = approach(verticalSnapAmount, snappedToVerticalAxis ? 1f : 0f, 20f, frameSeconds);
        horizontalSnapAmount = approach(horizontalSnapAmount, snappedToHorizontalAxis ? 1f : 0f, 20f, frameSeconds);

        // Only elements that appear in bounds are updated. Any others keep their previous values.
        for (InftyQolHud.HudBounds panel : bounds) {
            int index = panel.element().ordinal();
            hoverAmount[index] = approach(
                    hoverAmount[index],
                    panel.contains(nativeMouseX, nativeMouseY) ? 1f : 0f,
                    15f,
                    frameSeconds);
            selectionAmount[index] = approach(
                    selectionAmount[index],
                    panel.element() == selected || panel.element() == dragging ? 1f : 0f,
                    13f,
                    frameSeconds);
        }
    }

    private void drawToolbar(GuiGraphicsExtractor graphics, int canvasWidth, float progress, long now) {
        float x = toolbarX(canvasWidth);
        // The toolbar slides down into place as the screen opens: y goes from 2 at progress 0 to
        // 12 at progress 1.
        float y = toolbarY() - (1f - progress) * 10f;
        int width = toolbarWidth(canvasWidth);
        // A soft shadow offset by 5 and 6 units, drawn before the surface so that the surface
        // covers most of it.
        rect(graphics, x + 5f, y + 6f, width, TOOLBAR_HEIGHT, alpha(0x52000000, progress));
        rect(graphics, x, y, width, TOOLBAR_HEIGHT, alpha(SURFACE, progress));
        rect(graphics, x, y, width, 1f, alpha(0xFF35383E, progress));
        rect(graphics, x, y + TOOLBAR_HEIGHT - 1f, width, 1f, alpha(HAIRLINE, progress));

        uiText(graphics, "INFTY CLIENT", x + 13f, y + 11f, alpha(SECONDARY_TEXT, progress));
        uiText(graphics, "HUD layout", x + 13f, y + 28f, alpha(PRIMARY_TEXT, progress));

        // The status text starts at x + 105 and the buttons sit at width - 130, so it is shown
        // only on toolbars at least 370 wide.
        if (width >= 370) {
            String state;
            int stateColor;
            // This fades from 1 to 0 over 620 ms. For example, 310 ms after a reset it is 0.5, and
            // while it stays above 0 "Layout reset" replaces the other status text.
            float resetProgress = resetAt == 0L ? 0f : 1f - clamp((now - resetAt) / (float) RESET_FEEDBACK_MS);
            if (resetProgress > 0f) {
                state = "Layout reset";
                stateColor = blend(SECONDARY_TEXT, PRIMARY_TEXT, easeOutCubic(resetProgress));
            } else if (selected == null) {
                state = "Drag to move  /  Scroll or +/- to resize";
                stateColor = SECONDARY_TEXT;
            } else {
                state = selected.label() + "  /  " + String.format(Locale.ROOT, "%.1fx", InftyQolHud.scale(selected));
                stateColor = PRIMARY_TEXT;
            }
            uiText(graphics, state, x + 105f, y + 20f, alpha(stateColor, progress));
        }

        drawCommand(graphics, resetButtonX(canvasWidth), y + 11f, "Reset", resetHoverAmount, progress, false);
        drawCommand(graphics, doneButtonX(canvasWidth), y + 11f, "Done", doneHoverAmount, progress, true);
    }

    private void drawCommand(
            GuiGraphicsExtractor graphics,
            float x,
            float y,
            String label,
            float hover,
            float progress,
            boolean emphasized) {
        // The background goes from fully transparent to the hover surface. The emphasised button
        // also mixes in a lighter tint, 38% at rest and 70% when fully hovered.
        int background = blend(0x001A1D22, SURFACE_HOVER, hover);
        if (emphasized) background = blend(background, 0xFF23262B, 0.38f + hover * 0.32f);
        rect(graphics, x, y, BUTTON_WIDTH, BUTTON_HEIGHT, alpha(background, progress));

        // The underline grows to 44 units with hover. The emphasised button always keeps at least
        // a 14-unit accent line.
        float lineWidth = Math.max(0f, 44f * hover);
        if (emphasized) lineWidth = Math.max(lineWidth, 14f);
        if (lineWidth > 0f) {
            rect(
                    graphics,
                    x + (BUTTON_WIDTH - lineWidth) / 2f,
                    y + BUTTON_HEIGHT - 2f,
                    lineWidth,
                    1f,
                    alpha(emphasized ? ACCENT : 0xFF70747C, progress * (0.55f + hover * 0.45f)));
        }

        int color = blend(emphasized ? 0xFFD9DBDF : 0xFFB5B8BE, PRIMARY_TEXT, hover);
        uiCenteredText(
                graphics,
                label,
                x + BUTTON_WIDTH / 2f,
                centeredTextY(y, BUTTON_HEIGHT),
                alpha(color, progress));
    }

    private void drawPanelFrame(
            GuiGraphicsExtractor graphics,
            InftyQolHud.HudBounds panel,
            int canvasWidth,
            int canvasHeight,
            float progress,
            long now) {
        int index = panel.element().ordinal();
        // The raw eased amounts are reshaped by easeOutCubic, so frames light up quickly and
        // settle slowly.
        float hover = easeOutCubic(hoverAmount[index]);
        float active = easeOutCubic(selectionAmount[index]);
        boolean enabled = InftyQolHud.isEnabled(panel.element());
        boolean isDragging = panel.element() == dragging;
        // A freshly selected panel pulses for 260 ms. The frame padding shrinks from 5 to 2 units
        // as the pulse decays.
        float selectionPulse = panel.element() == selected
                ? 1f - clamp((now - selectedAt) / 260f)
                : 0f;
        float expand = 2f + selectionPulse * 3f;
        float x = panel.x() - expand;
        float y = panel.y() - expand;
        float width = panel.width() + expand * 2f;
        float height = panel.height() + expand * 2f;

        // A faint white wash whose opacity is at most 10.5% of progress when the panel is both
        // hovered and active.
        float washOpacity = progress * (0.025f + hover * 0.035f + active * 0.045f);
        rect(graphics, x, y, width, height, alpha(0xFFFFFFFF, washOpacity));
        int baseColor = enabled ? 0xFF696D75 : 0xFF44484F;
        int focusColor = isDragging ? PRIMARY_TEXT : ACCENT;
        // Hover alone takes the frame at most halfway toward the focus colour, while a fully
        // active panel reaches it. The focus colour is white while dragging and the accent
        // otherwise.
        int frameColor = blend(baseColor, focusColor, Math.max(hover * 0.5f, active));
        drawOutline(graphics, x, y, width, height, alpha(frameColor, progress * (0.50f + hover * 0.28f + active * 0.22f)));

        // Corner brackets appear only once the panel is noticeably active, and they grow from 6 to
        // 11 units long.
        if (active > 0.01f) {
            float cornerLength = 6f + active * 5f;
            drawCornerFrame(graphics, x - 1f, y - 1f, width + 2f, height + 2f, cornerLength, alpha(focusColor, progress * active));
        }

        drawPanelLabel(graphics, panel, x, y, canvasWidth, canvasHeight, frameColor, progress, active, now);
    }

    private void drawPanelLabel(
            GuiGraphicsExtractor graphics,
            InftyQolHud.HudBounds panel,
            float frameX,
            float frameY,
            int canvasWidth,
            int canvasHeight,
            int color,
            float progress,
            float active,
            long now) {
        boolean enabled = InftyQolHud.isEnabled(panel.element());
        String label = panel.element().label();
        // The label notes disabled elements and, once the panel is mostly active, shows its
        // current scale with one decimal, such as "1.2x".
        if (!enabled) label += "  /  OFF";
        if (active > 0.45f) {
            label += "  /  " + String.format(Locale.ROOT, "%.1fx", InftyQolHud.scale(panel.element()));
        }

        float labelWidth = uiWidth(label) + 12f;
        // The label is clamped to keep 4 units from each canvas edge horizontally, so labels of
        // panels near the edge stay readable.
        float labelX = Math.max(4f, Math.min(canvasWidth - labelWidth - 4f, frameX));
        // The label sits above the frame when there are at least 17 units of room above it.
        // Otherwise it is placed inside the frame's top edge.
        float labelY = frameY >= LABEL_HEIGHT + 4f ? frameY - LABEL_HEIGHT - 2f : frameY + 4f;
        float labelOpacity = progress * (0.82f + active * 0.18f);

        rect(graphics, labelX + 3f, labelY + 3f, labelWidth, LABEL_HEIGHT, alpha(0x4D000000, labelOpacity));
        rect(graphics, labelX, labelY, labelWidth, LABEL_HEIGHT, alpha(SURFACE, labelOpacity));
        rect(graphics, labelX, labelY, 2f, LABEL_HEIGHT, alpha(color, labelOpacity));
        uiText(
                graphics,
                label,
                labelX + 7f,
                centeredTextY(labelY, LABEL_HEIGHT),
                alpha(enabled ? PRIMARY_TEXT : SECONDARY_TEXT, labelOpacity));

        // The scale badge fades over 460 ms after each scale change, rising 3 units as it fades
        // in.
        float scaleFeedback = 1f - clamp((now - scaleChangedAt[panel.element().ordinal()]) / (float) SCALE_FEEDBACK_MS);
        if (scaleChangedAt[panel.element().ordinal()] != 0L && scaleFeedback > 0f) {
            float eased = easeOutCubic(scaleFeedback);
            String scale = String.format(Locale.ROOT, "%.1fx", InftyQolHud.scale(panel.element()));
            float badgeWidth = uiWidth(scale) + 10f;
            // The badge is right-aligned to the panel and placed just below it, then clamped
            // inside the canvas with a 4-unit margin.
            float badgeX = Math.max(4f, Math.min(canvasWidth - badgeWidth - 4f, panel.x() + panel.width() - badgeWidth));
            float badgeY = Math.max(4f, Math.min(canvasHeight - 16f, panel.y() + panel.height() + 5f - eased * 3f));
            rect(graphics, badgeX, badgeY, badgeWidth, LABEL_HEIGHT, alpha(SURFACE, progress * eased));
            rect(graphics, badgeX, badgeY + LABEL_HEIGHT - 1f, badgeWidth, 1f, alpha(ACCENT, progress * eased));
            uiCenteredText(
                    graphics,
                    scale,
                    badgeX + badgeWidth / 2f,
                    centeredTextY(badgeY, LABEL_HEIGHT),
                    alpha(PRIMARY_TEXT, progress * eased));
        }
    }

    private void drawSnapGuides(
            GuiGraphicsExtractor graphics,
            int canvasWidth,
            int canvasHeight,
            float progress,
            long now) {
        // The pulse swings between 0.76 and 1.0 with a period of about 534 ms, so snap guides
        // shimmer while they are visible.
        float pulse = 0.88f + 0.12f * (float) Math.sin(now / 85.0);
        if (verticalSnapAmount > 0.01f) {
            int centerX = canvasWidth / 2;
            float amount = progress * easeOutCubic(verticalSnapAmount) * pulse;
            // Each guide is a bright accent line with a dim one-unit line on either side.
            rect(graphics, centerX - 1f, 0f, 1f, canvasHeight, alpha(0xFF555960, amount * 0.22f));
            rect(graphics, centerX, 0f, 1f, canvasHeight, alpha(ACCENT, amount * 0.86f));
            rect(graphics, centerX + 1f, 0f, 1f, canvasHeight, alpha(0xFF555960, amount * 0.22f));
        }
        if (horizontalSnapAmount > 0.01f) {
            int centerY = canvasHeight / 2;
            float amount = progress * easeOutCubic(horizontalSnapAmount) * pulse;
            rect(graphics, 0f, centerY - 1f, canvasWidth, 1f, alpha(0xFF555960, amount * 0.22f));
            rect(graphics, 0f, centerY, canvasWidth, 1f, alpha(ACCENT, amount * 0.86f));
            rect(graphics, 0f, centerY + 1f, canvasWidth, 1f, alpha(0xFF555960, amount * 0.22f));
        }
        // A small square centre marker appears once either snap amount passes 0.08, with opacity
        // set by the stronger of the two.
        if (verticalSnapAmount > 0.08f || horizontalSnapAmount > 0.08f) {
            float amount = progress * Math.max(verticalSnapAmount, horizontalSnapAmount);
            rect(graphics, canvasWidth / 2 - 3, canvasHeight / 2 - 3, 7f, 7f, alpha(SURFACE, amount));
            drawOutline(graphics, canvasWidth / 2 - 3, canvasHeight / 2 - 3, 7f, 7f, alpha(ACCENT, amount));
        }
    }

    /**
     * Returns the topmost panel under the given native point, using the same reverse order as
     * mouseClicked, or null when none is there.
     */
    private InftyQolHud.HudElement elementAt(double mouseX, double mouseY) {
        List<InftyQolHud.HudBounds> bounds = InftyQolHud.editorBounds(width, height);
        for (int index = bounds.size() - 1; index >= 0; index--) {
            InftyQolHud.HudBounds panel = bounds.get(index);
            if (panel.contains(mouseX, mouseY)) return panel.element();
        }
        return null;
    }

    private void select(InftyQolHud.HudElement element) {
        // Reselecting the same element does not restart its selection pulse.
        if (selected == element) return;
        selected = element;
        selectedAt = System.currentTimeMillis();
    }

    /**
     * The main-row equals key (the unshifted plus key) and the keypad plus both count as scale up.
     */
    private static boolean isScaleUpKey(int key) {
        return key == GLFW.GLFW_KEY_EQUAL || key == GLFW.GLFW_KEY_KP_ADD;
    }

    private static boolean isScaleDownKey(int key) {
        return key == GLFW.GLFW_KEY_MINUS || key == GLFW.GLFW_KEY_KP_SUBTRACT;
    }

    private void beginReturn() {
        // Runs at most once. The config is saved when the fade starts, so layout changes are
        // stored even if the screen is torn down before the fade ends.
        if (closing || returning) return;
        InftyConfig.saveNow();
        closing = true;
        closeStartedAt = System.currentTimeMillis();
        snappedToVerticalAxis = false;
        snappedToHorizontalAxis = false;
    }

    /**
     * returning is set before the screen switch, so the parent is restored only once. Without a
     * client nothing is switched.
     */
    private void finishReturn() {
        if (returning) return;
        returning = true;
        if (this.minecraft != null) this.minecraft.gui.setScreen(parent);
    }

    /**
     * Gives the 0-to-1 visibility that every draw call multiplies into its opacity. For example,
     * 110 ms after opening it is 0.875, and 85 ms into closing it is 0.5.
     */
    private float animationProgress(long now) {
        if (closing) return 1f - easeInOutCubic(clamp((now - closeStartedAt) / (float) CLOSE_DURATION_MS));
        return easeOutCubic(clamp((now - openedAt) / (float) OPEN_DURATION_MS));
    }

    /**
     * The width is the canvas width minus 24, kept between 250 and 500. A 400-wide canvas gives
     * 376, and a 200-wide canvas gives 250, which leaves toolbarX at -25.
     */
    private int toolbarWidth(int canvasWidth) {
        return Math.min(TOOLBAR_WIDTH, Math.max(250, canvasWidth - 24));
    }

    private float toolbarX(int canvasWidth) {
        return (canvasWidth - toolbarWidth(canvasWidth)) / 2f;
    }

    private int toolbarY() {
        return 12;
    }

    /**
     * Reset spans width-130 to width-70 and Done spans width-66 to width-6 within the toolbar,
     * leaving a 4-unit gap between the buttons.
     */
    private float resetButtonX(int canvasWidth) {
        return toolbarX(canvasWidth) + toolbarWidth(canvasWidth) - BUTTON_WIDTH * 2f - 10f;
    }

    private float doneButtonX(int canvasWidth) {
        return toolbarX(canvasWidth) + toolbarWidth(canvasWidth) - BUTTON_WIDTH - 6f;
    }

    private void uiText(GuiGraphicsExtractor graphics, String value, float x, float y, int color) {
        // Positions are canvas floats converted to integer pixels by InftyUiResolution.pixel, the
        // same conversion that rect uses.
        graphics.text(
                this.getFont(),
                InftyFont.highResolutionText(value),
                InftyUiResolution.pixel(x),
                InftyUiResolution.pixel(y),
                color,
                false);
    }

    private void uiCenteredText(GuiGraphicsExtractor graphics, String value, float centerX, float y, int color) {
        Component text = InftyFont.highResolutionText(value);
        int textWidth = this.getFont().width(text);
        // The font width of the high-resolution text is divided by the supersample factor to get
        // canvas units, and half of that is moved left to centre the text.
        double x = centerX - textWidth / (2.0 * InftyUiResolution.supersample());
        graphics.text(this.getFont(), text, InftyUiResolution.pixel(x), InftyUiResolution.pixel(y), color, false);
    }

    /**
     * Measured in canvas units with the same supersample division as uiCenteredText, so label and
     * badge boxes fit their text.
     */
    private float uiWidth(String value) {
        return this.getFont().width(InftyFont.highResolutionText(value)) / (float) InftyUiResolution.supersample();
    }

    /**
     * For example, a 26-unit button places text 8.5 units below its top, and a 13-unit label
     * places it 2 units below.
     */
    private static float centeredTextY(float top, float height) {
        return top + (height - UI_LINE_HEIGHT) / 2f;
    }

    /**
     * Draws eight 1-unit strokes, two per corner, each `length` long, so only the corners of the
     * box are traced.
     */
    private static void drawCornerFrame(
            GuiGraphicsExtractor graphics,
            float x,
            float y,
            float width,
            float height,
            float length,
            int color) {
        rect(graphics, x, y, length, 1f, color);
        rect(graphics, x, y, 1f, length, color);
        rect(graphics, x + width - length, y, length, 1f, color);
        rect(graphics, x + width - 1f, y, 1f, length, color);
        rect(graphics, x, y + height - 1f, length, 1f, color);
        rect(graphics, x, y + height - length, 1f, length, color);
        rect(graphics, x + width - length, y + height - 1f, length, 1f, color);
        rect(graphics, x + width - 1f, y + height - length, 1f, length, color);
    }

    private static void drawOutline(
            GuiGraphicsExtractor graphics,
            float x,
            float y,
            float width,
            float height,
            int color) {
        // A box with no area draws nothing. Otherwise four 1-unit edges are drawn inside the given
        // box.
        if (width <= 0f || height <= 0f) return;
        rect(graphics, x, y, width, 1f, color);
        rect(graphics, x, y + height - 1f, width, 1f, color);
        rect(graphics, x, y, 1f, height, color);
        rect(graphics, x + width - 1f, y, 1f, height, color);
    }

    private static void rect(
            GuiGraphicsExtractor graphics,
            float x,
            float y,
            float width,
            float height,
            int color) {
        // Fills are skipped when there is no area or the alpha is zero. Each edge is converted to
        // pixels separately, with at least one pixel in each direction so thin lines never vanish.
        if (width <= 0f || height <= 0f || color >>> 24 == 0) return;
        int left = InftyUiResolution.pixel(x);
        int top = InftyUiResolution.pixel(y);
        int right = Math.max(left + 1, InftyUiResolution.pixel(x + width));
        int bottom = Math.max(top + 1, InftyUiResolution.pixel(y + height));
        graphics.fill(left, top, right, bottom, color);
    }

    /**
     * Fills in native coordinates without the canvas pixel conversion. It is used for the
     * full-screen layers drawn before the pose is scaled.
     */
    private static void nativeRect(
            GuiGraphicsExtractor graphics,
            int x,
            int y,
            int width,
            int height,
            int color) {
        if (width <= 0 || height <= 0 || color >>> 24 == 0) return;
        graphics.fill(x, y, x + width, y + height, color);
    }

    private static int alpha(int color, float opacity) {
        // Only the alpha byte is scaled, with opacity clamped to 0..1. For example, SURFACE's 0xF2
        // (242) at 0.5 becomes 121, and the RGB bytes stay the same.
        int sourceAlpha = color >>> 24;
        int resultAlpha = Math.round(sourceAlpha * clamp(opacity));
        return (resultAlpha << 24) | (color & 0x00FFFFFF);
    }

    private static int blend(int from, int to, float amount) {
        float clamped = clamp(amount);
        // All four channels, alpha included, are interpolated separately and rounded. For example,
        // alpha 0x00 to 0xFF at 0.5 gives 128.
        int alpha = Math.round((from >>> 24 & 0xFF) + ((to >>> 24 & 0xFF) - (from >>> 24 & 0xFF)) * clamped);
        int red = Math.round((from >>> 16 & 0xFF) + ((to >>> 16 & 0xFF) - (from >>> 16 & 0xFF)) * clamped);
        int green = Math.round((from >>> 8 & 0xFF) + ((to >>> 8 & 0xFF) - (from >>> 8 & 0xFF)) * clamped);
        int blue = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * clamped);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private static float approach(float current, float target, float speed, float deltaSeconds) {
        // With no elapsed time the value is left unchanged.
        if (deltaSeconds <= 0f) return current;
        // The step fraction 1 - e^(-speed*dt) makes easing independent of frame rate: two 8 ms
        // steps land where one 16 ms step does.
        float amount = 1f - (float) Math.exp(-speed * deltaSeconds);
        return current + (target - current) * amount;
    }

    private static float easeOutCubic(float value) {
        // For example, 0.5 maps to 0.875. Input is clamped first, so values outside 0..1 give 0 or
        // 1.
        float inverse = 1f - clamp(value);
        return 1f - inverse * inverse * inverse;
    }

    private static float easeInOutCubic(float value) {
        float clamped = clamp(value);
        // For example, 0.25 maps to 0.0625 and 0.75 to 0.9375, symmetric about 0.5.
        return clamped < 0.5f
                ? 4f * clamped * clamped * clamped
                : 1f - (float) Math.pow(-2f * clamped + 2f, 3d) / 2f;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    private static boolean inside(double mouseX, double mouseY, double x, double y, double width, double height) {
        // The box is half-open: the left and top edges count as inside, the right and bottom edges
        // do not.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
