// Stand-in for Blaze3D's Window (com.mojang.blaze3d.platform): the game window's size, GUI scale, cursor and pressed mouse buttons and keys.
package com.mojang.blaze3d.platform;

import com.mojang.blaze3d.platform.cursor.CursorType;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Window {
	private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
	private static final Map<Long, Window> BY_HANDLE = new ConcurrentHashMap<>();
	/**
	 * Unlike GLFW's window pointers, handles here are sequential numbers from 1, and byHandle
	 * finds windows only through this stub's own map.
	 */
	private final long handle = NEXT_HANDLE.getAndIncrement();
	private final Set<Integer> pressedButtons = ConcurrentHashMap.newKeySet();
	private final Set<Integer> pressedKeys = ConcurrentHashMap.newKeySet();
	private int width;
	private int height;
	private int guiScale = 1;
	private CursorType cursor = CursorType.DEFAULT;

	public Window(int width, int height) {
		this.width = width;
		this.height = height;
		BY_HANDLE.put(handle, this);
	}

	/** The window a GLFW handle names, or null. */
	public static Window byHandle(long handle) {
		return BY_HANDLE.get(handle);
	}

	public long handle() {
		return handle;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getScreenWidth() {
		return width;
	}

	public int getScreenHeight() {
		return height;
	}

	public int getGuiScale() {
		return guiScale;
	}

	public void setGuiScale(int guiScale) {
		this.guiScale = Math.max(1, guiScale);
	}

	public int getGuiScaledWidth() {
		return (width + guiScale - 1) / guiScale;
	}

	public int getGuiScaledHeight() {
		return (height + guiScale - 1) / guiScale;
	}

	public void setMouseButton(int button, boolean down) {
		if (down) pressedButtons.add(button);
		else pressedButtons.remove(button);
	}

	public boolean isMouseButtonDown(int button) {
		return pressedButtons.contains(button);
	}

	public void setKey(int key, boolean down) {
		if (down) pressedKeys.add(key);
		else pressedKeys.remove(key);
	}

	public boolean isKeyDown(int key) {
		return pressedKeys.contains(key);
	}

	public void selectCursor(CursorType cursor) {
		this.cursor = cursor == null ? CursorType.DEFAULT : cursor;
	}
}
