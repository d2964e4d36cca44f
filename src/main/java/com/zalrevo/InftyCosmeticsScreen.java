/*
 * Wardrobe screen that shows the free Infty cape as item 0 and each owned cape from
 * InftyCapeManager as item index+1 in a scrollable two-column card grid. It also has a draggable
 * player preview, an equip button and a cloth-physics button. extractRenderState and mouseClicked
 * each recompute the layout from the same formulas, so the two must change together. selectedItem
 * is shared by drawing, equipping and the cloth screen. capeScroll shifts every card row.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;

public final class InftyCosmeticsScreen extends Screen {
    /**
     * Grid index of the highlighted card: 0 is the Infty cape and n is owned cape n-1. It is not
     * clamped when the cape list shrinks, so readers bounds-check it.
     */
    private int selectedItem;
    /**
     * Vertical pixel offset subtracted from each card's y; mouseScrolled keeps it between 0 and
     * the computed maximum.
     */
    private int capeScroll;
    /**
     * Screen restored on close; null falls back to a new title screen.
     */
    private final Screen parent;

    public InftyCosmeticsScreen() {
        this(null);
    }

    public InftyCosmeticsScreen(Screen parent) {
        super(Component.literal("Infty Cape Wardrobe"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Re-fetches the owned capes and status text each time the screen is initialized.
        InftyCapeManager.refresh();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Passes the mouse position and the left-button state (GLFW button 0 reads as pressed) to
        // the preview every frame, so a drag begun in mouseClicked can follow the pointer.
        InftyTitlePlayer.pollDrag(mouseX, mouseY, GLFW.glfwGetMouseButton(minecraft.getWindow().handle(), 0) == 1);
        InftyTitleBackground.draw(graphics, mouseX, mouseY);
        graphics.fill(0, 0, width, height, 0xB8000000);
        // Insets are a twelfth of the screen with an 18 px minimum; for example, width 480 gives
        // panelX 40 and panelW 400. mouseClicked repeats these formulas.
        int panelX = Math.max(18, width / 12);
        int panelY = Math.max(18, height / 12);
        int panelW = width - panelX * 2;
        int panelH = height - panelY * 2;
        InftyUiAssets.mainBackground(graphics, panelX, panelY, panelW, panelH, 0xFFFFFFFF);
        // Hit box of the 22 px close button at the top right; mouseClicked tests the same
        // rectangle.
        boolean closeHovered = mouseX >= panelX + panelW - 29 && mouseX < panelX + panelW - 7
                && mouseY >= panelY + 9 && mouseY < panelY + 31;
        InftyUiAssets.close(graphics, panelX + panelW - 29, panelY + 9, 22, closeHovered, 0xFFFFFFFF);
        if (closeHovered) {
            graphics.requestCursor(CursorTypes.POINTING_HAND);
        }
        InftyTheme.logo(graphics, panelX + 12, panelY + 3, 28, 0xFFF0F0F0);
        InftyTheme.text(graphics, font, "INFTY / CAPES", panelX + 46, panelY + 13, 0xFFF0F0F0, false);
        graphics.text(font, InftyFont.text("Choose an Infty or account cape."), panelX + 16, panelY + 48, 0xFFBFBFBF, false);

        int cardX = panelX + 16;
        int cardY = panelY + 68;
        int wardrobeW = panelW * 3 / 5;
        int columns = 2;
        // The wardrobe takes three fifths of the panel. Card width is that area minus 36 px, split
        // over two columns and rounded down to an even number. For example, panelW 400 gives
        // wardrobeW 240 and cardW 102.
        int cardW = ((wardrobeW - 36) / columns) & ~1;
        int cardH = 128;
        int viewportBottom = panelY + panelH - 42;
        // Clips the cards to the wardrobe viewport, so scrolled cards do not draw over the header
        // or the status line.
        graphics.enableScissor(cardX - 3, cardY - 3, panelX + wardrobeW - 7, viewportBottom);
        // The Infty card is always item 0 at the top left. It shows as equipped whenever no
        // account texture is selected.
        drawCapeCard(graphics, cardX, cardY - capeScroll, cardW, cardH,
                "Infty Cape",
                InftyTitlePlayer.inftyCapePreviewTexture(),
                InftyCapeManager.selectedAccountTexture() == null, true, selectedItem == 0, mouseX, mouseY);
        List<InftyCapeManager.OwnedCape> owned = InftyCapeManager.capes();
        for (int index = 0; index < owned.size(); index++) {
            int item = index + 1;
            // Owned cape i occupies grid slot i+1 with a 10 px gap between cards. For example,
            // index 0 lands at column 1, row 0, and index 1 at column 0, row 1.
            int cx = cardX + (item % columns) * (cardW + 10);
            int cy = cardY + (item / columns) * (cardH + 10) - capeScroll;
            InftyCapeManager.OwnedCape cape = owned.get(index);
            // Shows the preview texture when one exists, otherwise the raw cape texture.
            drawCapeCard(graphics, cx, cy, cardW, cardH, cape.name(), cape.previewTexture() == null ? cape.texture() : cape.previewTexture(),
                    cape.active(), false, selectedItem == item, mouseX, mouseY);
        }
        graphics.disableScissor();
        graphics.text(font, InftyFont.text(InftyCapeManager.status()), cardX, panelY + panelH - 30, 0xFFAAAAAA, false);

        int playerX = panelX + wardrobeW;
        InftyTitlePlayer.drawPreview(graphics, playerX, panelY + 60, panelX + panelW - playerX - 12, panelH - 118);
        int equipX = playerX + 18;
        int equipY = panelY + panelH - 52;
        // The equip button spans the right column minus margins, is at least 90 px wide and is
        // rounded down to an even width.
        int equipW = Math.max(90, panelX + panelW - 18 - equipX) & ~1;
        int equipH = 24;
        boolean equipped = selectedEquipped();
        boolean equipHovered = mouseX >= equipX && mouseX < equipX + equipW && mouseY >= equipY && mouseY < equipY + equipH;
        // Hover highlight and the hand cursor are suppressed once the selection is already
        // equipped, since clicking would do nothing.
        InftyUiAssets.moduleButton(graphics, equipX, equipY, equipW, equipH, equipHovered && !equipped,
                equipped ? 0xFFE0E0E0 : 0xFFFFFFFF);
        graphics.centeredText(font, InftyFont.text(equipped ? "EQUIPPED" : "EQUIP SELECTED"), equipX + equipW / 2, equipY + 8,
                equipped ? 0xFFBFC2C8 : 0xFFFFFFFF);
        if (equipHovered && !equipped) {
            graphics.requestCursor(CursorTypes.POINTING_HAND);
        }

        graphics.text(font, InftyFont.text("Click outside or press Esc to close"), panelX + 16, panelY + panelH - 18, 0xFF999999, false);
        // Fixed 126x22 button; mouseClicked uses the same rectangle to open the cloth physics
        // screen.
        int clothX = playerX + 18;
        int clothY = panelY + 34;
        int clothW = 126;
        int clothH = 22;
        boolean clothHovered = mouseX >= clothX && mouseX < clothX + clothW && mouseY >= clothY && mouseY < clothY + clothH;
        InftyUiAssets.moduleButton(graphics, clothX, clothY, clothW, clothH, clothHovered, 0xFFFFFFFF);
        graphics.centeredText(font, InftyFont.text("CLOTH PHYSICS"), clothX + clothW / 2, clothY + 7, 0xFFFFFFFF);
        if (clothHovered) {
            graphics.requestCursor(CursorTypes.POINTING_HAND);
        }
    }

    /**
     * Draws one card: a 20 px header with the centered, shortened name and a right-aligned state
     * label, then a dark preview box with a faint 10 px grid, a 1 px border and the cape preview
     * inside.
     */
    private void drawCapeCard(GuiGraphicsExtractor graphics, int x, int y, int w, int h, String name, Identifier texture,
                              boolean equipped, boolean infty, boolean selected, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        InftyTheme.button(graphics, x, y, w, h, hovered, selected, 1.0F);
        InftyUiAssets.moduleButton(graphics, x, y, w, 20, hovered, 0xFFFFFFFF);
        // EQUIPPED takes precedence over FREE (the Infty card) and OWNED.
        String state = equipped ? "EQUIPPED" : infty ? "FREE" : "OWNED";
        int stateWidth = InftyFont.width(font, state);
        int stateX = x + w - stateWidth - 7;
        int nameRegionLeft = x + 6;
        int nameRegionRight = stateX - 8;
        // The name gets the space left of the state label minus padding, but never less than 12
        // px. Names wider than that are shortened with InftyTheme.fit.
        int nameWidth = Math.max(12, nameRegionRight - nameRegionLeft - 4);
        String shownName = InftyFont.width(font, name) <= nameWidth
                ? name : InftyTheme.fit(font, name, nameWidth);
        int shownWidth = InftyFont.width(font, shownName);
        // Centers the shown name within its region; the max with 0 keeps an overlong name
        // left-aligned instead of shifting it left.
        int nameX = nameRegionLeft + Math.max(0, (nameRegionRight - nameRegionLeft - shownWidth) / 2);
        graphics.text(font, InftyFont.text(shownName), nameX, y + 6, 0xFFFFFFFF, false);
        graphics.text(font, InftyFont.text(state), stateX, y + 6,
                equipped ? 0xFFBFC2C8 : 0xFF999999, false);
        int px = x + 6;
        int py = y + 27;
        int pw = w - 12;
        int ph = h - 33;
        graphics.fill(px, py, px + pw, py + ph, 0xFF08090C);
        for (int gx = px; gx <= px + pw; gx += 10) {
            graphics.fill(gx, py, gx + 1, py + ph, 0x283D4149);
        }
        for (int gy = py; gy <= py + ph; gy += 10) {
            graphics.fill(px, gy, px + pw, gy + 1, 0x283D4149);
        }
        graphics.fill(px, py, px + pw, py + 1, 0xFF333333);
        graphics.fill(px, py + ph - 1, px + pw, py + ph, 0xFF333333);
        graphics.fill(px, py, px + 1, py + ph, 0xFF333333);
        graphics.fill(px + pw - 1, py, px + pw, py + ph, 0xFF333333);
        // A null texture leaves the preview box empty.
        if (texture != null) {
            InftyTitlePlayer.drawCapePreview(graphics, texture, px + 3, py + 3, pw - 6, ph - 6, hovered);
        }
        if (hovered) {
            graphics.requestCursor(CursorTypes.POINTING_HAND);
        }
    }

    /**
     * Item 0 counts as equipped when no account texture is selected. Any other item checks its
     * cape's active flag, and an out-of-range index gives false.
     */
    private boolean selectedEquipped() {
        if (selectedItem == 0) {
            return InftyCapeManager.selectedAccountTexture() == null;
        }
        int index = selectedItem - 1;
        return index >= 0 && index < InftyCapeManager.capes().size()
                && InftyCapeManager.capes().get(index).active();
    }

    /**
     * Returns early for an equipped selection, so no click sound plays and nothing is re-equipped.
     */
    private void equipSelected() {
        if (selectedEquipped()) {
            return;
        }
        if (selectedItem == 0) {
            InftyCapeManager.equipInfty();
        } else if (selectedItem - 1 < InftyCapeManager.capes().size()) {
            InftyCapeManager.equip(InftyCapeManager.capes().get(selectedItem - 1));
        }
        if (minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.05F, 0.80F));
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only left clicks are handled here; other buttons fall through to Screen.
        if (event.button() == 0) {
            // Recomputes the render layout. These values must match extractRenderState, or clicks
            // land on the wrong control.
            int panelX = Math.max(18, width / 12);
            int panelY = Math.max(18, height / 12);
            int panelW = width - panelX * 2;
            int panelH = height - panelY * 2;
            if (event.x() >= panelX + panelW - 29 && event.x() < panelX + panelW - 7
                    && event.y() >= panelY + 9 && event.y() < panelY + 31) {
                minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.72F));
                onClose();
                return true;
            }
            // Any click outside the panel closes the screen. The close-button test runs first, so
            // its sound plays only for that button.
            if (event.x() < panelX || event.x() >= width - panelX || event.y() < panelY || event.y() >= height - panelY) {
                onClose();
                return true;
            }
            int wardrobeW = panelW * 3 / 5;
            int clothX = panelX + wardrobeW + 18;
            int clothY = panelY + 34;
            if (event.x() >= clothX && event.x() < clothX + 126 && event.y() >= clothY && event.y() < clothY + 22) {
                // Opens the cloth screen with this screen as its parent and the selected card's
                // texture.
                minecraft.gui.setScreen(new InftyCapeClothScreen(this, selectedCapeTexture()));
                return true;
            }
            int equipX = panelX + wardrobeW + 18;
            int equipY = panelY + panelH - 52;
            int equipW = Math.max(90, panelX + panelW - 18 - equipX) & ~1;
            if (event.x() >= equipX && event.x() < equipX + equipW && event.y() >= equipY && event.y() < equipY + 24) {
                equipSelected();
                return true;
            }
            int columns = 2;
            int cardW = ((wardrobeW - 36) / columns) & ~1;
            int cardH = 128;
            int cardX = panelX + 16;
            int cardY = panelY + 68;
            // Card clicks are accepted only within the wardrobe column and above the status line
            // (42 px from the panel bottom).
            if (event.x() >= cardX && event.x() < panelX + wardrobeW - 4
                    && event.y() >= cardY && event.y() < panelY + panelH - 42) {
                // Maps the click to a grid cell by dividing by the card pitch (card size plus 10
                // px), with capeScroll added to y. For example, with cardW 102 an x offset of 120
                // gives column 1 and localX 8.
                int column = Math.max(0, Math.min(columns - 1, ((int) event.x() - cardX) / (cardW + 10)));
                int row = Math.max(0, ((int) event.y() - cardY + capeScroll) / (cardH + 10));
                int item = row * columns + column;
                int localX = (int) event.x() - (cardX + column * (cardW + 10));
                int localY = ((int) event.y() - cardY + capeScroll) % (cardH + 10);
                // localX and localY reject clicks in the gaps between cards. item <= size allows
                // slot 0 plus one slot per owned cape.
                if (localX >= 0 && localX < cardW && localY >= 0 && localY < cardH
                        && item <= InftyCapeManager.capes().size()) {
                    selectedItem = item;
                    if (minecraft != null) {
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 0.95F, 0.65F));
                    }
                    return true;
                }
            }
            int playerX = panelX + wardrobeW;
            // Other clicks in the right column above the equip button start dragging the player
            // preview.
            if (event.x() >= playerX && event.x() < panelX + panelW && event.y() >= panelY + 20 && event.y() < equipY) {
                InftyTitlePlayer.beginDrag(event.x(), event.y());
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Falls back to the Infty preview when the selected index is out of range.
     */
    private Identifier selectedCapeTexture() {
        if (selectedItem == 0) {
            return InftyTitlePlayer.inftyCapePreviewTexture();
        }
        int index = selectedItem - 1;
        if (index >= 0 && index < InftyCapeManager.capes().size()) {
            InftyCapeManager.OwnedCape cape = InftyCapeManager.capes().get(index);
            return cape.previewTexture() == null ? cape.texture() : cape.previewTexture();
        }
        return InftyTitlePlayer.inftyCapePreviewTexture();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelY = Math.max(18, height / 12);
        int panelH = height - panelY * 2;
        // Rows for all cards including the Infty one, rounded up. For example, 3 owned capes make
        // 4 cards and 2 rows.
        int rows = ((InftyCapeManager.capes().size() + 1) + 1) / 2;
        // 138 is the card height plus the gap. panelH-110 is the visible height, since cards start
        // 68 px down and stop 42 px above the bottom. The limit is 0 when everything fits.
        int max = Math.max(0, rows * 138 - (panelH - 110));
        // Each wheel unit moves 28 px; a positive (upward) amount lowers the offset. The event is
        // always reported as handled.
        capeScroll = Math.max(0, Math.min(max, capeScroll - (int) Math.round(verticalAmount * 28.0)));
        return true;
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            // Returns to the parent screen, or to a new title screen when there is none.
            minecraft.gui.setScreen(parent == null ? new TitleScreen() : parent);
        }
    }
}
