// Stand-in for Minecraft's HumanoidModel (net.minecraft.client.model): head, body, arms and legs, with the head turned to look.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
	public final ModelPart head;
	public final ModelPart hat;
	public final ModelPart body;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public HumanoidModel(ModelPart root) {
		super(root);
		this.head = root.getChild("head");
		this.hat = head.getChild("hat");
		this.body = root.getChild("body");
		this.rightArm = root.getChild("right_arm");
		this.leftArm = root.getChild("left_arm");
		this.rightLeg = root.getChild("right_leg");
		this.leftLeg = root.getChild("left_leg");
	}

	// Only the head is posed here (yaw and pitch in degrees, as the state holds them); limbs keep their rest pose.
	@Override
	public void setupAnim(T state) {
		super.setupAnim(state);
		head.xRot = state.xRot * ((float) Math.PI / 180.0F);
		head.yRot = state.yRot * ((float) Math.PI / 180.0F);
	}
}
