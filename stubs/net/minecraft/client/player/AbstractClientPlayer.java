// Stand-in for Minecraft's AbstractClientPlayer (net.minecraft.client.player): a player as the client sees it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
	public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}

	protected PlayerInfo getPlayerInfo() {
		var connection = Minecraft.getInstance().getConnection();
		return connection == null ? null : connection.getPlayerInfo(getUUID());
	}

	// The stand-in's tab-list entries hold no downloaded skin, so every player has the default one.
	public PlayerSkin getSkin() {
		return DefaultPlayerSkin.get(getUUID());
	}

	@Override
	public GameType gameMode() {
		PlayerInfo info = getPlayerInfo();
		return info != null ? info.getGameMode() : super.gameMode();
	}
}
