// Stand-in for Minecraft's BindGroupLayouts (net.minecraft.client.renderer): the shared shader binding layouts pipelines name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.BindGroupLayout;

public class BindGroupLayouts {
	public static final BindGroupLayout GLOBALS = new BindGroupLayout("globals");
	public static final BindGroupLayout MATRICES_PROJECTION = new BindGroupLayout("matrices_projection");
	public static final BindGroupLayout SAMPLER0 = new BindGroupLayout("sampler0");
}
