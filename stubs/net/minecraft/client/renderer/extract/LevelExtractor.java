// Stand-in for Minecraft's LevelExtractor (net.minecraft.client.renderer.extract): gathers the visible entities' render states.
package net.minecraft.client.renderer.extract;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LevelExtractor {
	private final Minecraft minecraft;

	public LevelExtractor(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	// Within render distance (64 times the box size, as the real entity check) and inside the frustum.
	public boolean isEntityVisible(Entity entity, Frustum frustum, double camX, double camY, double camZ) {
		AABB box = entity.getBoundingBox();
		double size = box.getSize();
		if (Double.isNaN(size)) size = 1.0;
		// Minecraft also multiplies this by the entity view scale; this stub leaves it out, as if
		// it were 1.
		size *= 64.0;
		if (entity.distanceToSqr(camX, camY, camZ) >= size * size) return false;
		AABB cullBox = box.inflate(0.5);
		if (cullBox.hasNaN() || cullBox.getSize() == 0.0) {
			cullBox = new AABB(entity.getX() - 2.0, entity.getY() - 2.0, entity.getZ() - 2.0, entity.getX() + 2.0, entity.getY() + 2.0,
				entity.getZ() + 2.0);
		}
		return frustum.isVisible(cullBox);
	}

	private EntityRenderState extractEntity(Entity entity, float partialTickSeconds) {
		return minecraft.getEntityRenderDispatcher().extractEntity(entity, partialTickSeconds);
	}

	// Each visible entity, less the camera entity in first person, as in the real game.
	public void extractVisibleEntities(Camera camera, Frustum cullingFrustum, DeltaTracker deltaTracker, LevelRenderState levelRenderState) {
		if (minecraft.level == null) return;
		Vec3 cam = camera.position();
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			if (!isEntityVisible(entity, cullingFrustum, cam.x, cam.y, cam.z)) continue;
			if (entity == camera.entity() && !camera.isDetached()) continue;
			levelRenderState.entityRenderStates.add(extractEntity(entity, partialTick));
		}
	}
}
