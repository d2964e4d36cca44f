// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer): owns the main camera and target and renders each frame.
package net.minecraft.client.renderer;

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
import net.minecraft.client.renderer.state.LightmapRenderState;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

public class GameRenderer {
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private final RenderTarget mainRenderTarget;
	private final LightmapRenderStateExtractor lightmapRenderStateExtractor;
	private final LightmapRenderState lightmapRenderState = new LightmapRenderState();
	private final ItemInHandRenderer itemInHandRenderer;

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

	// What the crosshair is on: the first block along the camera entity's view within the player's reach.
	public void pick(float partialTick) {
		Entity entity = minecraft.getCameraEntity();
		if (entity == null || minecraft.level == null || minecraft.player == null) return;
		Vec3 eye = entity.getPosition(partialTick).add(0.0, entity.getEyeHeight(), 0.0);
		Vec3 reach = eye.add(entity.getViewVector(partialTick).scale(minecraft.player.blockInteractionRange()));
		minecraft.hitResult = minecraft.level.clip(new ClipContext(eye, reach, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, entity));
	}

	// The field of view in degrees: the FOV option, or 70 where the setting does not apply (as in the real game).
	private float getFov(Camera camera, float partialTick, boolean useFovSetting) {
		return useFovSetting ? minecraft.options.fov().get().intValue() : 70.0F;
	}

	// The blur pass; no GPU, so nothing to draw.
	public void processBlurEffect() {
	}
}
