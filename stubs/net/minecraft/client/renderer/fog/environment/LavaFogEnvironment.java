// Stand-in for Minecraft's LavaFogEnvironment (net.minecraft.client.renderer.fog.environment): the fog with the camera in lava.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;

/**
 * Minecraft widens this fog for spectators and fire resistance; this stub always uses these plain
 * values.
 */
public class LavaFogEnvironment extends FogEnvironment {
	@Override
	public void setupFog(FogData fog, Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker) {
		fog.environmentalStart = 0.25F;
		fog.environmentalEnd = 1.0F;
		fog.skyEnd = fog.environmentalEnd;
		fog.cloudEnd = fog.environmentalEnd;
	}
}
