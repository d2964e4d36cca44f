// Stand-in for Minecraft's Biome (net.minecraft.world.level.biome): a biome's climate.
package net.minecraft.world.level.biome;

public final class Biome {

	public Biome(float temperature, boolean hasPrecipitation) {
	}
}
