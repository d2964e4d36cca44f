/*
 * Draws a full-screen panel for tuning cape cloth settings, with a live cape preview on the left
 * and a toggle, four sliders and a reset button on the right. Clicks and drags write straight into
 * the shared settings object returned by InftyConfig.capeCloth(). Rendering, click handling and
 * drag handling each compute the layout from the same formulas on width and height, so any
 * position change must be repeated in all of them. A click on a slider stores its index in
 * draggingSlider, and later drags update that setting until the mouse is released. The toggle and
 * reset save at once, slider moves only mark the config dirty, and closing saves before returning
 * to the parent screen.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;

public final class InftyCapeClothScreen extends Screen {
	private final Screen parent;
	private final Identifier capeTexture;
	/**
	 * Index of the slider being dragged, in the order Stiffness, Damping, Wind, Gravity; -1 means
	 * no drag is in progress. mouseClicked sets it and mouseReleased clears it.
	 */
	private int draggingSlider = -1;

	public InftyCapeClothScreen(Screen parent, Identifier capeTexture) {
		super(Component.literal("Cape Cloth Simulation"));
		this.parent = parent;
		this.capeTexture = capeTexture;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		InftyTitleBackground.draw(graphics, mouseX, mouseY);
		graphics.fill(0, 0, this.width, this.height, 0xB8000000);
		// Margins scale with the screen but never drop below 18 pixels; for example, width 480
		// gives margin 40 and width 120 gives 18. mouseClicked and mouseDragged repeat these
		// formulas so their hit areas line up with what is drawn.
		int margin = Math.max(18, this.width / 12);
		int y = Math.max(18, this.height / 12);
		int panelWidth = this.width - margin * 2;
		int panelHeight = this.height - y * 2;
		InftyUiAssets.mainBackground(graphics, margin, y, panelWidth, panelHeight, -1);
		// The close button's 22x22 hit box sits at the panel's top-right, and mouseClicked tests
		// the same rectangle.
		boolean close = in(mouseX, mouseY, margin + panelWidth - 29, y + 9, 22, 22);
		InftyUiAssets.close(graphics, margin + panelWidth - 29, y + 9, 22, close, -1);
		if (close) graphics.requestCursor(CursorTypes.POINTING_HAND);
		InftyTheme.logo(graphics, margin + 12, y + 3, 28, 0xFFF0F0F0);
		InftyTheme.text(graphics, this.font, "CAPE CLOTH SIMULATION", margin + 46, y + 13, 0xFFF0F0F0, false);
		InftyTheme.text(graphics, this.font, "Tune inertia, weight and wind; changes preview live.", margin + 16, y + 43, 0xFF999999, false);

		int previewX = margin + 16;
		int previewY = y + 72;
		// The preview takes two fifths of the panel width, and the controls column gets what
		// remains after the 16-pixel gaps.
		int previewWidth = panelWidth * 2 / 5;
		int previewHeight = panelHeight - 110;
		InftyUiAssets.mainBackground(graphics, previewX, previewY, previewWidth, previewHeight, -1);
		graphics.text(this.font, InftyFont.text("LIVE CAPE PREVIEW"), previewX + 12, previewY + 10, 0xFFF0F0F0, false);
		int stageX = previewX + 12;
		int stageY = previewY + 34;
		int stageWidth = previewWidth - 24;
		int stageHeight = previewHeight - 46;
		graphics.fill(stageX, stageY, stageX + stageWidth, stageY + stageHeight, 0xFF08090C);
		// Faint translucent grid lines are drawn every 14 pixels across the stage, vertically here
		// and horizontally on the next line.
		for (int gridX = stageX; gridX <= stageX + stageWidth; gridX += 14) graphics.fill(gridX, stageY, gridX + 1, stageY + stageHeight, 0x283D4149);
		for (int gridY = stageY; gridY <= stageY + stageHeight; gridY += 14) graphics.fill(stageX, gridY, stageX + stageWidth, gridY + 1, 0x283D4149);
		// The preview is skipped when there is no texture or when the stage is too small to fit it
		// after the 4-pixel inset.
		if (capeTexture != null && stageWidth > 32 && stageHeight > 40) InftyTitlePlayer.drawCapePreview(graphics, capeTexture, stageX + 4, stageY + 4, stageWidth - 8, stageHeight - 8);

		int x = previewX + previewWidth + 16;
		int width = margin + panelWidth - 16 - x;
		int controlsY = y + 78;
		CapeClothSettings values = InftyConfig.capeCloth();
		drawButton(graphics, x, controlsY, width, 28, values.enabled ? "SIMULATION: ON" : "SIMULATION: OFF", values.enabled, mouseX, mouseY);
		String[] names = {"Stiffness", "Damping", "Wind", "Gravity"};
		// Stiffness is stored in the range 0.05..1.0 and mapped back to 0..1 for display, the
		// inverse of updateSlider case 0; stiffness 0.525 shows as 50%. The other three are
		// already 0..1.
		float[] sliderValues = {(values.stiffness - 0.05F) / 0.95F, values.damping, values.wind, values.gravity};
		// Sliders are 64 pixels apart, starting 42 below the toggle; mouseClicked uses the same
		// spacing with a literal count of 4.
		for (int index = 0; index < names.length; index++) drawSlider(graphics, x, controlsY + 42 + index * 64, width, names[index], sliderValues[index], mouseX, mouseY);
		int resetY = controlsY + 42 + names.length * 64 + 8;
		drawButton(graphics, x, resetY, width, 24, "RESET CLOTH TUNING", false, mouseX, mouseY);
		graphics.text(this.font, InftyFont.text("Higher damping settles faster; wind adds irregular flutter."), x, resetY + 38, 0xFF999999, false);
	}

	private void drawSlider(GuiGraphicsExtractor graphics, int x, int y, int width, String label, float value, int mouseX, int mouseY) {
		graphics.text(this.font, InftyFont.text(label), x, y, 0xFFF0F0F0, false);
		// The percentage uses the unclamped value, while the bar below uses the clamped one.
		String percent = Math.round(value * 100.0F) + "%";
		graphics.text(this.font, InftyFont.text(percent), x + width - InftyFont.width(this.font, percent), y, 0xFF999999, false);
		int trackX = x + 1;
		int trackY = y + 24;
		int trackWidth = Math.max(20, width - 2);
		graphics.fill(trackX, trackY, trackX + trackWidth, trackY + 4, 0xFF303238);
		int fill = Math.round(trackWidth * clamp(value));
		graphics.fill(trackX, trackY, trackX + fill, trackY + 4, 0xFFBFC2C8);
		// The knob is 8 pixels wide and centred on the end of the fill; with trackWidth 200 and
		// value 0.25, fill is 50 and the knob spans trackX+46 to trackX+54.
		int knobX = trackX + fill - 4;
		graphics.fill(knobX, trackY - 3, knobX + 8, trackY + 7, 0xFFE5E6E8);
		// The hover area is 38 pixels tall and extends 4 pixels beyond each side, matching the
		// press area in mouseClicked.
		if (in(mouseX, mouseY, x - 4, y - 4, width + 8, 38)) graphics.requestCursor(CursorTypes.POINTING_HAND);
	}

	private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height, String label, boolean active, int mouseX, int mouseY) {
		boolean hovered = in(mouseX, mouseY, x, y, width, height);
		InftyUiAssets.moduleButton(graphics, x, y, width, height, hovered, active ? 0xFFE7E7E7 : -1);
		// The label is centred vertically on the assumption that text is 8 pixels tall.
		graphics.centeredText(this.font, InftyFont.text(label), x + width / 2, y + (height - 8) / 2, active ? 0xFFF0F0F0 : 0xFFE4E4E4);
		if (hovered) graphics.requestCursor(CursorTypes.POINTING_HAND);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
		// Only the left button is handled; other buttons fall through to the superclass.
		if (event.button() == 0) {
			int margin = Math.max(18, this.width / 12);
			int y = Math.max(18, this.height / 12);
			int panelWidth = this.width - margin * 2;
			int panelHeight = this.height - y * 2;
			if (in(event.x(), event.y(), margin + panelWidth - 29, y + 9, 22, 22)) { close(); return true; }
			int left = margin + 16;
			int previewWidth = panelWidth * 2 / 5;
			int x = left + previewWidth + 16;
			int width = margin + panelWidth - 16 - x;
			int controlsY = y + 78;
			CapeClothSettings values = InftyConfig.capeCloth();
			// The toggle flips the setting and saves to disk immediately.
			if (in(event.x(), event.y(), x, controlsY, width, 28)) { values.enabled = !values.enabled; saveSettings(); clickSound(); return true; }
			for (int index = 0; index < 4; index++) {
				int sliderY = controlsY + 42 + index * 64;
				// A press anywhere in the slider's area, not only on the track, starts a drag and
				// jumps the value to the cursor's x.
				if (in(event.x(), event.y(), x - 4, sliderY - 4, width + 8, 38)) { this.draggingSlider = index; updateSlider(event.x(), x, width); return true; }
			}
			int resetY = controlsY + 42 + 4 * 64 + 8;
			// Reset copies a fresh default CapeClothSettings into the shared instance in place, so
			// every holder of that object sees the defaults.
			if (in(event.x(), event.y(), x, resetY, width, 24)) { values.copyFrom(new CapeClothSettings()); saveSettings(); clickSound(); return true; }
		}
		return super.mouseClicked(event, consumed);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		// A drag uses only the horizontal position, so only the horizontal layout is recomputed,
		// and dragging keeps working after the cursor leaves the slider's row.
		if (this.draggingSlider >= 0 && event.button() == 0) {
			int margin = Math.max(18, this.width / 12);
			int panelWidth = this.width - margin * 2;
			int left = margin + 16;
			int previewWidth = panelWidth * 2 / 5;
			int x = left + previewWidth + 16;
			int width = margin + panelWidth - 16 - x;
			updateSlider(event.x(), x, width);
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) { this.draggingSlider = -1; return super.mouseReleased(event); }

	private void updateSlider(double mouseX, int x, int width) {
		// Math.max(1, width) avoids division by zero on very narrow screens, and clamping pins
		// drags past either end to 0 or 1. For example, x=300, width=200 and mouse 350 give 0.25.
		float value = clamp((float) ((mouseX - x) / Math.max(1, width)));
		CapeClothSettings values = InftyConfig.capeCloth();
		switch (this.draggingSlider) {
			// Maps 0..1 onto 0.05..1.0, so a value of 0.5 gives stiffness 0.525.
			case 0 -> values.stiffness = 0.05F + value * 0.95F;
			case 1 -> values.damping = value;
			case 2 -> values.wind = value;
			case 3 -> values.gravity = value;
			default -> { return; }
		}
		// Drag steps only mark the config dirty; the write to disk happens in close through
		// saveNow.
		InftyConfig.markDirty();
	}

	private void saveSettings() { InftyConfig.markDirty(); InftyConfig.saveNow(); }
	private void clickSound() {
		if (this.minecraft != null) this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.8F));
	}
	/**
	 * The close button and onClose both route here, so settings are saved before the parent screen
	 * is restored.
	 */
	private void close() { InftyConfig.saveNow(); if (this.minecraft != null) this.minecraft.gui.setScreen(this.parent); }
	/**
	 * Uses a half-open rectangle: the left and top edges are inside, the right and bottom edges
	 * are outside.
	 */
	private static boolean in(double mouseX, double mouseY, int x, int y, int width, int height) { return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height; }
	private static float clamp(float value) { return Math.max(0.0F, Math.min(1.0F, value)); }

	@Override
	public void onClose() { close(); }
}
