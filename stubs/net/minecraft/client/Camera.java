// Stand-in for Minecraft's Camera (net.minecraft.client): where the view is, set up from the camera entity.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private final Quaternionf rotation = new Quaternionf();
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
		rotation.rotationYXZ((float) Math.PI - this.yRot * ((float) Math.PI / 180.0F), -this.xRot * ((float) Math.PI / 180.0F), 0.0F);
		// Detached (third person): 4 blocks back from the eyes, less where a block is in the way (as getMaxZoom).
		if (detached && level != null) {
			Vector3f behind = rotation.transform(new Vector3f(0.0F, 0.0F, 4.0F));
			Vec3 back = position.add(behind.x, behind.y, behind.z);
			// This casts a single ray from the eyes. The game's camera casts eight, from points
			// 0.1 around the eyes, and keeps the shortest.
			HitResult hit = level.clip(new ClipContext(position, back, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
			double distance = hit.getType() == HitResult.Type.MISS ? 4.0 : Math.max(0.0, hit.getLocation().distanceTo(position) - 0.1);
			position = position.add(back.subtract(position).scale(distance / 4.0));
		}
	}

	public Vec3 position() {
		return position;
	}

	// Turns the view's -Z axis to where the camera looks, as the real camera's rotation.
	public Quaternionf rotation() {
		return rotation;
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
