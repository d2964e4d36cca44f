// Stand-in for Minecraft's ServerLevelData (net.minecraft.world.level.storage): level data the server advances.
package net.minecraft.world.level.storage;

public interface ServerLevelData extends WritableLevelData {
	String getLevelName();

	void setGameTime(long time);

	void setDayTime(long time);

	void setThundering(boolean thundering);

	int getClearWeatherTime();

	void setClearWeatherTime(int time);

	int getRainTime();

	void setRainTime(int time);

	int getThunderTime();

	void setThunderTime(int time);
}
