// Stand-in for Minecraft's WorldData (net.minecraft.world.level.storage): a saved world's settings.
package net.minecraft.world.level.storage;

public interface WorldData {
	String getLevelName();
}
