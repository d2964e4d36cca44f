// Stand-in for Minecraft's WritableLevelData (net.minecraft.world.level.storage): level data a Level may update.
package net.minecraft.world.level.storage;

public interface WritableLevelData extends LevelData {
	void setRaining(boolean raining);
}
