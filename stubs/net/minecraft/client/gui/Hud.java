// Stand-in for Minecraft's Hud (net.minecraft.client.gui): the in-game overlay; it draws the chat lines and, on Tab, the player list.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class Hud {
	private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
	private final Minecraft minecraft;
	private final Gui gui;
	private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
	private final PlayerTabOverlay tabList;
	private boolean hidden;

	public Hud(Minecraft minecraft, Gui gui) {
		this.minecraft = minecraft;
		this.gui = gui;
		this.tabList = new PlayerTabOverlay(minecraft, gui);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void toggle() {
		hidden = !hidden;
	}

	public DebugScreenOverlay getDebugOverlay() {
		return debugOverlay;
	}

	public static Identifier getMobEffectSprite(Holder<MobEffect> effect) {
		return effect.unwrapKey()
				.map(key -> Identifier.fromNamespaceAndPath(key.identifier().getNamespace(), "mob_effect/" + key.identifier().getPath()))
				.orElse(Identifier.withDefaultNamespace("missingno"));
	}

	// The crosshair, then the last chat lines, newest at the bottom above the hotbar, then while the player-list key is held the player
	// list (in singleplayer only once someone else is on the server), unless the HUD is hidden.
	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (hidden) return;
		extractCrosshair(graphics, deltaTracker);
		gui.getChat().extractRenderState(graphics, minecraft.font, gui.screen() instanceof ChatScreen);
		if (minecraft.options.keyPlayerList.isDown() && minecraft.getConnection() != null
				&& (!minecraft.hasSingleplayerServer() || minecraft.getConnection().getListedOnlinePlayers().size() > 1))
			tabList.extractRenderState(graphics, graphics.guiWidth());
	}

	// The vanilla crosshair sprite in the middle of the screen, in first person.
	private void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (!minecraft.options.getCameraType().isFirstPerson()) return;
		graphics.blitSprite(RenderPipelines.CROSSHAIR, CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2, (graphics.guiHeight() - 15) / 2, 15, 15);
	}
}
