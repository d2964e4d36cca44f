// Stand-in for Minecraft's client launcher (net.minecraft.client.main): starts the mod's entrypoints, then plays host actions read from stdin.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.impl.command.client.ClientCommands;
import net.fabricmc.fabric.impl.networking.Loopback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

public final class Main {
	private static Minecraft minecraft;

	/**
	 * Unlike the game's launcher, which parses its options with jopt-simple and runs the render
	 * loop, this one steps the game by actions read from stdin.
	 */
	public static void main(String[] args) throws Exception {
		// JOML (GUI pose stacks) then keeps off sun.misc.Unsafe, which newer JDKs warn about.
		System.setProperty("joml.nounsafe", "true");
		Bootstrap.bootStrap();
		// The window's size as the game takes it: --width and --height.
		int width = 854, height = 480;
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--width")) width = Integer.parseInt(args[i + 1]);
			if (args[i].equals("--height")) height = Integer.parseInt(args[i + 1]);
		}
		Window window = new Window(width, height);
		// Fixed at 2 here; the game takes the scale from the options, capped by what the window
		// size allows.
		window.setGuiScale(2);
		String name = "Player";
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		minecraft = new Minecraft(new File("."), new User(name, id, "0"), window);
		startEntrypoints();
		ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(minecraft);
		minecraft.gui.setScreen(new TitleScreen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; minecraft.isRunning() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
			if (line.isBlank()) continue;
			try {
				act(line.trim());
			} catch (Exception e) {
				System.out.println("error: " + line.trim() + ": " + e);
				e.printStackTrace();
			}
		}
		if (minecraft.level != null) leave();
		ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(minecraft);
		System.out.flush();
	}

	// Each `main` entrypoint of fabric.mod.json is created and run, then each `client` one.
	private static void startEntrypoints() throws Exception {
		JsonObject entrypoints;
		try (InputStream json = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (json == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
			entrypoints = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject()
					.getAsJsonObject("entrypoints");
		}
		for (Object entrypoint : create(entrypoints, "main")) ((ModInitializer) entrypoint).onInitialize();
		for (Object entrypoint : create(entrypoints, "client")) ((ClientModInitializer) entrypoint).onInitializeClient();
	}

	private static List<Object> create(JsonObject entrypoints, String kind) throws Exception {
		List<Object> created = new ArrayList<>();
		if (entrypoints == null || !entrypoints.has(kind)) return created;
		for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
			String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
			created.add(Class.forName(className).getDeclaredConstructor().newInstance());
		}
		return created;
	}

	private static void act(String line) throws Exception {
		String[] words = line.split("\\s+");
		String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
		long window = minecraft.getWindow().handle();
		switch (words[0]) {
			case "tick" -> {
				int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
				for (int i = 0; i < n; i++) {
					minecraft.tick();
					if (minecraft.getSingleplayerServer() != null) minecraft.getSingleplayerServer().tickServer();
				}
			}
			case "key" -> {
				minecraft.keyboardHandler.keyPress(window, GLFW.GLFW_PRESS, keyEvent(words[1]));
				minecraft.keyboardHandler.keyPress(window, GLFW.GLFW_RELEASE, keyEvent(words[1]));
			}
			case "hold" -> minecraft.keyboardHandler.keyPress(window, GLFW.GLFW_PRESS, keyEvent(words[1]));
			case "release" -> minecraft.keyboardHandler.keyPress(window, GLFW.GLFW_RELEASE, keyEvent(words[1]));
			case "click" -> {
				// In a world with no screen open the cursor is grabbed: the move turns the player at the frame's mouse step, then the click
				// is where the crosshair is.
				moveMouse(words[1], words[2]);
				minecraft.mouseHandler.handleAccumulatedMovement();
				MouseButtonInfo button = new MouseButtonInfo(words.length > 3 ? Integer.parseInt(words[3]) : 0, 0);
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_PRESS);
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_RELEASE);
			}
			case "drag" -> {
				// The button is held from the first point to the second, where it is let go: the open screen sees the drag.
				moveMouse(words[1], words[2]);
				MouseButtonInfo button = new MouseButtonInfo(words.length > 5 ? Integer.parseInt(words[5]) : 0, 0);
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_PRESS);
				moveMouse(words[3], words[4]);
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_RELEASE);
			}
			case "scroll" -> {
				moveMouse(words[1], words[2]);
				minecraft.mouseHandler.onScroll(window, 0.0, Double.parseDouble(words[3]));
			}
			case "type" -> rest.codePoints().forEach(c -> minecraft.keyboardHandler.charTyped(window, new CharacterEvent(c, 0)));
			case "chat" -> chat(rest);
			case "join" -> join(words.length > 1 ? words[1] : "overworld");
			case "leave" -> {
				// As in the game, the title screen opens after a world is left (not when the client stops).
				leave();
				minecraft.gui.setScreen(new TitleScreen());
			}
			case "spawn" -> spawn(words[1], words.length > 2 ? rest.substring(rest.indexOf(' ') + 1) : null);
			case "frame" -> frame();
			case "screen" -> System.out.println(minecraft.gui.screen() == null ? "none" : minecraft.gui.screen().getClass().getName());
			default -> System.out.println("error: unknown action: " + line);
		}
	}

	// One entity 3 blocks in front of the player, facing it, added to the server's level (the client's copy comes with the next tick):
	// a kind by its id, named if a name is given; an item carries a diamond. A player is a second profile of that name joining the server.
	private static void spawn(String kind, String name) {
		if (minecraft.level == null) throw new IllegalStateException("not in a world");
		IntegratedServer server = minecraft.getSingleplayerServer();
		ServerLevel level = server.getLevel(minecraft.level.dimension());
		Entity entity;
		if (kind.equals("player")) {
			String profileName = name != null ? name : "Steve";
			UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + profileName).getBytes(StandardCharsets.UTF_8));
			entity = new ServerPlayer(server, level, new GameProfile(id, profileName));
		} else {
			EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace(kind));
			entity = type == null ? null : type.create(level);
			if (entity == null) throw new IllegalArgumentException("no entity to spawn: " + kind);
			if (entity instanceof ItemEntity item) item.setItem(new ItemStack(Items.DIAMOND));
			if (name != null) entity.setCustomName(Component.literal(name));
		}
		LocalPlayer player = minecraft.player;
		double yaw = Math.toRadians(player.getYRot());
		entity.snapTo(player.getX() - Math.sin(yaw) * 3.0, player.getY(), player.getZ() + Math.cos(yaw) * 3.0, player.getYRot() + 180.0F, 0.0F);
		if (entity instanceof ServerPlayer other) server.getPlayerList().placeNewPlayer(other);
		else level.addFreshEntity(entity);
	}

	// A GLFW key name such as RIGHT_SHIFT, ESCAPE or A.
	private static KeyEvent keyEvent(String name) throws ReflectiveOperationException {
		return new KeyEvent(GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null), 0, 0);
	}

	// The action gives GUI coordinates; the mouse handler takes window pixels.
	private static void moveMouse(String x, String y) {
		int scale = minecraft.getWindow().getGuiScale();
		minecraft.mouseHandler.onMove(minecraft.getWindow().handle(), Double.parseDouble(x) * scale, Double.parseDouble(y) * scale);
	}

	// A command line goes to the client command dispatcher; other lines are said by the player. The new chat lines are printed.
	private static void chat(String line) {
		ChatComponent chat = minecraft.gui.getChat();
		int before = chat.messages().size();
		if (line.startsWith("/")) ClientCommands.execute(line.substring(1));
		else if (minecraft.player == null) throw new IllegalStateException("not in a world");
		else chat.addMessage(Component.literal("<" + minecraft.player.getGameProfile().name() + "> " + line));
		for (Component message : chat.messages().subList(before, chat.messages().size())) System.out.println(message.getString());
	}

	// A singleplayer world on flat ground: an integrated server with the player, and the client's level, player and connection; the title screen closes.
	private static void join(String dimensionName) {
		if (minecraft.level != null) throw new IllegalStateException("already in a world");
		GameProfile profile = minecraft.getGameProfile();
		Path folder = minecraft.gameDirectory.toPath().resolve("saves").resolve("New World");
		IntegratedServer server = new IntegratedServer(minecraft, folder, "New World", profile);
		ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(dimensionName));
		ServerLevel serverLevel = server.getLevel(dimension);
		if (serverLevel == null) throw new IllegalArgumentException("no such dimension: " + dimensionName);
		serverLevel.generateFlat();
		ServerPlayer serverPlayer = new ServerPlayer(server, serverLevel, profile);
		// The world's spawn: at 0,0 on the ground's top, as the surface's height gives it.
		int y = serverLevel.getMaxY();
		while (y > serverLevel.getMinY() && serverLevel.getBlockState(new BlockPos(0, y - 1, 0)).isAir()) y--;
		serverPlayer.snapTo(0.5, y, 0.5, 0.0F, 0.0F);
		server.getPlayerList().placeNewPlayer(serverPlayer);
		ClientPacketListener connection = new ClientPacketListener(minecraft, profile);
		ClientLevel level = new ClientLevel(connection, new ClientLevel.ClientLevelData(false), dimension);
		level.generateFlat();
		LocalPlayer player = new LocalPlayer(minecraft, level, connection);
		player.input = new KeyboardInput(minecraft.options);
		player.snapTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
		level.addFreshEntity(player);
		minecraft.setConnection(connection, server);
		minecraft.gameMode.setLocalMode(serverPlayer.gameMode());
		connection.getPlayerInfo(profile.id()).setGameMode(serverPlayer.gameMode());
		minecraft.setLevel(level);
		minecraft.player = player;
		minecraft.setCameraEntity(player);
		Loopback.connect(minecraft, server, serverPlayer);
		minecraft.gui.setScreen(null);
	}

	private static void leave() {
		if (minecraft.level == null) throw new IllegalStateException("not in a world");
		Loopback.disconnect();
		minecraft.disconnect();
	}

	// The game's frame: in a world the level, then the GUI. The GUI's text draws are printed, then the level's name tags and lines.
	private static void frame() {
		minecraft.gameRenderer.render(minecraft.getDeltaTracker(), true);
		minecraft.frameDrawn();
		minecraft.gui.extracted().texts().forEach(System.out::println);
		if (minecraft.level != null) minecraft.levelRenderer.drawn().forEach(System.out::println);
	}
}
