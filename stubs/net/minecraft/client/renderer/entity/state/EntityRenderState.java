// Stand-in for Minecraft's EntityRenderState (net.minecraft.client.renderer.entity.state): what one entity looks like this frame.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderState {
	public EntityType<?> entityType;
	public double x;
	public double y;
	public double z;
	public float eyeHeight;
	public double distanceToCameraSq;
	public boolean isInvisible;
	public boolean isDiscrete;
	public int lightCoords = 15728880;
	public Component nameTag;
	public Vec3 nameTagAttachment;
}
