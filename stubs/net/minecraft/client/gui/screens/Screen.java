// Stand-in for Minecraft's Screen (net.minecraft.client.gui.screens): a full-window GUI with widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<NarratableEntry> narratables = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	protected final Minecraft minecraft;
	protected final Font font;
	public int width;
	public int height;

	/**
	 * The title is dropped here; the game's Screen stores it for getTitle and narration.
	 */
	protected Screen(Component title) {
		this(Minecraft.getInstance(), Minecraft.getInstance().font, title);
	}

	protected Screen(Minecraft minecraft, Font font, Component title) {
		this.minecraft = minecraft;
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	// Called by Gui.setScreen with the window's GUI size: widgets are rebuilt by init().
	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		clearWidgets();
		setFocused((GuiEventListener) null);
		init();
	}

	protected void init() {
	}

	public void tick() {
	}

	public void removed() {
	}

	public void added() {
	}

	@Override
	public List<? extends GuiEventListener> children() {
		return children;
	}

	protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
		renderables.add(widget);
		return addWidget(widget);
	}

	protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget) {
		children.add(widget);
		narratables.add(widget);
		return widget;
	}

	protected void removeWidget(GuiEventListener widget) {
		if (widget instanceof Renderable renderable) renderables.remove(renderable);
		if (widget instanceof NarratableEntry narratable) narratables.remove(narratable);
		if (getFocused() == widget) setFocused((GuiEventListener) null);
		children.remove(widget);
	}

	protected void clearWidgets() {
		renderables.clear();
		children.clear();
		narratables.clear();
	}

	public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// Only extractRenderState runs here; the game's method also draws the background before it
		// and any tooltip after.
		extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable renderable : List.copyOf(renderables)) {
			renderable.extractRenderState(graphics, mouseX, mouseY, partialTick);
		}
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (event.key() == GLFW.GLFW_KEY_ESCAPE && shouldCloseOnEsc()) {
			onClose();
			return true;
		}
		// A key no widget takes ends here; the game's Screen then moves focus with Tab and the
		// arrow keys.
		return super.keyPressed(event);
	}

	public boolean shouldCloseOnEsc() {
		return true;
	}

	public void onClose() {
		minecraft.gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}
}
