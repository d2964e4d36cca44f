// Stand-in for Minecraft's MultiPlayerGameMode (net.minecraft.client.multiplayer): the local player's game mode and block breaking.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
	private final ClientPacketListener connection;
	private GameType localPlayerMode = GameType.SURVIVAL;
	private float destroyProgress;
	private boolean isDestroying;

	public MultiPlayerGameMode(Minecraft minecraft, ClientPacketListener connection) {
		this.connection = connection;
	}

	public GameType getPlayerMode() {
		return localPlayerMode;
	}

	public void setLocalMode(GameType mode) {
		this.localPlayerMode = mode;
	}

	// The local player's attack on an entity: the server is told, and the player's own attack runs here too; spectators only look.
	public void attack(Player player, Entity target) {
		// The real game mode sends the attack even for spectators; here nothing is sent.
		if (localPlayerMode != GameType.SPECTATOR) {
			int id = target.getId();
			connection.send(server -> server.handleAttack(id));
			player.attack(target);
			player.resetAttackStrengthTicker();
		}
	}

	// 0..9 while a block is being broken, -1 otherwise.
	public int getDestroyStage() {
		return isDestroying && destroyProgress > 0.0F ? (int) (destroyProgress * 10.0F) : -1;
	}
}
