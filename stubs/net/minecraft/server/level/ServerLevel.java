// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level): the server's level; ticks time, weather and entities, and tells the clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * Holds a server level's state: tick advances weather and time only while the tick rate manager
 * runs normally, ticks each entity that is neither removed nor frozen, then sends every entity to
 * every connected player of the level. Unlike Minecraft's level, it ticks no chunks or blocks, and
 * its weather cycle sends clients no rain or thunder changes.
 */
public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ServerLevelData serverLevelData;
	private final Random random = new Random();

	public ServerLevel(MinecraftServer server, ServerLevelData levelData, ResourceKey<Level> dimension) {
		super(levelData, dimension, false);
		this.server = server;
		this.serverLevelData = levelData;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public GameRules getGameRules() {
		return server.getGameRules();
	}

	@Override
	public TickRateManager tickRateManager() {
		return server.tickRateManager();
	}

	@Override
	public List<ServerPlayer> players() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : getAllEntities())
			if (entity instanceof ServerPlayer player)
				players.add(player);
		return players;
	}

	public void tick(BooleanSupplier hasTimeLeft) {
		TickRateManager rates = tickRateManager();
		if (rates.runsNormally()) {
			advanceWeatherCycle();
			tickTime();
		}
		for (Entity entity : getAllEntities())
			if (!entity.isRemoved() && !rates.isEntityFrozen(entity))
				entity.tick();
		// The chunk map's entity tracking, minimal: each client's copies follow the entities as they are after this tick.
		Iterable<Entity> entities = getAllEntities();
		broadcast(client -> client.handleEntities(entities));
	}

	public void broadcastDamageEvent(Entity entity, DamageSource source) {
		int cause = source.getEntity() == null ? -1 : source.getEntity().getId();
		broadcast(client -> client.handleDamageEvent(entity.getId(), source.typeHolder(), cause));
	}

	public void broadcastEntityEvent(Entity entity, byte event) {
		broadcast(client -> client.handleEntityEvent(entity.getId(), event));
	}

	// A packet to every player of this level (all of them track every entity of it).
	private void broadcast(Consumer<ClientPacketListener> packet) {
		for (ServerPlayer player : players())
			if (player.connection != null)
				player.connection.send(packet);
	}

	protected void tickTime() {
		serverLevelData.setGameTime(serverLevelData.getGameTime() + 1L);
		if (getGameRules().get(GameRules.ADVANCE_TIME))
			serverLevelData.setDayTime(serverLevelData.getDayTime() + 1L);
	}

	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		serverLevelData.setClearWeatherTime(clearTime);
		serverLevelData.setRainTime(weatherTime);
		serverLevelData.setThunderTime(weatherTime);
		serverLevelData.setRaining(raining);
		serverLevelData.setThundering(thundering);
	}

	// The real weather cycle: a clear spell counts down first, then rain and thunder toggle when their timers run out.
	private void advanceWeatherCycle() {
		// Unlike Minecraft, which also needs a dimension with sky light before cycling weather,
		// this rule is the only check here.
		if (!getGameRules().get(GameRules.ADVANCE_WEATHER))
			return;
		int clearTime = serverLevelData.getClearWeatherTime();
		int thunderTime = serverLevelData.getThunderTime();
		int rainTime = serverLevelData.getRainTime();
		boolean thundering = serverLevelData.isThundering();
		boolean raining = serverLevelData.isRaining();
		if (clearTime > 0) {
			clearTime--;
			thunderTime = thundering ? 0 : 1;
			rainTime = raining ? 0 : 1;
			thundering = false;
			raining = false;
		} else {
			if (thunderTime > 0) {
				if (--thunderTime == 0)
					thundering = !thundering;
			} else {
				thunderTime = thundering ? between(3600, 15600) : between(12000, 180000);
			}
			if (rainTime > 0) {
				if (--rainTime == 0)
					raining = !raining;
			} else {
				rainTime = raining ? between(12000, 24000) : between(12000, 180000);
			}
		}
		serverLevelData.setClearWeatherTime(clearTime);
		serverLevelData.setThunderTime(thunderTime);
		serverLevelData.setRainTime(rainTime);
		serverLevelData.setThundering(thundering);
		serverLevelData.setRaining(raining);
	}

	private int between(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
