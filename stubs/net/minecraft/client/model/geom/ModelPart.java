// Stand-in for Minecraft's ModelPart (net.minecraft.client.model.geom): a posed node of boxes and named child parts.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	public float xScale = 1.0F;
	public float yScale = 1.0F;
	public float zScale = 1.0F;
	public boolean visible = true;
	public boolean skipDraw;
	private final List<Cube> cubes;
	private final Map<String, ModelPart> children;
	private PartPose initialPose = PartPose.ZERO;

	public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	public void setInitialPose(PartPose pose) {
		this.initialPose = pose;
	}

	public void resetPose() {
		loadPose(initialPose);
	}

	public void loadPose(PartPose pose) {
		x = pose.x();
		y = pose.y();
		z = pose.z();
		xRot = pose.xRot();
		yRot = pose.yRot();
		zRot = pose.zRot();
		xScale = pose.xScale();
		yScale = pose.yScale();
		zScale = pose.zScale();
	}

	public boolean hasChild(String name) {
		return children.containsKey(name);
	}

	public ModelPart getChild(String name) {
		ModelPart child = children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public void setRotation(float xRot, float yRot, float zRot) {
		this.xRot = xRot;
		this.yRot = yRot;
		this.zRot = zRot;
	}

	public void translateAndRotate(PoseStack poseStack) {
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) poseStack.scale(xScale, yScale, zScale);
	}

	// Calls the visitor for every box of this part and its children, with the pose each box is drawn in.
	public void visit(PoseStack poseStack, Visitor visitor) {
		visit(poseStack, visitor, "");
	}

	private void visit(PoseStack poseStack, Visitor visitor, String path) {
		if (cubes.isEmpty() && children.isEmpty()) return;
		poseStack.pushPose();
		translateAndRotate(poseStack);
		PoseStack.Pose pose = poseStack.last();
		for (int i = 0; i < cubes.size(); i++) visitor.visit(pose, path, i, cubes.get(i));
		String childPath = path + "/";
		children.forEach((name, child) -> child.visit(poseStack, visitor, childPath + name));
		poseStack.popPose();
	}

	public List<ModelPart> getAllParts() {
		List<ModelPart> parts = new ArrayList<>();
		parts.add(this);
		children.values().forEach(child -> parts.addAll(child.getAllParts()));
		return parts;
	}

	@FunctionalInterface
	public interface Visitor {
		void visit(PoseStack.Pose pose, String path, int cubeIndex, Cube cube);
	}

	// A box in model units (1/16 block), grown on every side by the given amount.
	public static class Cube {
		public final float minX;
		public final float minY;
		public final float minZ;
		public final float maxX;
		public final float maxY;
		public final float maxZ;

		/**
		 * Unlike the game's Cube, which also takes texture offsets, per-axis growth and mirroring
		 * and builds textured faces, this one keeps only the grown bounds.
		 */
		public Cube(float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ, float grow) {
			minX = originX - grow;
			minY = originY - grow;
			minZ = originZ - grow;
			maxX = originX + dimensionX + grow;
			maxY = originY + dimensionY + grow;
			maxZ = originZ + dimensionZ + grow;
		}
	}
}
