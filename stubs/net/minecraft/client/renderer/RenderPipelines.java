// Stand-in for Minecraft's RenderPipelines (net.minecraft.client.renderer): the built-in render pipelines the mod draws with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.ColorTargetState;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import net.minecraft.resources.Identifier;

public class RenderPipelines {
	public static final RenderPipeline GUI_TEXTURED = RenderPipeline.builder()
		.withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
		.withVertexShader(Identifier.withDefaultNamespace("core/position_tex_color"))
		.withFragmentShader(Identifier.withDefaultNamespace("core/position_tex_color"))
		.withBindGroupLayout(BindGroupLayouts.GLOBALS)
		.withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
		.withBindGroupLayout(BindGroupLayouts.SAMPLER0)
		.withColorTargetState(new ColorTargetState(BlendFunction.TRANSLUCENT))
		.withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
		.withPrimitiveTopology(PrimitiveTopology.QUADS)
		.build();
	/**
	 * No colour target state is set, so nothing is blended, unlike the game's crosshair pipeline,
	 * which inverts the colours behind it.
	 */
	public static final RenderPipeline CROSSHAIR = RenderPipeline.builder()
		.withLocation(Identifier.withDefaultNamespace("pipeline/crosshair"))
		.withVertexShader(Identifier.withDefaultNamespace("core/position_tex_color"))
		.withFragmentShader(Identifier.withDefaultNamespace("core/position_tex_color"))
		.withBindGroupLayout(BindGroupLayouts.GLOBALS)
		.withBindGroupLayout(BindGroupLayouts.MATRICES_PROJECTION)
		.withBindGroupLayout(BindGroupLayouts.SAMPLER0)
		.withVertexBinding(0, DefaultVertexFormat.POSITION_TEX_COLOR)
		.withPrimitiveTopology(PrimitiveTopology.QUADS)
		.build();
}
