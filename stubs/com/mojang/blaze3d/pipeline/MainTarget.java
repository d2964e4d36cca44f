// Stand-in for Blaze3D's MainTarget (com.mojang.blaze3d.pipeline): the window's main framebuffer.
package com.mojang.blaze3d.pipeline;

public class MainTarget extends RenderTarget {
	public MainTarget(int width, int height) {
		super("Main", true);
		resize(width, height);
	}
}
