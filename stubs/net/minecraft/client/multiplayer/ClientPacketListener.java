// Stand-in for Minecraft's ClientPacketListener (net.minecraft.client.multiplayer): the client's side of the connection and its player list.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;

public class ClientPacketListener {
	private final GameProfile localGameProfile;
	private final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

	// The local player's own tab-list entry is there from the start, as after the login packets.
	public ClientPacketListener(Minecraft minecraft, GameProfile localGameProfile) {
		this.localGameProfile = localGameProfile;
		addPlayerInfo(new PlayerInfo(localGameProfile, false));
	}

	public GameProfile getLocalGameProfile() {
		return localGameProfile;
	}

	public PlayerInfo getPlayerInfo(UUID id) {
		return playerInfoMap.get(id);
	}

	// Stand-in for the player-info update packet.
	public void addPlayerInfo(PlayerInfo info) {
		playerInfoMap.put(info.getProfile().id(), info);
	}
}
