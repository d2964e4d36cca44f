// Stand-in for Minecraft's TitleScreen (net.minecraft.client.gui.screens): the main menu and its buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LogoRenderer;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
	private final LogoRenderer logoRenderer = new LogoRenderer(false);

	public TitleScreen() {
		super(Component.translatable("narrator.screen.title"));
	}

	@Override
	protected void init() {
		int left = width / 2 - 100;
		int top = height / 4 + 48;
		// The singleplayer, multiplayer, online and options buttons do nothing here; in the game
		// they open the world list, server list, Realms and options screens.
		addRenderableWidget(Button.builder(Component.translatable("menu.singleplayer"), b -> {
		}).bounds(left, top, 200, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.multiplayer"), b -> {
		}).bounds(left, top + 24, 200, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.online"), b -> {
		}).bounds(left, top + 48, 200, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.options"), b -> {
		}).bounds(left, top + 72 + 12, 98, 20).build());
		addRenderableWidget(Button.builder(Component.translatable("menu.quit"), b -> minecraft.stop())
				.bounds(left + 102, top + 72 + 12, 98, 20).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		logoRenderer.extractRenderState(graphics, width, 1.0F, 30);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	// The real one also passes the click on to the Realms notifications, which the stand-in has not.
	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean shouldCloseOnEsc() {
		return false;
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
