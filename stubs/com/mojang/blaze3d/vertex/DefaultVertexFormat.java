// Stand-in for Blaze3D's DefaultVertexFormat (com.mojang.blaze3d.vertex): the game's vertex layouts.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
	public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");

	private DefaultVertexFormat() {
	}
}
