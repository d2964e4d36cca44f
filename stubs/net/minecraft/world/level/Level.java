// Stand-in for Minecraft's Level (net.minecraft.world.level): a world's blocks (a map; elsewhere air, or a flat world's ground), entities, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.WritableLevelData;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	protected final WritableLevelData levelData;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldBorder worldBorder = new WorldBorder();
	private final LevelLightEngine lightEngine = new LevelLightEngine(this);
	private final TickRateManager tickRateManager = new TickRateManager();
	private Holder<Biome> biome = Holder.Reference.createStandAlone(Biomes.PLAINS, new Biome(0.8F, true));
	private boolean flat;

	/**
	 * This stub does not store isClientSide; Minecraft's Level keeps it to tell client and server
	 * apart.
	 */
	protected Level(WritableLevelData levelData, ResourceKey<Level> dimension, boolean isClientSide) {
		this.levelData = levelData;
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public LevelData getLevelData() {
		return levelData;
	}

	/**
	 * This stub uses a fixed range for every dimension; Minecraft takes the build range from the
	 * dimension type, for example 0 to 255 in the Nether.
	 */
	public int getMinY() {
		return -64;
	}

	public int getMaxY() {
		return 319;
	}

	public boolean isOutsideBuildHeight(BlockPos pos) {
		return pos.getY() < getMinY() || pos.getY() > getMaxY();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null)
			return state;
		int layer = pos.getY() - getMinY();
		return (!flat || layer < 0 || layer > 3 ? Blocks.AIR : layer == 0 ? Blocks.BEDROCK : layer < 3 ? Blocks.DIRT : Blocks.GRASS_BLOCK).defaultBlockState();
	}

	// Stand-in for a flat world's chunks: where no block was set, the default flat layers (bedrock, two dirt, a grass block) from the bottom up.
	public void generateFlat() {
		flat = true;
	}

	/**
	 * This stub ignores the flags: no neighbour updates, block callbacks or client sync happen,
	 * unlike Minecraft.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (isOutsideBuildHeight(pos))
			return false;
		BlockPos key = pos.immutable();
		BlockState old = state.isAir() && !flat ? blocks.remove(key) : blocks.put(key, state);
		lightEngine.checkBlock(key);
		return old != state;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, 3);
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public LevelLightEngine getLightEngine() {
		return lightEngine;
	}

	/**
	 * This stub gives plains at every position; Minecraft looks the biome up by position.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		return biome;
	}

	public TickRateManager tickRateManager() {
		return tickRateManager;
	}

	// No renderer in the stand-in: a particle shows nowhere.
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
	}

	public boolean addFreshEntity(Entity entity) {
		if (entities.contains(entity))
			return false;
		entities.add(entity);
		return true;
	}

	// Entities that are still in the world (removed ones are skipped and dropped).
	public Iterable<Entity> getAllEntities() {
		entities.removeIf(Entity::isRemoved);
		return List.copyOf(entities);
	}

	public Entity getEntity(int id) {
		for (Entity entity : entities)
			if (entity.getId() == id && !entity.isRemoved())
				return entity;
		return null;
	}

	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : getAllEntities())
			if (entity instanceof Player player)
				players.add(player);
		return players;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> result = new ArrayList<>();
		for (Entity entity : getAllEntities())
			if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && predicate.test(type.cast(entity)))
				result.add(type.cast(entity));
		return result;
	}
}
