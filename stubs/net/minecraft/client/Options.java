// Stand-in for Minecraft's Options (net.minecraft.client): the vanilla key mappings, camera type, FOV and render distance; key mappings saved to options.txt.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
	public final KeyMapping keyUp = new KeyMapping("key.forward", GLFW.GLFW_KEY_W, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyLeft = new KeyMapping("key.left", GLFW.GLFW_KEY_A, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyDown = new KeyMapping("key.back", GLFW.GLFW_KEY_S, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyRight = new KeyMapping("key.right", GLFW.GLFW_KEY_D, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
	public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
	public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, KeyMapping.Category.INVENTORY);
	public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", GLFW.GLFW_KEY_F5, KeyMapping.Category.MISC);
	public final KeyMapping keyPlayerList = new KeyMapping("key.playerlist", GLFW.GLFW_KEY_TAB, KeyMapping.Category.MULTIPLAYER);
	public final KeyMapping keyDebugShowHitboxes = new KeyMapping("key.debug.showHitboxes", GLFW.GLFW_KEY_B, KeyMapping.Category.DEBUG);
	private final File optionsFile;
	private CameraType cameraType = CameraType.FIRST_PERSON;
	private final OptionInstance<Integer> fov = new OptionInstance<>(70);
	private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

	public Options(Minecraft minecraft, File gameDirectory) {
		// The Minecraft argument is ignored and options.txt is not read, so each option keeps its
		// default; the real constructor loads the file.
		this.optionsFile = new File(gameDirectory, "options.txt");
	}

	public OptionInstance<Integer> fov() {
		return fov;
	}

	// In chunks; the game's default, as no server of the stand-in limits it.
	public int getEffectiveRenderDistance() {
		return renderDistance.get();
	}

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}

	// Writes the key bindings as the real options.txt does ("key_<name>:<key>").
	public void save() {
		// Only key mappings are written here; the real save writes every option to the file.
		try (PrintWriter out = new PrintWriter(optionsFile, StandardCharsets.UTF_8)) {
			for (KeyMapping mapping : KeyMapping.all()) {
				out.println("key_" + mapping.getName() + ":" + mapping.saveString());
			}
		} catch (IOException e) {
			System.err.println("Failed to save options: " + e);
		}
	}
}
