// Stand-in for Blaze3D's RenderPipeline (com.mojang.blaze3d.pipeline): a named shader/blend/vertex setup; nothing is compiled.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.PrimitiveTopology;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public class RenderPipeline {
	private final Identifier location;

	/**
	 * This stub keeps only the location. The shaders, layouts, blending and vertex settings given
	 * to the builder are dropped, whereas the game's pipeline carries its shaders and vertex
	 * format.
	 */
	private RenderPipeline(Builder builder) {
		location = builder.location;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return String.valueOf(location);
	}

	public static class Builder {
		private Identifier location;
		private Identifier vertexShader;
		private Identifier fragmentShader;
		private final List<BindGroupLayout> bindGroupLayouts = new ArrayList<>();
		private ColorTargetState colorTargetState;
		private VertexFormat vertexFormat;
		private PrimitiveTopology primitiveTopology;

		public Builder withLocation(Identifier location) {
			this.location = location;
			return this;
		}

		public Builder withVertexShader(Identifier vertexShader) {
			this.vertexShader = vertexShader;
			return this;
		}

		public Builder withFragmentShader(Identifier fragmentShader) {
			this.fragmentShader = fragmentShader;
			return this;
		}

		public Builder withBindGroupLayout(BindGroupLayout layout) {
			bindGroupLayouts.add(layout);
			return this;
		}

		public Builder withColorTargetState(ColorTargetState colorTargetState) {
			this.colorTargetState = colorTargetState;
			return this;
		}

		public Builder withVertexBinding(int binding, VertexFormat format) {
			vertexFormat = format;
			return this;
		}

		public Builder withPrimitiveTopology(PrimitiveTopology primitiveTopology) {
			this.primitiveTopology = primitiveTopology;
			return this;
		}

		public RenderPipeline build() {
			if (location == null) throw new IllegalStateException("Missing location");
			if (vertexShader == null) throw new IllegalStateException("Missing vertex shader");
			if (fragmentShader == null) throw new IllegalStateException("Missing fragment shader");
			return new RenderPipeline(this);
		}
	}
}
