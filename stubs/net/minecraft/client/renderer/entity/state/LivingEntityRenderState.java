// Stand-in for Minecraft's LivingEntityRenderState (net.minecraft.client.renderer.entity.state): a living entity's frame state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Pose;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot;
	public float yRot;
	public float xRot;
	public float scale = 1.0F;
	public float deathTime;
	public boolean isInvisibleToPlayer;
	public Direction bedOrientation;
	public Pose pose = Pose.STANDING;
	public final ItemStackRenderState headItem = new ItemStackRenderState();

	public boolean hasPose(Pose pose) {
		return this.pose == pose;
	}
}
