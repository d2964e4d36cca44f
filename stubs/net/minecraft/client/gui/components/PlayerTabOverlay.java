// Stand-in for Minecraft's PlayerTabOverlay (net.minecraft.client.gui.components): the player list shown on Tab.
package net.minecraft.client.gui.components;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class PlayerTabOverlay {
	/**
	 * Teams are ignored, though Minecraft sorts by team between game mode and name.
	 */
	private static final Comparator<PlayerInfo> PLAYER_COMPARATOR = Comparator
			.<PlayerInfo>comparingInt(info -> info.getGameMode() == GameType.SPECTATOR ? 1 : 0)
			.thenComparing(info -> info.getProfile().name(), String::compareToIgnoreCase);
	private final Minecraft minecraft;

	public PlayerTabOverlay(Minecraft minecraft, Gui gui) {
		this.minecraft = minecraft;
	}

	public Component getNameForDisplay(PlayerInfo info) {
		return Component.literal(info.getProfile().name());
	}

	// The listed players, spectators last, then by name: one row of 9 each from y 10, in a column centred on the screen, with room
	// for the head before the name and the ping after it; spectators' names are faint.
	public void extractRenderState(GuiGraphicsExtractor graphics, int screenWidth) {
		List<PlayerInfo> players = minecraft.getConnection().getListedOnlinePlayers().stream().sorted(PLAYER_COMPARATOR).toList();
		List<Component> names = players.stream().map(this::getNameForDisplay).toList();
		int slotWidth = 9 + names.stream().mapToInt(minecraft.font::width).max().orElse(0) + 13;
		int x = screenWidth / 2 - slotWidth / 2;
		for (int i = 0; i < players.size(); i++) {
			int y = 10 + i * 9;
			graphics.fill(x, y, x + slotWidth, y + 8, 0x20FFFFFF);
			graphics.text(minecraft.font, names.get(i), x + 9, y, players.get(i).getGameMode() == GameType.SPECTATOR ? 0x90FFFFFF : -1, true);
		}
	}
}
