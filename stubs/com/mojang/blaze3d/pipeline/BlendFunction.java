// Stand-in for Blaze3D's BlendFunction (com.mojang.blaze3d.pipeline): how a pipeline blends into its target.
package com.mojang.blaze3d.pipeline;

public final class BlendFunction {
	public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");
	private final String name;

	private BlendFunction(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
