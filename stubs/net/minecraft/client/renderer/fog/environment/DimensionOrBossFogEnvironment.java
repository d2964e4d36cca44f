// Stand-in for Minecraft's DimensionOrBossFogEnvironment (net.minecraft.client.renderer.fog.environment): a foggy dimension's or a boss's fog.
package net.minecraft.client.renderer.fog.environment;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.world.level.Level;

public class DimensionOrBossFogEnvironment extends FogEnvironment {
	// The Nether's effects are foggy everywhere; the stand-in has no boss bars.
	@Override
	public boolean isApplicable(Camera camera, ClientLevel level) {
		return level.dimension() == Level.NETHER;
	}

	@Override
	public void setupFog(FogData fog, Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker) {
		fog.environmentalStart = renderDistance * 0.05F;
		fog.environmentalEnd = Math.min(renderDistance, 192.0F) * 0.5F;
		fog.skyEnd = fog.environmentalEnd;
		fog.cloudEnd = fog.environmentalEnd;
	}
}
