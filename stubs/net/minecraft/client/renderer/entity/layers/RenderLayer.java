// Stand-in for Minecraft's RenderLayer (net.minecraft.client.renderer.entity.layers): a feature submitted over a living entity's model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Unlike Minecraft's, this holds no parent renderer.
 */
public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
	public abstract void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, S state, float yRot, float xRot);
}
