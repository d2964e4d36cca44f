// Stand-in for Minecraft's Minecraft (net.minecraft.client): the client singleton holding the window, GUI, options, world and player.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static Minecraft instance;
	public final File gameDirectory;
	public final Options options;
	public final Font font = new Font();
	public final Gui gui;
	public final MouseHandler mouseHandler;
	public final KeyboardHandler keyboardHandler;
	public final GameRenderer gameRenderer;
	public final LevelRenderer levelRenderer;
	public final LevelExtractor levelExtractor;
	public final ParticleEngine particleEngine = new ParticleEngine();
	public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
	public ClientLevel level;
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode;
	public Entity crosshairPickEntity;
	public HitResult hitResult;
	private final Window window;
	private final User user;
	private final Thread gameThread = Thread.currentThread();
	private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
	private final SoundManager soundManager = new SoundManager();
	private final TextureManager textureManager = new TextureManager();
	private final SkinManager skinManager = new SkinManager();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ItemModelResolver itemModelResolver = new ItemModelResolver();
	private IntegratedServer singleplayerServer;
	private ClientPacketListener connection;
	private ServerData currentServer;
	private Entity cameraEntity;
	private volatile boolean running = true;
	private int fps;
	private int frames;
	private int ticks;

	public Minecraft(File gameDirectory, User user, Window window) {
		instance = this;
		this.gameDirectory = gameDirectory;
		this.user = user;
		this.window = window;
		this.options = new Options(this, gameDirectory);
		this.gui = new Gui(this);
		this.mouseHandler = new MouseHandler(this);
		this.keyboardHandler = new KeyboardHandler(this);
		this.gameRenderer = new GameRenderer(this);
		this.levelRenderer = new LevelRenderer(this, gameRenderer, new ShaderManager());
		this.levelExtractor = new LevelExtractor(this);
	}

	public static Minecraft getInstance() {
		return instance;
	}

	// One client tick: queued tasks, the screen, what the crosshair is on, with no screen open the keys, the world's entities,
	// then Fabric's END_CLIENT_TICK.
	public void tick() {
		runAllTasks();
		gui.tick();
		if (level != null) {
			gameRenderer.pick(1.0F);
			if (gui.screen() == null && player != null) handleKeybinds();
			level.tick(() -> true);
			level.tickEntities();
			// The camera is set up once per tick at partial tick 1, unlike the game, which sets it
			// up every rendered frame with that frame's partial tick; here it stays put between
			// ticks.
			gameRenderer.mainCamera().setup(level, getCameraEntity(), !options.getCameraType().isFirstPerson(),
					options.getCameraType().isMirrored(), 1.0F);
		}
		if (++ticks % 20 == 0) {
			fps = frames;
			frames = 0;
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	// The vanilla key mappings pressed since the last tick: F5 cycles the camera type, E opens the inventory; each queued click
	// of the attack key attacks the entity under the crosshair.
	private void handleKeybinds() {
		while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
		while (options.keyInventory.consumeClick()) gui.setScreen(new InventoryScreen(player));
		// Only entity hits do anything; the game's attack also starts breaking a targeted block,
		// and on a miss resets the attack strength timer.
		while (options.keyAttack.consumeClick()) {
			if (hitResult instanceof EntityHitResult hit) gameMode.attack(player, hit.getEntity());
		}
	}

	// Counts a drawn frame; getFps() is the number of frames drawn during the last 20 ticks.
	public void frameDrawn() {
		frames++;
	}

	public int getFps() {
		return fps;
	}

	public void execute(Runnable task) {
		if (Thread.currentThread() == gameThread) task.run();
		else pendingTasks.add(task);
	}

	public void runAllTasks() {
		Runnable task;
		while ((task = pendingTasks.poll()) != null) task.run();
	}

	public boolean isRunning() {
		return running;
	}

	public void stop() {
		running = false;
	}

	public void setLevel(ClientLevel level) {
		this.level = level;
	}

	// Stand-in for starting a connection: the listener, game mode and player of a joined world.
	public void setConnection(ClientPacketListener connection, IntegratedServer server) {
		this.connection = connection;
		this.singleplayerServer = server;
		this.gameMode = connection == null ? null : new MultiPlayerGameMode(this, connection);
	}

	public void setCameraEntity(Entity entity) {
		this.cameraEntity = entity;
	}

	// Leaves the world: the world, player and connection are dropped and the integrated server stops.
	public void disconnect() {
		IntegratedServer server = singleplayerServer;
		level = null;
		player = null;
		cameraEntity = null;
		crosshairPickEntity = null;
		hitResult = null;
		setConnection(null, null);
		if (server != null) server.stopServer();
	}

	public Window getWindow() {
		return window;
	}

	public User getUser() {
		return user;
	}

	public GameProfile getGameProfile() {
		return new GameProfile(user.getProfileId(), user.getName());
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public ServerData getCurrentServer() {
		return currentServer;
	}

	public IntegratedServer getSingleplayerServer() {
		return singleplayerServer;
	}

	public boolean hasSingleplayerServer() {
		return singleplayerServer != null;
	}

	public Entity getCameraEntity() {
		return cameraEntity;
	}

	/**
	 * This is a fixed 1.0 partial tick, unlike the game's tracker, which gives each frame's
	 * fraction of the way to the next tick; whatever interpolates with it shows the latest tick's
	 * state.
	 */
	public DeltaTracker getDeltaTracker() {
		return DeltaTracker.ONE;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public TextureManager getTextureManager() {
		return textureManager;
	}

	public SkinManager getSkinManager() {
		return skinManager;
	}

	public EntityModelSet getEntityModels() {
		return entityModels;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	public ItemModelResolver getItemModelResolver() {
		return itemModelResolver;
	}

	public void showDebugChat(Component message) {
		gui.getChat().addMessage(message);
	}
}
