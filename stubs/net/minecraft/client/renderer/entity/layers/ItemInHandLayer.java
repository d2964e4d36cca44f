// Stand-in for Minecraft's ItemInHandLayer (net.minecraft.client.renderer.entity.layers): submits the items an entity holds.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's layer, which first moves the pose to the hand through the parent model's arm
 * and rotates it, this stub applies only a fixed offset.
 */
public class ItemInHandLayer<S extends ArmedEntityRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
	@Override
	public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot) {
		submitArmWithItem(state, state.rightHandItemState, state.rightHandItemStack, HumanoidArm.RIGHT, poseStack, collector, lightCoords);
		submitArmWithItem(state, state.leftHandItemState, state.leftHandItemStack, HumanoidArm.LEFT, poseStack, collector, lightCoords);
	}

	// The item is moved from the arm's pivot into the hand, then submitted.
	protected void submitArmWithItem(S state, ItemStackRenderState item, ItemStack itemStack, HumanoidArm arm, PoseStack poseStack,
			SubmitNodeCollector collector, int lightCoords) {
		if (item.isEmpty()) return;
		poseStack.pushPose();
		boolean left = arm == HumanoidArm.LEFT;
		poseStack.translate((left ? 1.0F : -1.0F) / 16.0F, 0.125F, -0.625F);
		item.submit(poseStack, collector, lightCoords, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();
	}
}
