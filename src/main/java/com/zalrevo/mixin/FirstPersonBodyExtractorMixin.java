/*
 * Adds a second render state for the local player when the first-person body module is on and the
 * camera looks through the player's own eyes. A body model for the player thus joins the frame's
 * entity states. The player's current position and both sets of previous coordinates are shifted
 * by a horizontal offset just long enough to extract that state. A finally block then restores
 * them.
 */
package com.zalrevo.mixin;

import com.zalrevo.InftyModules;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.extract.LevelExtractor;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelExtractor.class)
public abstract class FirstPersonBodyExtractorMixin {

    @Invoker("extractEntity")
    protected abstract EntityRenderState zalrevo$extractEntity(Entity entity, float partialTickSeconds);

    /*
     * Adds a render state for the local player, shifted along the view
     * direction by the configured offset. The real position and the previous
     * positions are restored afterwards.
     */
    @Inject(
        method = "extractVisibleEntities",
        at = @At("HEAD")
    )
    private void zalrevo$extractLocalFirstPersonBody(
        Camera camera,
        Frustum cullingFrustum,
        DeltaTracker deltaTracker,
        LevelRenderState levelRenderState,
        CallbackInfo callback
    ) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Skips detached cameras, a camera attached to another entity, and flying, swimming or
        // elytra poses.
        if (!InftyModules.isFirstPersonBodyEnabled()
            || player == null
            || camera.isDetached()
            || camera.entity() != player
            || player.getAbilities().flying
            || player.isVisuallySwimming()
            || player.isFallFlying()) {
            return;
        }

        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        double yaw = Math.toRadians(camera.yRot());
        double distance = InftyModules.firstPersonBody().offset;
        // The offset lies in the horizontal plane and follows the camera yaw. At yaw 0 it is (0,
        // 0, -distance), and at yaw 90 degrees it is (distance, 0, 0); its length is always the
        // configured distance.
        Vec3 offset = new Vec3(Math.sin(yaw) * distance, 0.0, -Math.cos(yaw) * distance);
        EntityPositionAccessor position = (EntityPositionAccessor) player;
        Vec3 physicalPosition = position.zalrevo$getRawPosition();
        double physicalXo = player.xo;
        double physicalYo = player.yo;
        double physicalZo = player.zo;
        double physicalXOld = player.xOld;
        double physicalYOld = player.yOld;
        double physicalZOld = player.zOld;
        try {
            position.zalrevo$setRawPosition(physicalPosition.add(offset));
            // The previous-tick coordinates move by the same offset, so interpolating between old
            // and current positions at any partial tick lands on the shifted point.
            player.xo += offset.x;
            player.yo += offset.y;
            player.zo += offset.z;
            player.xOld += offset.x;
            player.yOld += offset.y;
            player.zOld += offset.z;
            levelRenderState.entityRenderStates.add(zalrevo$extractEntity(player, partialTick));
        } finally {
            // Runs even when extraction throws, so the player is never left at the shifted
            // position.
            position.zalrevo$setRawPosition(physicalPosition);
            player.xo = physicalXo;
            player.yo = physicalYo;
            player.zo = physicalZo;
            player.xOld = physicalXOld;
            player.yOld = physicalYOld;
            player.zOld = physicalZOld;
        }
    }
}
