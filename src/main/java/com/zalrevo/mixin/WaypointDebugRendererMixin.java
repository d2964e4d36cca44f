/*
 * Hooks the end of DebugRenderer.emitGizmos so waypoint gizmos, then hitbox gizmos, are emitted on
 * every call. Both receive the same frustum, camera position and partial tick that the debug
 * renderer was given.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyHitboxes;
import com.zalrevo.InftyWaypoints;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.debug.DebugRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DebugRenderer.class)
public abstract class WaypointDebugRendererMixin {
    /**
     * Runs at the tail so waypoint and hitbox gizmos are emitted after the debug renderer's own ones.
     */
    @Inject(method = "emitGizmos", at = @At("TAIL"))
    private void zalrevo$emitWaypointGizmos(final Frustum frustum, final double cameraX, final double cameraY, final double cameraZ,
                                                final float partialTickTime, final CallbackInfo callbackInfo) {
        // Passing the unchanged arguments keeps waypoint and hitbox culling and interpolation tied
        // to the same frame state as the debug renderer.
        InftyWaypoints.emitWorld(frustum, cameraX, cameraY, cameraZ, partialTickTime);
        InftyHitboxes.emit(frustum, cameraX, cameraY, cameraZ, partialTickTime);
    }
}
