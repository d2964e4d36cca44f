package com.zalrevo.mixin;

import com.zalrevo.InftyModules;
import com.zalrevo.NoFogSettings;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.environment.DimensionOrBossFogEnvironment;
import net.minecraft.client.renderer.fog.environment.LavaFogEnvironment;
import net.minecraft.client.renderer.fog.environment.WaterFogEnvironment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({LavaFogEnvironment.class, WaterFogEnvironment.class, DimensionOrBossFogEnvironment.class})
public abstract class NoFogMixin {
	/**
	 * Runs after vanilla has set the fog of the lava, water or dimension environment. Each one the
	 * No Fog settings remove is pushed out to the render distance, where vanilla's own
	 * render-distance fog still applies.
	 */
	@Inject(method = "setupFog", at = @At("TAIL"))
	private void zalrevo$removeFog(FogData fog, Camera camera, ClientLevel level, float renderDistance, DeltaTracker deltaTracker, CallbackInfo ci) {
		NoFogSettings settings = InftyModules.noFog();
		// this is widened to Object first. The mixin class is unrelated to the target classes, so
		// a direct instanceof on this would not compile.
		Object environment = this;
		// Anything that is neither lava nor water falls through to the dimension setting. That
		// branch covers DimensionOrBossFogEnvironment.
		boolean remove = environment instanceof LavaFogEnvironment ? settings.lavaFog
				: environment instanceof WaterFogEnvironment ? settings.waterFog : settings.dimensionFog;
		if (InftyModules.isNoFogEnabled() && remove) {
			// Start and end are both set to the render distance, so the environmental fog begins
			// only where the world stops drawing. The sky and cloud ends are set there too.
			fog.environmentalStart = renderDistance;
			fog.environmentalEnd = renderDistance;
			fog.skyEnd = renderDistance;
			fog.cloudEnd = renderDistance;
		}
	}
}
