// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer): owns the main camera and target and renders each frame.
package net.minecraft.client.renderer;

import java.util.Optional;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private final RenderTarget mainRenderTarget;
	private final LightmapRenderStateExtractor lightmapRenderStateExtractor;
	private final LightmapRenderState lightmapRenderState = new LightmapRenderState();
	private final ItemInHandRenderer itemInHandRenderer;
	private final FogRenderer fogRenderer = new FogRenderer();

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.mainRenderTarget = new MainTarget(minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight());
		this.lightmapRenderStateExtractor = new LightmapRenderStateExtractor(minecraft);
		this.itemInHandRenderer = new ItemInHandRenderer(minecraft);
	}

	public Camera mainCamera() {
		return mainCamera;
	}

	public RenderTarget mainRenderTarget() {
		return mainRenderTarget;
	}

	// A frame: the level, then the GUI (the open screen, or with none the HUD).
	public void render(DeltaTracker deltaTracker, boolean renderLevel) {
		if (renderLevel && minecraft.level != null) renderLevel(deltaTracker);
		Screen screen = minecraft.gui.screen();
		minecraft.gui.extractRenderState(deltaTracker, screen == null, screen != null);
	}

	// No GPU: the level is extracted and submitted as the game does, and the submits are laid out without drawing.
	public void renderLevel(DeltaTracker deltaTracker) {
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
		lightmapRenderStateExtractor.extract(lightmapRenderState, partialTick);
		pick(partialTick);
		Entity cameraEntity = minecraft.getCameraEntity() != null ? minecraft.getCameraEntity() : minecraft.player;
		mainCamera.setup(minecraft.level, cameraEntity, !minecraft.options.getCameraType().isFirstPerson(),
			minecraft.options.getCameraType().isMirrored(), partialTick);
		fogRenderer.setupFog(mainCamera, minecraft.options.getEffectiveRenderDistance(), deltaTracker, minecraft.level);
		Window window = minecraft.getWindow();
		float renderDistance = minecraft.options.getEffectiveRenderDistance() * 16.0F;
		Matrix4f projection = new Matrix4f().perspective(getFov(mainCamera, partialTick, true) * ((float) Math.PI / 180.0F),
			(float) window.getWidth() / window.getHeight(), 0.05F, renderDistance * 4.0F);
		Matrix4f modelView = new Matrix4f().rotation(new Quaternionf(mainCamera.rotation()).conjugate());
		Frustum frustum = new Frustum(modelView, projection);
		Vec3 cam = mainCamera.position();
		frustum.prepare(cam.x, cam.y, cam.z);
		minecraft.levelRenderer.extractLevel(deltaTracker, mainCamera, frustum);
		SubmitNodeCollection submits = new SubmitNodeCollection();
		minecraft.levelRenderer.renderLevel(deltaTracker, frustum, modelView, submits);
		if (minecraft.options.getCameraType().isFirstPerson() && minecraft.player != null && !minecraft.player.isSpectator()) {
			BlockPos at = BlockPos.containing(cam);
			int light = LightCoordsUtil.pack(minecraft.level.getLightEngine().getLightValue(LightLayer.BLOCK, at),
				minecraft.level.getLightEngine().getLightValue(LightLayer.SKY, at));
			itemInHandRenderer.submitHandsWithItems(partialTick, new PoseStack(), submits, minecraft.player, light);
		}
	}

	// What the crosshair is on: the nearest block within the player's block reach of the eye, or the nearest pickable entity whose box
	// the look line enters before that, if within 3 blocks; an entity farther than that leaves nothing under the crosshair.
	public void pick(float partialTick) {
		Entity camera = minecraft.getCameraEntity();
		if (camera == null || minecraft.level == null || minecraft.player == null) return;
		Vec3 eye = camera.getPosition(partialTick).add(0.0, camera.getEyeHeight(), 0.0);
		double reach = minecraft.player.blockInteractionRange();
		Vec3 end = eye.add(camera.getViewVector(partialTick).scale(reach));
		HitResult hit = minecraft.level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, camera));
		double nearest = hit.getType() == HitResult.Type.MISS ? reach * reach : hit.getLocation().distanceToSqr(eye);
		for (Entity entity : minecraft.level.getAllEntities()) {
			AABB box = entity.getBoundingBox();
			Optional<Vec3> entry = box.contains(eye) ? Optional.of(eye) : box.clip(eye, end);
			if (entity != camera && !entity.isSpectator() && entity.isPickable() && entry.isPresent() && entry.get().distanceToSqr(eye) < nearest) {
				nearest = entry.get().distanceToSqr(eye);
				hit = new EntityHitResult(entity, entry.get());
			}
		}
		Vec3 at = hit.getLocation();
		// A fixed 3 blocks here; the real renderer uses the player's entity interaction range and
		// casts the look line to the longer of the two ranges.
		if (hit instanceof EntityHitResult && nearest > 3.0 * 3.0)
			hit = BlockHitResult.miss(at, Direction.getApproximateNearest(at.x - eye.x, at.y - eye.y, at.z - eye.z), BlockPos.containing(at));
		minecraft.hitResult = hit;
		minecraft.crosshairPickEntity = hit instanceof EntityHitResult entityHit ? entityHit.getEntity() : null;
	}

	// The field of view in degrees: the FOV option, or 70 where the setting does not apply (as in the real game).
	private float getFov(Camera camera, float partialTick, boolean useFovSetting) {
		// Only the option is read here; the real renderer also scales it by the player's FOV
		// modifier and narrows it underwater and while dying.
		return useFovSetting ? minecraft.options.fov().get().intValue() : 70.0F;
	}

	// The blur pass; no GPU, so nothing to draw.
	public void processBlurEffect() {
	}
}
