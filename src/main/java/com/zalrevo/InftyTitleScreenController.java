/*
 * Replaces the title screen's menu with a custom layout and buttons drawn by this class. prepare
 * keeps one button for each recognised translation key, places it in a left-aligned column, and
 * removes every other child except the toggle button. render and mouseClicked both call prepare
 * first, so the layout follows the current screen size. Rendering runs in successive strata:
 * background, player, logo, menu buttons, toggle button and watermark. The hover animation state
 * and the toggle button reference are static, so every title screen instance shares them.
 */
package com.zalrevo;

import com.zalrevo.mixin.ScreenInvoker;
import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class InftyTitleScreenController {
    private static final LogoRenderer LOGO = new LogoRenderer(false);
    private static final int MENU_ITEM_COUNT = 5;
    /**
     * Hover progress for each menu slot, from 0 to 1, indexed by menuIndex and eased a little on
     * each frame by drawButton.
     */
    private static final float[] BUTTON_HOVER = new float[MENU_ITEM_COUNT];
    /**
     * Zero means no frame has been drawn yet; otherwise it holds the time of the previous frame,
     * from which render derives the animation step.
     */
    private static long lastButtonFrameNanos;
    /**
     * Holds the button from the latest addToggleButton call, and other methods compare against it
     * by identity.
     */
    private static Button toggleButton;

    private InftyTitleScreenController() {
    }

    /**
     * Works on a copy of children because removeWidget changes the screen's list while the loop
     * runs. The toggle button is only repositioned, so it survives prepare.
     */
    public static void prepare(TitleScreen screen) {
        boolean[] usedMenuButton = new boolean[MENU_ITEM_COUNT];
        List<GuiEventListener> children = new ArrayList<>(screen.children());
        for (GuiEventListener child : children) {
            if (child == toggleButton) {
                placeToggleButton(screen, toggleButton);
                continue;
            }
            int menuIndex = child instanceof AbstractButton button ? menuIndex(button) : -1;
            // Unrecognised children and any second button with an already-used key are both
            // dropped. For example, a second "menu.options" button is removed while the first
            // keeps slot 2.
            if (menuIndex < 0 || usedMenuButton[menuIndex]) {
                // Non-widget listeners are only removed, while widgets are also made invisible and
                // lose focus.
                if (child instanceof AbstractWidget widget) {
                    widget.visible = false;
                    widget.setFocused(false);
                }
                ((ScreenInvoker) screen).zalrevo$removeWidget(child);
                continue;
            }
            usedMenuButton[menuIndex] = true;
            AbstractButton button = (AbstractButton) child;
            // Buttons that are kept are forced visible, whatever their earlier state.
            button.visible = true;
            placeButton(screen, button, menuIndex);
        }
    }

    public static boolean isCustomMenu() {
        return InftyConfig.customTitleMenu();
    }

    public static boolean isToggleButton(Object button) {
        return button == toggleButton;
    }

    /**
     * The label names the mode a click switches to. The click flips the config flag and opens a
     * new TitleScreen so the menu is built again. The 0,0 bounds are replaced at once by
     * placeToggleButton.
     */
    public static void addToggleButton(TitleScreen screen) {
        String label = isCustomMenu() ? "Vanilla Menu" : "Custom Menu";
        toggleButton = Button.builder(Component.literal(label), ignored -> {
            InftyConfig.setCustomTitleMenu(!isCustomMenu());
            Minecraft.getInstance().gui.setScreen(new TitleScreen());
        }).bounds(0, 0, 104, 20).build();
        placeToggleButton(screen, toggleButton);
        ((ScreenInvoker) screen).zalrevo$addRenderableWidget(toggleButton);
    }

    private static void placeToggleButton(TitleScreen screen, Button button) {
        // Pins the 104x20 button 4 units from the bottom-right corner, never closer than 4 to the
        // top-left. For example, a 427x240 screen puts it at x=319, y=216.
        button.setRectangle(104, 20, Math.max(4, screen.width - 108), Math.max(4, screen.height - 24));
    }

    public static void render(TitleScreen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        prepare(screen);
        graphics.nextStratum();
        InftyTitleBackground.draw(graphics, mouseX, mouseY);
        graphics.nextStratum();
        InftyTitlePlayer.draw(graphics, screen.width, screen.height, mouseX, mouseY);
        graphics.nextStratum();
        // Clamps the logo layout width to 256..292, so on a 200-wide screen it still lays out as
        // 256.
        int logoScreenWidth = Math.max(256, Math.min(292, screen.width));
        LOGO.extractRenderState(graphics, logoScreenWidth, 1.0F, 16);
        long now = System.nanoTime();
        // The first frame assumes 1/60 s. Later steps are capped at 0.08 s, so a stall eases the
        // hover instead of snapping it; a 50 ms gap gives 0.05.
        float elapsed = lastButtonFrameNanos == 0L
            ? 1.0F / 60.0F
            : Math.min(0.08F, (now - lastButtonFrameNanos) / 1_000_000_000.0F);
        lastButtonFrameNanos = now;
        // Only recognised menu buttons are drawn, through drawButton instead of the widget's own
        // rendering. The copy guards against changes to children during drawing.
        for (GuiEventListener child : List.copyOf(screen.children())) {
            if (child instanceof AbstractButton button) {
                int menuIndex = menuIndex(button);
                if (menuIndex >= 0) {
                    drawButton(screen.getFont(), graphics, button, menuIndex, mouseX, mouseY, elapsed);
                }
            }
        }
        if (toggleButton != null) {
            toggleButton.extractRenderState(graphics, mouseX, mouseY, delta);
        }
        graphics.nextStratum();
        InftyWatermark.draw(graphics, screen.getFont());
    }

    /**
     * Offers the click to the toggle button first, then to each menu button in child order, and
     * stops at the first that handles it.
     */
    public static boolean mouseClicked(TitleScreen screen, MouseButtonEvent event, boolean doubleClick) {
        prepare(screen);
        if (toggleButton != null && toggleButton.mouseClicked(event, doubleClick)) {
            return true;
        }
        for (GuiEventListener child : List.copyOf(screen.children())) {
            if (child instanceof AbstractButton button
                && menuIndex(button) >= 0
                && button.mouseClicked(event, doubleClick)) {
                return true;
            }
        }
        return false;
    }

    private static void placeButton(TitleScreen screen, AbstractButton button, int menuIndex) {
        // Column layout: for a screen height of 240, top = clamp(240-160, 72, 94) = 80 and the gap
        // is 30, which puts slots 0 to 2 at y 80, 110 and 140. Slot 3 sits at 80+60+26+12 = 178,
        // after an extra button height plus the secondary gap, and slot 4 at 208. Screens shorter
        // than 230 use the tighter gaps 25 and 8.
        int top = Math.max(72, Math.min(94, screen.height - 160));
        int gap = screen.height < 230 ? 25 : 30;
        int secondaryGap = screen.height < 230 ? 8 : 12;
        int width = Math.max(120, Math.min(210, screen.width - 36));
        int y = menuIndex < 3
            ? top + menuIndex * gap
            : top + 2 * gap + 26 + secondaryGap + (menuIndex - 3) * gap;
        button.setRectangle(width, 26, 18, y);
    }

    private static void drawButton(
        Font font,
        GuiGraphicsExtractor graphics,
        AbstractButton button,
        int menuIndex,
        int mouseX,
        int mouseY,
        float elapsed
    ) {
        // Hover is tested here with a half-open rectangle, so the right and bottom edge pixels do
        // not count.
        boolean hovered = mouseX >= button.getX()
            && mouseX < button.getRight()
            && mouseY >= button.getY()
            && mouseY < button.getBottom();
        // Disabled buttons always animate back to 0, even under the mouse.
        float target = hovered && button.active ? 1.0F : 0.0F;
        // Exponential approach that does not depend on frame rate: it rises at rate 15 and falls
        // at rate 10. At 1/60 s a rise covers 1-exp(-0.25) ≈ 22% of the remaining distance.
        float response = 1.0F - (float) Math.exp(-elapsed * (target > BUTTON_HOVER[menuIndex] ? 15.0F : 10.0F));
        BUTTON_HOVER[menuIndex] += (target - BUTTON_HOVER[menuIndex]) * response;
        float hover = smootherStep(BUTTON_HOVER[menuIndex]);
        if (hovered) {
            // The cursor changes even for disabled buttons, to the not-allowed shape.
            graphics.requestCursor(button.active ? CursorTypes.POINTING_HAND : CursorTypes.NOT_ALLOWED);
        }

        int x = button.getX();
        int y = button.getY();
        int height = button.getHeight();
        // Text scale grows from 1.22 to 1.31 with hover. textY centres a 9-unit line: with height
        // 26 and scale 1.22 the offset is (26-10.98)/2 ≈ 7.5.
        float scale = 1.22F + hover * 0.09F;
        float textY = y + (height - (9.0F * scale)) * 0.5F;
        // Active text fades from alpha 190 and grey 218 up to 255 for both. Disabled text stays at
        // alpha 88 and grey 132.
        int alpha = button.active ? Math.round(190.0F + hover * 65.0F) : 88;
        int shade = button.active ? Math.round(218.0F + hover * 37.0F) : 132;
        int color = (alpha << 24) | (shade << 16) | (shade << 8) | shade;

        // Push and pop confine the translate and scale to this one text draw.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x + 1.0F, textY);
        graphics.pose().scale(scale);
        graphics.text(font, button.getMessage(), 0, 0, color, true);
        graphics.pose().popMatrix();

        // The underline's full length is the scaled text width plus 18, and it grows from the left
        // in proportion to the eased hover.
        int maximumLine = Math.round(font.width(button.getMessage()) * scale) + 18;
        int lineWidth = Math.round(maximumLine * hover);
        if (lineWidth > 0) {
            int lineX = x + 3;
            int lineY = y + height - 3;
            int glowAlpha = Math.round(hover * 54.0F);
            int lineAlpha = Math.round(hover * 228.0F);
            InftyTitleBackground.drawUnderlineGlow(graphics, lineX, lineY, lineWidth, hover * 0.34F);
            // A 3-unit faint band is drawn first, then a 1-unit brighter line over its middle row.
            graphics.fill(lineX, lineY - 1, lineX + lineWidth, lineY + 2, (glowAlpha << 24) | 0xD9DDE3);
            graphics.fill(lineX, lineY, lineX + lineWidth, lineY + 1, (lineAlpha << 24) | 0xF3F4F6);
        }
    }

    /**
     * Clamps to 0..1 and applies 6t^5 - 15t^4 + 10t^3, whose slope is flat at both ends. For
     * example, 0.5 maps to 0.5 and 0.25 maps to about 0.104.
     */
    private static float smootherStep(float value) {
        float safe = Math.max(0.0F, Math.min(1.0F, value));
        return safe * safe * safe * (safe * (safe * 6.0F - 15.0F) + 10.0F);
    }

    /**
     * Buttons are identified by translation key, so buttons with literal text or other keys get -1
     * and are left out of the menu.
     */
    private static int menuIndex(AbstractButton button) {
        if (button.getMessage().getContents() instanceof TranslatableContents translated) {
            return switch (translated.getKey()) {
                case "menu.singleplayer" -> 0;
                case "menu.multiplayer" -> 1;
                case "menu.options" -> 2;
                case "menu.online" -> 3;
                case "menu.quit" -> 4;
                default -> -1;
            };
        }
        return -1;
    }
}
