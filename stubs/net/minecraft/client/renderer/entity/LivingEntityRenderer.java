// Stand-in for Minecraft's LivingEntityRenderer (net.minecraft.client.renderer.entity): renders a living entity through its model.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
		extends EntityRenderer<T, S> {
	protected final ItemModelResolver itemModelResolver;
	protected M model;
	protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

	public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadow) {
		super(context);
		this.itemModelResolver = context.getItemModelResolver();
		// The shadow argument is dropped here, while the game keeps it as the renderer's shadow
		// radius.
		this.model = model;
	}

	public M getModel() {
		return model;
	}

	protected final boolean addLayer(RenderLayer<S, M> layer) {
		return layers.add(layer);
	}

	public abstract Identifier getTextureLocation(S state);

	// The model posed from the state and its layers, turned and scaled as the game does, then the name tag.
	@Override
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		poseStack.scale(state.scale, state.scale, state.scale);
		setupRotations(state, poseStack, state.bodyRot, state.scale);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		scale(state, poseStack);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		if (model != null) {
			model.setupAnim(state);
			// An invisible body is skipped and every body gets no overlay, while the game draws an
			// invisible body translucent for a viewer who can see it and tints hurt entities red
			// through the overlay.
			if (!state.isInvisible)
				collector.submitModel(model, state, poseStack, model.renderType(getTextureLocation(state)), state.lightCoords,
					OverlayTexture.NO_OVERLAY, -1, null, 0, null);
		}
		for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
		poseStack.popPose();
		super.submit(state, poseStack, collector, camera);
	}

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// No separate body yaw in the stand-in entity: the body faces where the head looks.
		float headYaw = entity.getViewYRot(partialTick);
		state.bodyRot = headYaw;
		state.yRot = headYaw - state.bodyRot;
		state.xRot = entity.getViewXRot(partialTick);
		state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0;
		state.pose = entity.getPose();
		Player viewer = Minecraft.getInstance() == null ? null : Minecraft.getInstance().player;
		state.isInvisibleToPlayer = state.isInvisible && (viewer == null || !viewer.isSpectator());
		itemModelResolver.updateForLiving(state.headItem, entity.getItemBySlot(EquipmentSlot.HEAD), ItemDisplayContext.HEAD, entity);
	}

	// Declared here as in the real class (a mixin hooks this overload).
	@Override
	protected void extractNameTags(T entity, S state, float partialTick) {
		super.extractNameTags(entity, state, partialTick);
	}

	// Players show their name unless invisible; other mobs only a visible custom name; never the camera entity.
	@Override
	protected boolean shouldShowName(T entity, double distanceToCameraSq) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft != null && entity == minecraft.getCameraEntity()) return false;
		if (entity instanceof Player) return !entity.isInvisible() && distanceToCameraSq < 64.0 * 64.0;
		return super.shouldShowName(entity, distanceToCameraSq);
	}

	protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
		if (state.deathTime > 0.0F) {
			float fall = Math.min(1.0F, (float) Math.sqrt((state.deathTime - 1.0F) / 20.0F * 1.6F));
			poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyRot)));
			poseStack.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(fall * 90.0F)));
		} else if (state.hasPose(Pose.SLEEPING)) {
			float rotation = state.bedOrientation != null ? sleepDirectionToRotation(state.bedOrientation) : bodyRot;
			poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(rotation)));
			poseStack.mulPose(new Quaternionf().rotationZ((float) Math.toRadians(90.0F)));
			poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(270.0F)));
		} else {
			poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyRot)));
		}
	}

	protected void scale(S state, PoseStack poseStack) {
	}

	private static float sleepDirectionToRotation(Direction direction) {
		return switch (direction) {
			case SOUTH -> 90.0F;
			case NORTH -> 270.0F;
			case EAST -> 180.0F;
			default -> 0.0F;
		};
	}
}
