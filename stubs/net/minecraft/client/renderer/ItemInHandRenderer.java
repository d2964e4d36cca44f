// Stand-in for Minecraft's ItemInHandRenderer (net.minecraft.client.renderer): submits the first-person hands' held items.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
	private final Minecraft minecraft;
	private final ItemStackRenderState itemState = new ItemStackRenderState();

	public ItemInHandRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void submitHandsWithItems(float partialTickSeconds, PoseStack poseStack, SubmitNodeCollector nodeCollector, LocalPlayer player,
			int lightCoordinates) {
		// partialTickSeconds goes unused: no bobbing, swing or equip animation is applied, and an
		// empty hand submits no arm, unlike the game.
		submitHand(poseStack, nodeCollector, player, player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, 0.56F,
			lightCoordinates);
		submitHand(poseStack, nodeCollector, player, player.getOffhandItem(), ItemDisplayContext.FIRST_PERSON_LEFT_HAND, -0.56F,
			lightCoordinates);
	}

	private void submitHand(PoseStack poseStack, SubmitNodeCollector nodeCollector, LocalPlayer player, ItemStack stack,
			ItemDisplayContext context, float side, int lightCoordinates) {
		minecraft.getItemModelResolver().updateForTopItem(itemState, stack, context, player.level(), player, player.getId());
		if (itemState.isEmpty()) return;
		poseStack.pushPose();
		poseStack.translate(side, -0.52F, -0.72F);
		itemState.submit(poseStack, nodeCollector, lightCoordinates, OverlayTexture.NO_OVERLAY, 0);
		poseStack.popPose();
	}
}
