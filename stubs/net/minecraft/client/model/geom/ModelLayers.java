// Stand-in for Minecraft's ModelLayers (net.minecraft.client.model.geom): the model layers the stand-in knows.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public class ModelLayers {
	public static final ModelLayerLocation PLAYER = register("player", "main");
	public static final ModelLayerLocation PLAYER_SLIM = register("player_slim", "main");
	public static final ModelLayerLocation PLAYER_CAPE = register("player", "cape");

	private static ModelLayerLocation register(String model, String layer) {
		return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
	}
}
