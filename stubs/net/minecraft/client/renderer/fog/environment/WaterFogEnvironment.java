// Stand-in for Minecraft's WaterFogEnvironment (net.minecraft.client.renderer.fog.environment): the fog with the camera under water.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;

/**
 * Minecraft scales the end of 96 by the player's underwater visibility; this stub keeps it fixed.
 */
public class WaterFogEnvironment extends FogEnvironment {
	@Override
	public void setupFog(FogData fog, Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker) {
		fog.environmentalStart = -8.0F;
		fog.environmentalEnd = 96.0F;
		fog.skyEnd = fog.environmentalEnd;
		fog.cloudEnd = fog.environmentalEnd;
	}
}
