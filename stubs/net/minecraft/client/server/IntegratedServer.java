// Stand-in for Minecraft's IntegratedServer (net.minecraft.client.server): the singleplayer server run by the client, owned by the local player.
package net.minecraft.client.server;

import java.nio.file.Path;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {

	public IntegratedServer(Minecraft minecraft, Path worldFolder, String levelName, GameProfile host) {
		super(worldFolder, levelName);
		setSingleplayerProfile(host);
	}
}
