package com.zalrevo;

import com.mojang.blaze3d.platform.cursor.CursorTypes;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Settings page of the "Shield Status" module, opened from the module browser: the stunned and
 * ready overlays on or off, custom colors on or off, and the six 0-255 channels that
 * InftyShieldStatus.overlayColor reads, each state with a swatch of the colour it gives.
 */
public final class InftyShieldStatusScreen extends Screen {
	private static final String MODULE = InftyShieldStatus.MODULE;
	private static final String[] STATES = {"stunned", "ready"};
	private static final String[] CHANNELS = {"Red", "Green", "Blue"};
	/**
	 * The built-in colours of overlayColor, 0xA8FF3B45 and 0xA82FE078, as channels.
	 */
	private static final int[][] DEFAULTS = {{255, 59, 69}, {47, 224, 120}};
	private final Screen parent;
	/**
	 * Slider being dragged, state * 3 + channel (stunned red is 0, ready blue is 5); -1 when no
	 * drag is active.
	 */
	private int draggingSlider = -1;
	private int margin, top, panelWidth, panelHeight, columnWidth;

	public InftyShieldStatusScreen(Screen parent) {
		super(Component.literal("Shield Status"));
		this.parent = parent;
	}

	/**
	 * Recomputed by drawing, clicking and dragging alike, so hit tests match what was drawn. The
	 * two state columns share the panel, 16 pixels apart.
	 */
	private void layout() {
		// E.g. a 480 wide screen gives margin 40, panel 400 and columns of (400 - 48) / 2 = 176;
		// the 48 is 16 left, 16 between and 16 right.
		margin = Math.max(18, this.width / 12);
		top = Math.max(18, this.height / 12);
		panelWidth = this.width - margin * 2;
		panelHeight = this.height - top * 2;
		columnWidth = Math.max(40, (panelWidth - 48) / 2);
	}

	private int columnX(int state) { return margin + 16 + state * (columnWidth + 16); }
	/**
	 * The three slider rows sit 28 apart, the first 28 below the state buttons at top + 80.
	 */
	private int sliderY(int channel) { return top + 108 + channel * 28; }

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		layout();
		InftyTitleBackground.draw(graphics, mouseX, mouseY);
		// Dims the title background so the panel stands out.
		graphics.fill(0, 0, this.width, this.height, 0xB8000000);
		InftyUiAssets.mainBackground(graphics, margin, top, panelWidth, panelHeight, -1);
		// The close button's rectangle must match the one tested in mouseClicked.
		boolean close = InftyTheme.hit(mouseX, mouseY, margin + panelWidth - 29, top + 9, 22, 22);
		InftyUiAssets.close(graphics, margin + panelWidth - 29, top + 9, 22, close, -1);
		if (close) graphics.requestCursor(CursorTypes.POINTING_HAND);
		InftyTheme.logo(graphics, margin + 12, top + 3, 28, 0xFFF0F0F0);
		InftyTheme.text(graphics, this.font, "SHIELD STATUS", margin + 46, top + 13, 0xFFF0F0F0, false);
		InftyTheme.text(graphics, this.font, "Overlay colors for stunned and ready held shields.", margin + 16, top + 36, 0xFF999999, false);

		boolean custom = InftyExtras.getBoolean(MODULE, "customColors", true);
		drawButton(graphics, columnX(0), top + 52, columnWidth, 20, custom ? "CUSTOM COLORS: ON" : "CUSTOM COLORS: OFF", custom, mouseX, mouseY);
		drawButton(graphics, columnX(1), top + 52, columnWidth, 20, "RESET TO DEFAULTS", false, mouseX, mouseY);
		for (int state = 0; state < STATES.length; state++) {
			int x = columnX(state);
			boolean on = InftyExtras.getBoolean(MODULE, STATES[state] + "Enabled", true);
			String name = state == 0 ? "STUNNED" : "READY";
			// The button is 28 narrower than the column to leave the 22-wide swatch and a 6 pixel
			// gap.
			drawButton(graphics, x, top + 80, columnWidth - 28, 20, name + (on ? ": ON" : ": OFF"), on, mouseX, mouseY);
			// The swatch shows the overlay as overlayColor gives it, over a dark stage; an
			// overlay that is off leaves the stage empty.
			int swatchX = x + columnWidth - 22;
			graphics.fill(swatchX, top + 80, swatchX + 22, top + 100, 0xFF333333);
			graphics.fill(swatchX + 1, top + 81, swatchX + 21, top + 99, 0xFF08090C);
			int color = previewColor(state);
			// A colour of 0 means the overlay is off, so only the dark stage is drawn.
			if (color != 0) graphics.fill(swatchX + 1, top + 81, swatchX + 21, top + 99, color);
			// With custom colours off the sliders are only drawn dimmer; active changes the label
			// colour and nothing else.
			for (int channel = 0; channel < CHANNELS.length; channel++) drawSlider(graphics, x, sliderY(channel), CHANNELS[channel], channel(state, channel), custom, mouseX, mouseY);
		}
	}

	private void drawSlider(GuiGraphicsExtractor graphics, int x, int y, String label, int value, boolean active, int mouseX, int mouseY) {
		graphics.text(this.font, InftyFont.text(label), x, y, active ? 0xFFF0F0F0 : 0xFF999999, false);
		String shown = Integer.toString(value);
		graphics.text(this.font, InftyFont.text(shown), x + columnWidth - InftyFont.width(this.font, shown), y, 0xFF999999, false);
		int trackX = x + 1;
		int trackY = y + 12;
		int trackWidth = Math.max(20, columnWidth - 2);
		graphics.fill(trackX, trackY, trackX + trackWidth, trackY + 4, 0xFF303238);
		// E.g. a 174 wide track at value 128 fills round(87.37) = 87 pixels.
		int fill = Math.round(trackWidth * value / 255.0F);
		graphics.fill(trackX, trackY, trackX + fill, trackY + 4, 0xFFBFC2C8);
		// The 8 pixel knob is centred on the end of the fill, so it reaches 4 pixels past either
		// end of the track.
		int knobX = trackX + fill - 4;
		graphics.fill(knobX, trackY - 3, knobX + 8, trackY + 7, 0xFFE5E6E8);
		// Same rectangle as the slider hit test in mouseClicked, so the hand cursor shows exactly
		// where a click takes.
		if (InftyTheme.hit(mouseX, mouseY, x - 4, y - 4, columnWidth + 8, 22)) graphics.requestCursor(CursorTypes.POINTING_HAND);
	}

	private void drawButton(GuiGraphicsExtractor graphics, int x, int y, int width, int height, String label, boolean active, int mouseX, int mouseY) {
		boolean hovered = InftyTheme.hit(mouseX, mouseY, x, y, width, height);
		InftyUiAssets.moduleButton(graphics, x, y, width, height, hovered, active ? 0xFFE7E7E7 : -1);
		graphics.centeredText(this.font, InftyFont.text(label), x + width / 2, y + (height - 8) / 2, active ? 0xFFF0F0F0 : 0xFFE4E4E4);
		if (hovered) graphics.requestCursor(CursorTypes.POINTING_HAND);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean consumed) {
		// Only the left button acts here; other buttons go straight to the parent class.
		if (event.button() == 0) {
			layout();
			double mouseX = event.x(), mouseY = event.y();
			if (InftyTheme.hit(mouseX, mouseY, margin + panelWidth - 29, top + 9, 22, 22)) { close(); return true; }
			// Toggles and reset save at once; slider drags only mark the config dirty and are
			// written on close.
			if (InftyTheme.hit(mouseX, mouseY, columnX(0), top + 52, columnWidth, 20)) { toggle("customColors"); return true; }
			if (InftyTheme.hit(mouseX, mouseY, columnX(1), top + 52, columnWidth, 20)) { reset(); return true; }
			for (int state = 0; state < STATES.length; state++) {
				int x = columnX(state);
				if (InftyTheme.hit(mouseX, mouseY, x, top + 80, columnWidth - 28, 20)) { toggle(STATES[state] + "Enabled"); return true; }
				for (int channel = 0; channel < CHANNELS.length; channel++) {
					// The click both starts the drag and sets the value, so a click without
					// movement still moves the knob.
					if (InftyTheme.hit(mouseX, mouseY, x - 4, sliderY(channel) - 4, columnWidth + 8, 22)) { this.draggingSlider = state * 3 + channel; updateSlider(mouseX); return true; }
				}
			}
		}
		return super.mouseClicked(event, consumed);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		// Without a preceding click on a slider draggingSlider stays -1, so drags elsewhere pass
		// through.
		if (this.draggingSlider >= 0 && event.button() == 0) {
			layout();
			updateSlider(event.x());
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) { this.draggingSlider = -1; return super.mouseReleased(event); }

	/**
	 * overlayColor does not clamp, so the channel is written as a whole number within 0..255: a
	 * cursor left of the track gives 0 and right of it 255.
	 */
	private void updateSlider(double mouseX) {
		int state = this.draggingSlider / 3;
		// Measured from the column's left edge over its width: with a 176 wide column, a cursor 88
		// pixels in gives 0.5, stored as round(127.5) = 128.
		float position = Math.max(0.0F, Math.min(1.0F, (float) ((mouseX - columnX(state)) / Math.max(1, columnWidth))));
		InftyExtras.setFloat(MODULE, STATES[state] + CHANNELS[this.draggingSlider % 3], Math.round(position * 255.0F));
	}

	/**
	 * A channel as overlayColor reads it, held to 0..255 for drawing.
	 */
	private static int channel(int state, int channel) {
		// Out-of-range stored values are held to 0..255 here only for drawing; the stored value is
		// unchanged.
		return Math.max(0, Math.min(255, Math.round(InftyExtras.getFloat(MODULE, STATES[state] + CHANNELS[channel], DEFAULTS[state][channel]))));
	}

	/**
	 * The colour overlayColor gives a shield in this state: 0 when the state is off, the built-in
	 * colour without custom colours.
	 */
	private static int previewColor(int state) {
		if (!InftyExtras.getBoolean(MODULE, STATES[state] + "Enabled", true)) return 0;
		boolean custom = InftyExtras.getBoolean(MODULE, "customColors", true);
		int[] rgb = new int[3];
		for (int channel = 0; channel < 3; channel++) rgb[channel] = custom ? channel(state, channel) : DEFAULTS[state][channel];
		// The 0xA8 alpha matches the built-in colours; the stunned defaults give back 0xA8FF3B45.
		return 0xA8000000 | rgb[0] << 16 | rgb[1] << 8 | rgb[2];
	}

	private void toggle(String key) {
		InftyExtras.setBoolean(MODULE, key, !InftyExtras.getBoolean(MODULE, key, true));
		// Toggles are written to disk at once, unlike slider drags.
		InftyConfig.saveNow();
		clickSound();
	}

	private void reset() {
		// Resetting is saved at once so the defaults persist even if the game exits before close.
		InftyExtras.resetSettings(MODULE);
		InftyConfig.saveNow();
		clickSound();
	}

	private void clickSound() {
		if (this.minecraft != null) this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 1.0F, 0.8F));
	}
	/**
	 * Saving before leaving persists any pending slider changes made by dragging.
	 */
	private void close() { InftyConfig.saveNow(); if (this.minecraft != null) this.minecraft.gui.setScreen(this.parent); }

	@Override
	public void onClose() { close(); }
}
