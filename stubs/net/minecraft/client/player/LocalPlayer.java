// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player): the player this client controls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends AbstractClientPlayer {
	protected final Minecraft minecraft;
	public ClientInput input = new ClientInput();

	public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection) {
		super(level, connection.getLocalGameProfile());
		this.minecraft = minecraft;
	}

	@Override
	public void aiStep() {
		input.tick();
		super.aiStep();
	}

	@Override
	public GameType gameMode() {
		return minecraft.gameMode != null ? minecraft.gameMode.getPlayerMode() : super.gameMode();
	}

	// System messages to the local player show up in chat.
	@Override
	public void sendSystemMessage(Component message) {
		minecraft.gui.getChat().addMessage(message);
	}
}
