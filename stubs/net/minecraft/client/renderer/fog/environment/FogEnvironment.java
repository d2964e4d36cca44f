// Stand-in for Minecraft's FogEnvironment (net.minecraft.client.renderer.fog.environment): one source of fog and its distances.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;

public abstract class FogEnvironment {
	// Whether this fog is the camera's; the stand-in world holds no fluids, so the water and lava fogs never are.
	public boolean isApplicable(Camera camera, ClientLevel level) {
		return false;
	}

	public abstract void setupFog(FogData fog, Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker);
}
