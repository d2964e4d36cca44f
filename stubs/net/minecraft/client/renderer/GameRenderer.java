// Stand-in for Minecraft's GameRenderer (net.minecraft.client.renderer): owns the main camera and target and renders each frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.MainTarget;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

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

	// The field of view in degrees: the FOV option, or 70 where the setting does not apply (as in the real game).
	private float getFov(Camera camera, float partialTick, boolean useFovSetting) {
		return useFovSetting ? minecraft.options.fov().get().intValue() : 70.0F;
	}

	// The blur pass; no GPU, so nothing to draw.
	public void processBlurEffect() {
	}
}
