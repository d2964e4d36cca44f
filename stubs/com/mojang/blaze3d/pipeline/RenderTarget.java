// Stand-in for Blaze3D's RenderTarget (com.mojang.blaze3d.pipeline): a framebuffer; only its size is kept.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
	public int width;
	public int height;

	protected RenderTarget(String label, boolean useDepth) {
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
