// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer): owns the main camera and target and renders each frame.
package net.minecraft.client.renderer;

import java.util.Optional;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private final RenderTarget mainRenderTarget;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.mainRenderTarget = new MainTarget(minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight());
	}

	public Camera mainCamera() {
		return mainCamera;
	}

	public RenderTarget mainRenderTarget() {
		return mainRenderTarget;
	}

	public void render(DeltaTracker deltaTracker, boolean renderLevel) {
		if (renderLevel && minecraft.level != null) renderLevel(deltaTracker);
	}

	// No GPU: a level frame only places the camera at the interpolated view of the camera entity.
	public void renderLevel(DeltaTracker deltaTracker) {
		Entity cameraEntity = minecraft.getCameraEntity() != null ? minecraft.getCameraEntity() : minecraft.player;
		mainCamera.setup(minecraft.level, cameraEntity, !minecraft.options.getCameraType().isFirstPerson(),
			minecraft.options.getCameraType().isMirrored(), deltaTracker.getGameTimeDeltaPartialTick(true));
	}

	// What the crosshair is on: the nearest block within 4.5 blocks of the eye, or the nearest pickable entity whose box the look line
	// enters before that, if within 3 blocks; an entity farther than that leaves nothing under the crosshair.
	public void pick(float partialTick) {
		Entity camera = minecraft.getCameraEntity();
		if (camera == null || minecraft.level == null || minecraft.player == null) return;
		Vec3 eye = camera.getPosition(partialTick).add(0.0, camera.getEyeHeight(), 0.0);
		Vec3 end = eye.add(camera.getViewVector(partialTick).scale(4.5));
		HitResult hit = minecraft.level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, camera));
		double nearest = hit.getType() == HitResult.Type.MISS ? 4.5 * 4.5 : hit.getLocation().distanceToSqr(eye);
		for (Entity entity : minecraft.level.getAllEntities()) {
			AABB box = entity.getBoundingBox();
			Optional<Vec3> entry = box.contains(eye) ? Optional.of(eye) : box.clip(eye, end);
			if (entity != camera && !entity.isSpectator() && entity.isPickable() && entry.isPresent() && entry.get().distanceToSqr(eye) < nearest) {
				nearest = entry.get().distanceToSqr(eye);
				hit = new EntityHitResult(entity, entry.get());
			}
		}
		Vec3 at = hit.getLocation();
		if (hit instanceof EntityHitResult && nearest > 3.0 * 3.0)
			hit = BlockHitResult.miss(at, Direction.getApproximateNearest(at.x - eye.x, at.y - eye.y, at.z - eye.z), BlockPos.containing(at));
		minecraft.hitResult = hit;
		minecraft.crosshairPickEntity = hit instanceof EntityHitResult entityHit ? entityHit.getEntity() : null;
	}

	// The field of view in degrees: the FOV option, or 70 where the setting does not apply (as in the real game).
	private float getFov(Camera camera, float partialTick, boolean useFovSetting) {
		return useFovSetting ? minecraft.options.fov().get().intValue() : 70.0F;
	}

	// The blur pass; no GPU, so nothing to draw.
	public void processBlurEffect() {
	}
}
