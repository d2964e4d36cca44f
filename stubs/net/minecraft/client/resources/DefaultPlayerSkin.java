// Stand-in for Minecraft's DefaultPlayerSkin (net.minecraft.client.resources): the built-in skin picked from a player's UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public final class DefaultPlayerSkin {
	private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

	private DefaultPlayerSkin() {
	}

	// The first nine are the slim skins, the next nine the wide ones, as in the real list.
	public static PlayerSkin get(UUID id) {
		int index = Math.floorMod(id.hashCode(), NAMES.length * 2);
		boolean slim = index < NAMES.length;
		String path = "entity/player/" + (slim ? "slim/" : "wide/") + NAMES[index % NAMES.length];
		return PlayerSkin.insecure(new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace(path)), null, null,
				slim ? PlayerModelType.SLIM : PlayerModelType.WIDE);
	}
}
