// Stand-in for Minecraft's EntityModelSet (net.minecraft.client.model.geom): bakes model layers; it holds the player layers.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class EntityModelSet {
	private final Map<ModelLayerLocation, Supplier<ModelPart>> roots = new HashMap<>();

	public EntityModelSet() {
		// Only the two player layers and the cape exist here, so any other layer throws; the
		// game's set holds a layer for every entity model.
		roots.put(ModelLayers.PLAYER, () -> player(false));
		roots.put(ModelLayers.PLAYER_SLIM, () -> player(true));
		roots.put(ModelLayers.PLAYER_CAPE, EntityModelSet::cape);
	}

	// Each call bakes a fresh part tree, so models made from one layer do not share poses.
	public ModelPart bakeLayer(ModelLayerLocation layer) {
		Supplier<ModelPart> root = roots.get(layer);
		if (root == null) throw new IllegalArgumentException("No model for layer " + layer);
		return root.get();
	}

	// The vanilla player mesh (HumanoidModel + PlayerModel), outer layers grown by 0.25 (hat by 0.5).
	private static ModelPart player(boolean slim) {
		float armWidth = slim ? 3.0F : 4.0F;
		float armY = slim ? 2.5F : 2.0F;
		Map<String, ModelPart> children = new LinkedHashMap<>();
		children.put("head", part(PartPose.ZERO, new ModelPart.Cube(-4, -8, -4, 8, 8, 8, 0),
			"hat", part(PartPose.ZERO, new ModelPart.Cube(-4, -8, -4, 8, 8, 8, 0.5F))));
		children.put("body", part(PartPose.ZERO, new ModelPart.Cube(-4, 0, -2, 8, 12, 4, 0),
			"jacket", part(PartPose.ZERO, new ModelPart.Cube(-4, 0, -2, 8, 12, 4, 0.25F))));
		children.put("right_arm", part(PartPose.offset(-5, armY, 0), new ModelPart.Cube(-armWidth + 1, -2, -2, armWidth, 12, 4, 0),
			"right_sleeve", part(PartPose.ZERO, new ModelPart.Cube(-armWidth + 1, -2, -2, armWidth, 12, 4, 0.25F))));
		children.put("left_arm", part(PartPose.offset(5, armY, 0), new ModelPart.Cube(-1, -2, -2, armWidth, 12, 4, 0),
			"left_sleeve", part(PartPose.ZERO, new ModelPart.Cube(-1, -2, -2, armWidth, 12, 4, 0.25F))));
		children.put("right_leg", part(PartPose.offset(-1.9F, 12, 0), new ModelPart.Cube(-2, 0, -2, 4, 12, 4, 0),
			"right_pants", part(PartPose.ZERO, new ModelPart.Cube(-2, 0, -2, 4, 12, 4, 0.25F))));
		children.put("left_leg", part(PartPose.offset(1.9F, 12, 0), new ModelPart.Cube(-2, 0, -2, 4, 12, 4, 0),
			"left_pants", part(PartPose.ZERO, new ModelPart.Cube(-2, 0, -2, 4, 12, 4, 0.25F))));
		return root(children);
	}

	// The vanilla cape layer: root > body > cape, the cape turned to hang behind the back.
	private static ModelPart cape() {
		ModelPart cape = part(PartPose.offsetAndRotation(0, 0, 2, 0, (float) Math.PI, 0), new ModelPart.Cube(-5, 0, -1, 10, 16, 1, 0));
		Map<String, ModelPart> body = new LinkedHashMap<>();
		body.put("cape", cape);
		Map<String, ModelPart> children = new LinkedHashMap<>();
		children.put("body", withPose(new ModelPart(List.of(), body), PartPose.ZERO));
		return root(children);
	}

	private static ModelPart root(Map<String, ModelPart> children) {
		return withPose(new ModelPart(List.of(), children), PartPose.ZERO);
	}

	private static ModelPart part(PartPose pose, ModelPart.Cube cube) {
		return withPose(new ModelPart(List.of(cube), new LinkedHashMap<>()), pose);
	}

	private static ModelPart part(PartPose pose, ModelPart.Cube cube, String childName, ModelPart child) {
		Map<String, ModelPart> children = new LinkedHashMap<>();
		children.put(childName, child);
		return withPose(new ModelPart(List.of(cube), children), pose);
	}

	private static ModelPart withPose(ModelPart part, PartPose pose) {
		part.setInitialPose(pose);
		part.loadPose(pose);
		return part;
	}
}
