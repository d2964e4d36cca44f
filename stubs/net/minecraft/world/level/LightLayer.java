// Stand-in for Minecraft's LightLayer (net.minecraft.world.level): sky or block light.
package net.minecraft.world.level;

public enum LightLayer {
	SKY,
	BLOCK
}
