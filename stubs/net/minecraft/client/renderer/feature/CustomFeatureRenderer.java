// Stand-in for Minecraft's CustomFeatureRenderer (net.minecraft.client.renderer.feature): draws submitted custom geometry.
package net.minecraft.client.renderer.feature;

import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.Vec3;

public class CustomFeatureRenderer {
	// Each geometry is built; the stand-in draws nothing, so it keeps the segments of line geometry as "line x1,y1,z1 x2,y2,z2 #colour".
	public void prepare(List<Object> submits, Vec3 camera, List<String> drawn) {
		for (Object submit : submits) {
			// Submits of any other render type are skipped here; Minecraft draws them.
			if (submit instanceof Submit custom && custom.renderType() == RenderTypes.lines())
				custom.customGeometryRenderer().render(custom.pose(), new Lines(camera, drawn));
		}
	}

	public record Submit(PoseStack.Pose pose, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer customGeometryRenderer) {
	}

	// Vertices come in pairs, each a segment; positions are relative to the camera.
	private static final class Lines implements VertexConsumer {
		private final Vec3 camera;
		private final List<String> drawn;
		private Vector3f vertex;
		private String start;

		Lines(Vec3 camera, List<String> drawn) {
			this.camera = camera;
			this.drawn = drawn;
		}

		@Override
		public VertexConsumer addVertex(float x, float y, float z) {
			vertex = new Vector3f(x, y, z);
			return this;
		}

		@Override
		public VertexConsumer setColor(int red, int green, int blue, int alpha) {
			String at = Gizmos.xyz(camera.x + vertex.x, camera.y + vertex.y, camera.z + vertex.z);
			if (start == null) {
				start = at;
			} else {
				drawn.add("line " + start + " " + at + String.format(" #%02X%02X%02X%02X", alpha, red, green, blue));
				start = null;
			}
			return this;
		}
	}
}
