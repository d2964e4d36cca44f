// Stand-in for Blaze3D's RenderTarget (com.mojang.blaze3d.pipeline): a framebuffer; only its size is kept.
package com.mojang.blaze3d.pipeline;

public abstract class RenderTarget {
	public int width;
	public int height;
	protected final String label;
	public final boolean useDepth;

	protected RenderTarget(String label, boolean useDepth) {
		this.label = label;
		this.useDepth = useDepth;
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
