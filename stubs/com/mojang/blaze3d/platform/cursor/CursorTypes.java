// Stand-in for Blaze3D's CursorTypes (com.mojang.blaze3d.platform.cursor): the standard cursor shapes.
package com.mojang.blaze3d.platform.cursor;

public final class CursorTypes {
	public static final CursorType POINTING_HAND = new CursorType("pointing_hand");
	public static final CursorType NOT_ALLOWED = new CursorType("not_allowed");

	private CursorTypes() {
	}
}
