// Stand-in for Blaze3D's InputConstants (com.mojang.blaze3d.platform): key codes and the named keys key mappings bind to.
package com.mojang.blaze3d.platform;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class InputConstants {
	public static final int KEY_C = GLFW.GLFW_KEY_C;
	public static final int KEY_F8 = GLFW.GLFW_KEY_F8;
	public static final int KEY_LALT = GLFW.GLFW_KEY_LEFT_ALT;
	public static final int MOUSE_BUTTON_LEFT = GLFW.GLFW_MOUSE_BUTTON_LEFT;
	public static final int MOUSE_BUTTON_RIGHT = GLFW.GLFW_MOUSE_BUTTON_RIGHT;
	public static final int MOUSE_BUTTON_MIDDLE = GLFW.GLFW_MOUSE_BUTTON_MIDDLE;
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);

	static {
		// Every GLFW key gets its Minecraft name ("GLFW_KEY_RIGHT_SHIFT" -> "key.keyboard.right.shift").
		for (Field field : GLFW.class.getFields()) {
			if (field.getName().startsWith("GLFW_KEY_") && !field.getName().equals("GLFW_KEY_LAST")
					&& Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
				try {
					Type.KEYSYM.getOrCreate(field.getInt(null));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		Type.MOUSE.getOrCreate(MOUSE_BUTTON_LEFT);
		Type.MOUSE.getOrCreate(MOUSE_BUTTON_RIGHT);
		Type.MOUSE.getOrCreate(MOUSE_BUTTON_MIDDLE);
	}

	private InputConstants() {
	}

	public static boolean isKeyDown(Window window, int key) {
		return GLFW.glfwGetKey(window.handle(), key) == GLFW.GLFW_PRESS;
	}

	public static Key getKey(KeyEvent event) {
		return event.key() == GLFW.GLFW_KEY_UNKNOWN ? Type.SCANCODE.getOrCreate(event.scancode()) : Type.KEYSYM.getOrCreate(event.key());
	}

	public enum Type {
		KEYSYM("key.keyboard"),
		SCANCODE("scancode"),
		MOUSE("key.mouse");

		private final Map<Integer, Key> map = new HashMap<>();
		private final String defaultPrefix;

		Type(String defaultPrefix) {
			this.defaultPrefix = defaultPrefix;
		}

		public synchronized Key getOrCreate(int value) {
			return map.computeIfAbsent(value, v -> new Key(defaultPrefix + "." + suffix(v), this, v));
		}

		private String suffix(int value) {
			if (this == MOUSE) return value <= 2 ? new String[] {"left", "right", "middle"}[value] : String.valueOf(value + 1);
			if (this == KEYSYM) {
				for (Field field : GLFW.class.getFields()) {
					if (!field.getName().startsWith("GLFW_KEY_") || field.getName().equals("GLFW_KEY_LAST")) continue;
					try {
						if (field.getInt(null) != value) continue;
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
					String name = field.getName().substring("GLFW_KEY_".length()).toLowerCase(Locale.ROOT).replace('_', '.');
					return name.replaceFirst("^kp\\.", "keypad.").replaceFirst("\\.super$", ".win");
				}
			}
			return String.valueOf(value);
		}
	}

	public static final class Key {
		private static final Map<String, Key> NAME_MAP = new HashMap<>();
		private final String name;
		private final Type type;
		private final int value;

		Key(String name, Type type, int value) {
			this.name = name;
			this.type = type;
			this.value = value;
			synchronized (NAME_MAP) {
				NAME_MAP.put(name, this);
			}
		}

		public Type getType() {
			return type;
		}

		public int getValue() {
			return value;
		}

		public String getName() {
			return name;
		}

		/** As the game shows it: the printed character for printable keys, else the English name of the key. */
		public Component getDisplayName() {
			if (type == Type.KEYSYM) {
				String printed = value == GLFW.GLFW_KEY_UNKNOWN ? null : GLFW.glfwGetKeyName(value, -1);
				if (printed != null) return Component.literal(printed.toUpperCase(Locale.ROOT));
				if (value == GLFW.GLFW_KEY_UNKNOWN) return Component.literal("Not Bound");
			}
			// The game returns a translatable component keyed by the key's name. This stub instead
			// spells the name out in English: key.keyboard.right.shift gives "Right Shift",
			// key.mouse.left gives "Left Button", and a scancode key shows its raw name.
			String rest = name.substring(type.defaultPrefix.length() + 1);
			if (type == Type.MOUSE) return Component.literal(value <= 2 ? words(rest) + " Button" : "Button " + rest);
			return Component.literal(type == Type.SCANCODE ? name : words(rest));
		}

		private static String words(String dotted) {
			StringBuilder out = new StringBuilder();
			for (String part : dotted.split("\\.")) {
				if (!out.isEmpty()) out.append(' ');
				out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
			return out.toString();
		}

		@Override
		public boolean equals(Object other) {
			return this == other || other instanceof Key key && value == key.value && type == key.type;
		}

		@Override
		public int hashCode() {
			return 31 * type.hashCode() + value;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
