// Stand-in for Minecraft's SkinManager (net.minecraft.client.resources): looks up a player's skin (no skin server: the default skin).
package net.minecraft.client.resources;

import java.util.function.Supplier;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.player.PlayerSkin;

public class SkinManager {
	/**
	 * Always the default skin for the profile id: requireSecure is ignored and nothing is fetched,
	 * unlike Minecraft.
	 */
	public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
		PlayerSkin skin = DefaultPlayerSkin.get(profile.id());
		return () -> skin;
	}
}
