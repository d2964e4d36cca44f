// Stand-in for Minecraft's PlayerList (net.minecraft.server.players): the players on a server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Keeps joined players in join order and sends each newcomer's tab-list entry to every connected
 * player, itself included.
 */
public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server, int maxPlayers) {
	}

	// Stand-in form of placeNewPlayer(Connection, ServerPlayer, CommonListenerCookie): lists the player, tells the connected
	// clients (their tab lists gain it) and puts it in its level.
	public void placeNewPlayer(ServerPlayer player) {
		if (players.contains(player))
			return;
		players.add(player);
		PlayerInfo info = new PlayerInfo(player.getGameProfile(), false);
		info.setGameMode(player.gameMode());
		for (ServerPlayer other : players)
			if (other.connection != null)
				other.connection.send(client -> client.addPlayerInfo(info));
		player.level().addFreshEntity(player);
	}

	/**
	 * overlay is ignored here, unlike Minecraft, which shows a true-overlay message above the
	 * hotbar.
	 */
	public void broadcastSystemMessage(Component message, boolean overlay) {
		for (ServerPlayer player : players)
			player.sendSystemMessage(message);
	}

	public void remove(ServerPlayer player) {
		players.remove(player);
		player.remove(net.minecraft.world.entity.Entity.RemovalReason.UNLOADED_WITH_PLAYER);
	}

	public void removeAll() {
		for (ServerPlayer player : List.copyOf(players))
			remove(player);
	}

	public List<ServerPlayer> getPlayers() {
		return Collections.unmodifiableList(players);
	}

	public ServerPlayer getPlayer(UUID id) {
		for (ServerPlayer player : players)
			if (player.getUUID().equals(id))
				return player;
		return null;
	}

	public ServerPlayer getPlayerByName(String name) {
		for (ServerPlayer player : players)
			if (player.getGameProfile().name().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public int getPlayerCount() {
		return players.size();
	}
}
