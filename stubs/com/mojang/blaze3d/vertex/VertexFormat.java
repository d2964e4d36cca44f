// Stand-in for Blaze3D's VertexFormat (com.mojang.blaze3d.vertex): the named layout of a vertex.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	private final String name;

	public VertexFormat(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
