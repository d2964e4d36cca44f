// Stand-in for Blaze3D's PoseStack (com.mojang.blaze3d.vertex): a stack of pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

/**
 * Keeps a deque whose last entry is the current pose; this stub's Pose gives only pose(), while
 * Blaze3D's Pose also returns its normal matrix through normal().
 */
public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void translate(double x, double y, double z) {
		translate((float) x, (float) y, (float) z);
	}

	public void translate(float x, float y, float z) {
		last().pose.translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		Pose pose = last();
		pose.pose.scale(x, y, z);
		if (Math.abs(x) == Math.abs(y) && Math.abs(y) == Math.abs(z)) {
			if (x < 0.0F || y < 0.0F || z < 0.0F) pose.normal.scale(Math.signum(x), Math.signum(y), Math.signum(z));
		} else {
			pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
		}
	}

	public void mulPose(Quaternionfc rotation) {
		Pose pose = last();
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}

	public void pushPose() {
		poses.addLast(last().copy());
	}

	public void popPose() {
		if (poses.size() == 1) throw new IllegalStateException("Pose stack is empty");
		poses.removeLast();
	}

	public Pose last() {
		return poses.getLast();
	}

	public static final class Pose {
		private final Matrix4f pose;
		private final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose() {
			return pose;
		}

		public Pose copy() {
			return new Pose(new Matrix4f(pose), new Matrix3f(normal));
		}
	}
}
