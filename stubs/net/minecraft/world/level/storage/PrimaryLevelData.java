// Stand-in for Minecraft's PrimaryLevelData (net.minecraft.world.level.storage): the world's name, time and weather.
package net.minecraft.world.level.storage;

public class PrimaryLevelData implements ServerLevelData, WorldData {
	private final String levelName;
	private long gameTime;
	private long dayTime;
	private boolean raining;
	private boolean thundering;
	private int clearWeatherTime;
	private int rainTime;
	private int thunderTime;

	public PrimaryLevelData(String levelName) {
		this.levelName = levelName;
	}

	@Override
	public String getLevelName() {
		return levelName;
	}

	@Override
	public long getGameTime() {
		return gameTime;
	}

	@Override
	public void setGameTime(long time) {
		gameTime = time;
	}

	@Override
	public long getDayTime() {
		return dayTime;
	}

	@Override
	public void setDayTime(long time) {
		dayTime = time;
	}

	@Override
	public boolean isRaining() {
		return raining;
	}

	@Override
	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	@Override
	public boolean isThundering() {
		return thundering;
	}

	@Override
	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	@Override
	public int getClearWeatherTime() {
		return clearWeatherTime;
	}

	@Override
	public void setClearWeatherTime(int time) {
		clearWeatherTime = time;
	}

	@Override
	public int getRainTime() {
		return rainTime;
	}

	@Override
	public void setRainTime(int time) {
		rainTime = time;
	}

	@Override
	public int getThunderTime() {
		return thunderTime;
	}

	@Override
	public void setThunderTime(int time) {
		thunderTime = time;
	}
}
