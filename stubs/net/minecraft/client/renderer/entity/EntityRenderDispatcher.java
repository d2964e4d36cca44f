// Stand-in for Minecraft's EntityRenderDispatcher (net.minecraft.client.renderer.entity): picks each entity's renderer.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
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
		livingRenderer = new LivingEntityRenderer<LivingEntity, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>(context, null, 0.5F) {
			@Override
			public LivingEntityRenderState createRenderState() {
				return new LivingEntityRenderState();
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

	public double distanceToSqr(Entity entity) {
		Vec3 camera = Minecraft.getInstance().gameRenderer.mainCamera().position();
		return entity.distanceToSqr(camera);
	}
}
