// Stand-in for Minecraft's EntityRendererProvider (net.minecraft.client.renderer.entity): makes a renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	/**
	 * It holds only the dispatcher, the item model resolver and the model set, while the game's
	 * context also carries the font and other shared services.
	 */
	class Context {
		private final EntityRenderDispatcher entityRenderDispatcher;
		private final ItemModelResolver itemModelResolver;
		private final EntityModelSet modelSet;

		public Context(EntityRenderDispatcher entityRenderDispatcher, ItemModelResolver itemModelResolver, EntityModelSet modelSet) {
			this.entityRenderDispatcher = entityRenderDispatcher;
			this.itemModelResolver = itemModelResolver;
			this.modelSet = modelSet;
		}

		public EntityRenderDispatcher getEntityRenderDispatcher() {
			return entityRenderDispatcher;
		}

		public ItemModelResolver getItemModelResolver() {
			return itemModelResolver;
		}

		public ModelPart bakeLayer(ModelLayerLocation layer) {
			return modelSet.bakeLayer(layer);
		}
	}
}
