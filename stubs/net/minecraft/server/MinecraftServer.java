// Stand-in for Minecraft's MinecraftServer (net.minecraft.server): levels, players, game rules and the server tick.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.PrimaryLevelData;
import net.minecraft.world.level.storage.WorldData;

public abstract class MinecraftServer {
	private final Path worldFolder;
	private final PrimaryLevelData worldData;
	private final GameRules gameRules = new GameRules();
	private final TickRateManager tickRateManager = new TickRateManager();
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList;
	private GameProfile singleplayerProfile;
	private int tickCount;
	private boolean running = true;

	protected MinecraftServer(Path worldFolder, String levelName) {
		this.worldFolder = worldFolder;
		this.worldData = new PrimaryLevelData(levelName);
		this.levels.put(Level.OVERWORLD, new ServerLevel(this, worldData, Level.OVERWORLD));
		// This stub has only the overworld and the nether; a real server also loads the End.
		this.levels.put(Level.NETHER, new ServerLevel(this, worldData, Level.NETHER));
		this.playerList = new PlayerList(this, 8);
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public int getPlayerCount() {
		return playerList.getPlayerCount();
	}

	public void setSingleplayerProfile(GameProfile profile) {
		singleplayerProfile = profile;
	}

	public boolean isSingleplayer() {
		return singleplayerProfile != null;
	}

	public boolean isSingleplayerOwner(NameAndId player) {
		return singleplayerProfile != null && player.name().equals(singleplayerProfile.name());
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public TickRateManager tickRateManager() {
		return tickRateManager;
	}

	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		overworld().setWeatherParameters(clearTime, weatherTime, raining, thundering);
	}

	public Path getWorldPath(LevelResource resource) {
		return worldFolder.resolve(resource.getId()).normalize();
	}

	public WorldData getWorldData() {
		return worldData;
	}

	public void tickServer() {
		tickServer(() -> true);
	}

	public void tickServer(BooleanSupplier hasTimeLeft) {
		if (!running)
			return;
		tickCount++;
		tickRateManager.tick();
		for (ServerLevel level : levels.values())
			level.tick(hasTimeLeft);
		// Fires only END_SERVER_TICK; on a real server, Fabric also fires START_SERVER_TICK at the
		// start of each tick.
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public void stopServer() {
		if (!running)
			return;
		// Only SERVER_STOPPING fires here; Fabric also fires SERVER_STOPPED after a real server
		// shuts down.
		ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
		running = false;
		playerList.removeAll();
	}
}
