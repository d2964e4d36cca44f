// Stand-in for Minecraft's Camera (net.minecraft.client): where the view is, set up from the camera entity.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	private float xRot;
	private float yRot;
	private boolean detached;

	public void setup(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick) {
		this.entity = entity;
		this.detached = detached;
		if (entity == null) return;
		Vec3 feet = entity.getPosition(partialTick);
		this.position = new Vec3(feet.x, feet.y + entity.getEyeHeight(), feet.z);
		float yRot = entity.getViewYRot(partialTick);
		float xRot = entity.getViewXRot(partialTick);
		this.xRot = mirrored ? -xRot : xRot;
		this.yRot = mirrored ? yRot + 180.0F : yRot;
	}

	public Vec3 position() {
		return position;
	}

	public float xRot() {
		return xRot;
	}

	public float yRot() {
		return yRot;
	}

	public Entity entity() {
		return entity;
	}

	public boolean isDetached() {
		return detached;
	}
}
