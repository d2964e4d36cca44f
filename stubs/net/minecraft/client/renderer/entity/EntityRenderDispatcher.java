// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity): picks each entity's renderer.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
	private final Map<PlayerModelType, AvatarRenderer<AbstractClientPlayer>> playerRenderers = new EnumMap<>(PlayerModelType.class);
	private EntityRenderer<Entity, EntityRenderState> plainRenderer;
	private EntityRenderer<LivingEntity, LivingEntityRenderState> livingRenderer;

	// Built on first use, once Minecraft exists: the renderers take the client's model set and item model resolver.
	private void ensureRenderers() {
		if (plainRenderer != null) return;
		Minecraft minecraft = Minecraft.getInstance();
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, minecraft.getItemModelResolver(),
			minecraft.getEntityModels());
		playerRenderers.put(PlayerModelType.WIDE, new AvatarRenderer<>(context, false));
		playerRenderers.put(PlayerModelType.SLIM, new AvatarRenderer<>(context, true));
		plainRenderer = new EntityRenderer<Entity, EntityRenderState>(context) {
			@Override
			public EntityRenderState createRenderState() {
				return new EntityRenderState();
			}
		};
		// Every non-player living entity shares this renderer, which has no model, so only name
		// tags draw; the game has one renderer per entity type.
		livingRenderer = new LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>(context, null, 0.5F) {
			@Override
			public LivingEntityRenderState createRenderState() {
				return new LivingEntityRenderState();
			}

			// No model, so no texture to draw it with.
			@Override
			public Identifier getTextureLocation(LivingEntityRenderState state) {
				return null;
			}
		};
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
		ensureRenderers();
		if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T, ?>) (Object) getPlayerRenderer(player);
		if (entity instanceof LivingEntity) return (EntityRenderer<? super T, ?>) (Object) livingRenderer;
		return plainRenderer;
	}

	// The player's skin decides between the wide and the slim model, as in the real dispatcher.
	public AvatarRenderer<AbstractClientPlayer> getPlayerRenderer(AbstractClientPlayer player) {
		ensureRenderers();
		PlayerModelType model = Minecraft.getInstance().getSkinManager().createLookup(player.getGameProfile(), false).get().model();
		return playerRenderers.get(model);
	}

	@SuppressWarnings("unchecked")
	public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
		EntityRenderer<? super E, ?> renderer = getRenderer(entity);
		return ((EntityRenderer<E, ?>) renderer).createRenderState(entity, partialTick);
	}

	// The renderer for a state: the player renderer of its skin's model, else the one its kind of entity was extracted by.
	@SuppressWarnings("unchecked")
	public <S extends EntityRenderState> EntityRenderer<?, ? super S> getRenderer(S state) {
		ensureRenderers();
		if (state instanceof AvatarRenderState avatar) return (EntityRenderer<?, ? super S>) (Object) playerRenderers.get(avatar.skin.model());
		if (state instanceof LivingEntityRenderState) return (EntityRenderer<?, ? super S>) (Object) livingRenderer;
		return (EntityRenderer<?, ? super S>) (Object) plainRenderer;
	}

	// The state's renderer submits it at x, y, z from the camera.
	public <S extends EntityRenderState> void submit(S state, CameraRenderState camera, double x, double y, double z, PoseStack poseStack,
			SubmitNodeCollector collector) {
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		getRenderer(state).submit(state, poseStack, collector, camera);
		poseStack.popPose();
	}

	public double distanceToSqr(Entity entity) {
		Vec3 camera = Minecraft.getInstance().gameRenderer.mainCamera().position();
		return entity.distanceToSqr(camera);
	}
}
