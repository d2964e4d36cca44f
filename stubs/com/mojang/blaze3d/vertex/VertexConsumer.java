// Stand-in for Blaze3D's VertexConsumer (com.mojang.blaze3d.vertex): receives vertices and their attributes.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int red, int green, int blue, int alpha);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setUv1(int u, int v);

	VertexConsumer setUv2(int u, int v);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f position = pose.pose().transformPosition(x, y, z, new Vector3f());
		return addVertex(position.x(), position.y(), position.z());
	}

	default VertexConsumer setColor(int argb) {
		return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default VertexConsumer setOverlay(int overlay) {
		return setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
	}

	default VertexConsumer setLight(int light) {
		return setUv2(light & 0xFFFF, light >> 16 & 0xFFFF);
	}
}
