// Stand-in for Minecraft's FogRenderer (net.minecraft.client.renderer.fog): sets up each frame's fog from the first environment that is the camera's.
package net.minecraft.client.renderer.fog;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.environment.DimensionOrBossFogEnvironment;
import net.minecraft.client.renderer.fog.environment.FogEnvironment;
import net.minecraft.client.renderer.fog.environment.LavaFogEnvironment;
import net.minecraft.client.renderer.fog.environment.WaterFogEnvironment;

public class FogRenderer {
	/**
	 * Minecraft's list also has powder snow, blindness, darkness and atmospheric fog; this stub
	 * keeps three.
	 */
	private static final List<FogEnvironment> FOG_ENVIRONMENTS = List.of(new LavaFogEnvironment(), new WaterFogEnvironment(), new DimensionOrBossFogEnvironment());

	// With no environment of its own the fog is the render distance's.
	public FogData setupFog(Camera camera, int renderDistanceChunks, DeltaTracker deltaTracker, ClientLevel level) {
		float renderDistance = renderDistanceChunks * 16.0F;
		FogData fog = new FogData();
		fog.environmentalStart = renderDistance;
		fog.environmentalEnd = renderDistance;
		fog.skyEnd = renderDistance;
		fog.cloudEnd = renderDistance;
		for (FogEnvironment environment : FOG_ENVIRONMENTS) {
			if (environment.isApplicable(camera, level)) {
				environment.setupFog(fog, camera, level, renderDistance, deltaTracker);
				break;
			}
		}
		return fog;
	}
}
