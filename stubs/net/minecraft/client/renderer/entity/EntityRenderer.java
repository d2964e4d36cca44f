// Stand-in for Minecraft's EntityRenderer (net.minecraft.client.renderer.entity): extracts an entity's render state each frame.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAttachment;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected final EntityRenderDispatcher entityRenderDispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.entityRenderDispatcher = context.getEntityRenderDispatcher();
	}

	public abstract S createRenderState();

	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}

	public void extractRenderState(T entity, S state, float partialTick) {
		Vec3 position = entity.getPosition(partialTick);
		state.entityType = entity.getType();
		state.x = position.x;
		state.y = position.y;
		state.z = position.z;
		state.eyeHeight = entity.getEyeHeight();
		state.isInvisible = entity.isInvisible();
		state.isDiscrete = entity.isShiftKeyDown();
		state.distanceToCameraSq = entityRenderDispatcher.distanceToSqr(entity);
		extractNameTags(entity, state, partialTick);
	}

	protected void extractNameTags(T entity, S state, float partialTick) {
		boolean show = shouldShowName(entity, state.distanceToCameraSq);
		state.nameTag = show ? entity.getDisplayName() : null;
		state.nameTagAttachment = show
			? entity.getDimensions(entity.getPose()).attachments().getNullable(EntityAttachment.NAME_TAG, 0, entity.getViewYRot(partialTick))
			: null;
	}

	// The entity's name tag, if it shows one; the pose is at the entity's feet, relative to the camera.
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		if (state.nameTag != null)
			collector.submitNameTag(poseStack, state.nameTagAttachment, 0, state.nameTag, !state.isDiscrete, state.lightCoords, camera);
	}

	protected boolean shouldShowName(T entity, double distanceToCameraSq) {
		// Only an always-visible custom name shows here, while the game also shows a custom name
		// while the crosshair points at the entity.
		return entity.hasCustomName() && entity.isCustomNameVisible() && distanceToCameraSq < 64.0 * 64.0;
	}
}
