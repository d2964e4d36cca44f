package com.zalrevo.mixin;

import com.zalrevo.InftyExtras;
import com.zalrevo.InftyModules;

import net.minecraft.client.renderer.LightmapRenderStateExtractor;
import net.minecraft.client.renderer.state.LightmapRenderState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightmapRenderStateExtractor.class)
public abstract class FullbrightMixin {

    /**
     * Setting this makes extract recompute the lightmap.
     */
    @Shadow
    private boolean needsUpdate;

    @Unique
    private boolean zalrevo$previousFullbright;

    /**
     * Requests a lightmap update whenever fullbright is switched on or off.
     */
    @Inject(method = "extract", at = @At("HEAD"))
    private void zalrevo$refreshLightmapOnToggle(LightmapRenderState state, float partialTick, CallbackInfo callback) {
        // The stored flag starts false, so the first frame with fullbright on also triggers an
        // update.
        boolean enabled = InftyModules.isFullbrightEnabled();
        if (enabled != zalrevo$previousFullbright) {
            needsUpdate = true;
            zalrevo$previousFullbright = enabled;
        }
    }

    /**
     * Blends the ambient color toward white by the configured gamma and scales
     * the darkness effect and boss darkening down by the same amount; at 1.0
     * the ambient color is white and both darkening values are zero.
     */
    @Inject(method = "extract", at = @At("TAIL"))
    private void zalrevo$applyFullbright(LightmapRenderState state, float partialTick, CallbackInfo callback) {
        if (!InftyModules.isFullbrightEnabled()) {
            return;
        }

        // Clamped to 0..1 with a default of 1. Example: gamma 0.5 moves the ambient color halfway
        // to white and halves both darkening values.
        float gamma = Math.max(0.0F, Math.min(1.0F, InftyExtras.getFloat("Fullbright", "gamma", 1.0F)));
        state.ambientColor = new Vector3f(state.ambientColor).lerp(LightmapRenderStateExtractor.WHITE, gamma);
        state.darknessEffectScale *= 1.0F - gamma;
        state.bossOverlayWorldDarkening *= 1.0F - gamma;
    }
}
