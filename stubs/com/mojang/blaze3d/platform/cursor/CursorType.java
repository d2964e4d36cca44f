// Stand-in for Blaze3D's CursorType (com.mojang.blaze3d.platform.cursor): a named mouse cursor shape.
package com.mojang.blaze3d.platform.cursor;

public final class CursorType {
	public static final CursorType DEFAULT = new CursorType("default");
	private final String name;

	CursorType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
