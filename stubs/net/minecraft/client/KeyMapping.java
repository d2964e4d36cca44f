// Stand-in for Minecraft's KeyMapping (net.minecraft.client): a named, rebindable key with a pressed state and queued clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
	private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();
	private final String name;
	protected InputConstants.Key key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, int keyCode, Category category) {
		this(name, InputConstants.Type.KEYSYM, keyCode, category);
	}

	/**
	 * The category is not stored, unlike the game's mapping, which keeps it for getCategory.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.key = type.getOrCreate(keyCode);
		ALL.put(name, this);
		MAP.computeIfAbsent(key, k -> new ArrayList<>()).add(this);
	}

	// Every mapping bound to the key gets one more queued click.
	public static void click(InputConstants.Key key) {
		for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
			mapping.clickCount++;
		}
	}

	public static void set(InputConstants.Key key, boolean down) {
		for (KeyMapping mapping : MAP.getOrDefault(key, List.of())) {
			mapping.setDown(down);
		}
	}

	public static void resetMapping() {
		MAP.clear();
		for (KeyMapping mapping : ALL.values()) {
			MAP.computeIfAbsent(mapping.key, k -> new ArrayList<>()).add(mapping);
		}
	}

	// Stand-in accessor: every mapping created so far, in creation order.
	public static List<KeyMapping> all() {
		return List.copyOf(ALL.values());
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		this.isDown = down;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public String getName() {
		return name;
	}

	public void setKey(InputConstants.Key key) {
		this.key = key;
	}

	public boolean isUnbound() {
		return key.equals(InputConstants.UNKNOWN);
	}

	public boolean matches(KeyEvent event) {
		// Only a key bound by key code matches; the game's method also matches a scancode-bound
		// key against the event's scancode.
		return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == event.key();
	}

	public Component getTranslatedKeyMessage() {
		return key.getDisplayName();
	}

	public String saveString() {
		return key.getName();
	}

	public record Category(Identifier id) {
		private static final List<Category> SORT_ORDER = new ArrayList<>();
		public static final Category MOVEMENT = register("movement");
		public static final Category MULTIPLAYER = register("multiplayer");
		public static final Category GAMEPLAY = register("gameplay");
		public static final Category INVENTORY = register("inventory");
		public static final Category MISC = register("misc");
		public static final Category DEBUG = register("debug");

		private static Category register(String name) {
			return register(Identifier.withDefaultNamespace(name));
		}

		public static Category register(Identifier id) {
			for (Category category : SORT_ORDER) {
				if (category.id.equals(id)) throw new IllegalArgumentException("Category '" + id + "' is already registered.");
			}
			Category category = new Category(id);
			SORT_ORDER.add(category);
			return category;
		}
	}
}
