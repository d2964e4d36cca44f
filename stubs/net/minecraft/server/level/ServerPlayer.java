// Stand-in for Minecraft's ServerPlayer (net.minecraft.server.level): a player as the server sees it, with its game mode.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	public ServerGamePacketListenerImpl connection;
	private GameType gameMode = GameType.DEFAULT_MODE;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		gameMode.updatePlayerAbilities(getAbilities());
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public NameAndId nameAndId() {
		return new NameAndId(getGameProfile());
	}

	@Override
	public GameType gameMode() {
		return gameMode;
	}

	public boolean setGameMode(GameType mode) {
		if (mode == gameMode)
			return false;
		gameMode = mode;
		mode.updatePlayerAbilities(getAbilities());
		onUpdateAbilities();
		return true;
	}
}
