// Stand-in for Minecraft's RenderTypes (net.minecraft.client.renderer.rendertype): factories of the built-in render types.
package net.minecraft.client.renderer.rendertype;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private static final RenderType LINES = new RenderType("lines", null);
	private static final RenderType DEBUG_QUADS = new RenderType("debug_quads", null);
	private static final RenderType DEBUG_TRIANGLE_FAN = new RenderType("debug_triangle_fan", null);
	private static final Map<Identifier, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();
	private static final Map<Identifier, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

	private RenderTypes() {
	}

	public static RenderType entityTranslucent(Identifier texture) {
		return ENTITY_TRANSLUCENT.computeIfAbsent(texture, id -> new RenderType("entity_translucent", id));
	}

	public static RenderType entityCutoutNoCull(Identifier texture) {
		return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, id -> new RenderType("entity_cutout_no_cull", id));
	}

	public static RenderType lines() {
		return LINES;
	}

	public static RenderType debugQuads() {
		return DEBUG_QUADS;
	}

	public static RenderType debugTriangleFan() {
		return DEBUG_TRIANGLE_FAN;
	}
}
