// Stand-in for Minecraft's ClientLevel (net.minecraft.client.multiplayer): the world as the client sees it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WritableLevelData;

public class ClientLevel extends Level {
	private final ClientLevelData clientLevelData;

	public ClientLevel(ClientPacketListener connection, ClientLevelData levelData, ResourceKey<Level> dimension) {
		super(levelData, dimension, true);
		this.clientLevelData = levelData;
	}

	// Time advances as the real client's tickTime does.
	public void tick(BooleanSupplier hasTimeLeft) {
		// Only the time advances here, whereas the game's tick also ticks the world border, sky
		// flashes and chunk source.
		if (tickRateManager().runsNormally()) {
			clientLevelData.setGameTime(clientLevelData.getGameTime() + 1L);
			clientLevelData.setDayTime(clientLevelData.getDayTime() + 1L);
		}
	}

	public void tickEntities() {
		for (Entity entity : getAllEntities()) {
			// Passengers are skipped and never ticked here, whereas the game ticks them through
			// their vehicle.
			if (!entity.isPassenger()) entity.tick();
		}
	}

	// To the particle engine, as the level renderer passes it on (its cull by distance and the particles option is left out).
	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
		Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xd, yd, zd);
	}

	public Iterable<Entity> entitiesForRendering() {
		return getAllEntities();
	}

	@Override
	public List<AbstractClientPlayer> players() {
		List<AbstractClientPlayer> players = new ArrayList<>();
		for (Entity entity : getAllEntities()) {
			if (entity instanceof AbstractClientPlayer player) players.add(player);
		}
		return players;
	}

	@Override
	public ClientLevelData getLevelData() {
		return clientLevelData;
	}

	public static class ClientLevelData implements WritableLevelData {
		private long gameTime;
		private long dayTime;
		private boolean raining;
		private boolean thundering;

		/**
		 * hardcore is dropped here, whereas the game's level data keeps it for isHardcore.
		 */
		public ClientLevelData(boolean hardcore) {
		}

		@Override
		public long getGameTime() {
			return gameTime;
		}

		public void setGameTime(long gameTime) {
			this.gameTime = gameTime;
		}

		@Override
		public long getDayTime() {
			return dayTime;
		}

		public void setDayTime(long dayTime) {
			this.dayTime = dayTime;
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
	}
}
