// Stand-in for Blaze3D's VertexConsumer (com.mojang.blaze3d.vertex): receives vertices and their attributes.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

/**
 * Carries only position and color; Blaze3D's interface also sets UV, light and normal.
 */
public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int red, int green, int blue, int alpha);

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
		return addVertex(position.x(), position.y(), position.z());
	}

	default VertexConsumer setColor(int argb) {
		return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}
}
