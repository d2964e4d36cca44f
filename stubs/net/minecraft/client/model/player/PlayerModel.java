// Stand-in for Minecraft's PlayerModel (net.minecraft.client.model.player): the humanoid model with the skin's outer layers.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

public class PlayerModel extends HumanoidModel<AvatarRenderState> {
	public final ModelPart leftSleeve;
	public final ModelPart rightSleeve;
	public final ModelPart leftPants;
	public final ModelPart rightPants;
	public final ModelPart jacket;

	// slim: the layer baked with 3-pixel arms (the arm width is in the parts themselves).
	public PlayerModel(ModelPart root, boolean slim) {
		super(root);
		this.leftSleeve = leftArm.getChild("left_sleeve");
		this.rightSleeve = rightArm.getChild("right_sleeve");
		this.leftPants = leftLeg.getChild("left_pants");
		this.rightPants = rightLeg.getChild("right_pants");
		this.jacket = body.getChild("jacket");
	}

	@Override
	public void setupAnim(AvatarRenderState state) {
		boolean bodyVisible = !state.isSpectator;
		body.visible = bodyVisible;
		rightArm.visible = bodyVisible;
		leftArm.visible = bodyVisible;
		rightLeg.visible = bodyVisible;
		leftLeg.visible = bodyVisible;
		hat.visible = state.showHat;
		jacket.visible = state.showJacket;
		leftPants.visible = state.showLeftPants;
		rightPants.visible = state.showRightPants;
		leftSleeve.visible = state.showLeftSleeve;
		rightSleeve.visible = state.showRightSleeve;
		super.setupAnim(state);
	}
}
