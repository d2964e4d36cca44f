// Stand-in for Minecraft's PlayerSkin (net.minecraft.world.entity.player): the body, cape and elytra textures and model of a player.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model, boolean secure) {
	public static PlayerSkin insecure(ClientAsset.Texture body, ClientAsset.Texture cape, ClientAsset.Texture elytra, PlayerModelType model) {
		return new PlayerSkin(body, cape, elytra, model, false);
	}
}
