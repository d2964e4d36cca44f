package com.zalrevo;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Decides, once per frame, whether MotionBlurMixin runs vanilla's blur pass. That pass takes its
 * radius from the menu-blur option, so "strength" cannot scale the blur itself: it sets how little
 * motion is enough, and a higher strength lowers both thresholds.
 */
public final class InftyMotionBlur {
    private static final String MODULE = "Motion Blur";
    /**
     * Camera turn rate in degrees per second that triggers at strength 1.0. The threshold is this
     * divided by strength, so the default 0.45 needs 200 degrees per second.
     */
    private static final double TURN_RATE_AT_FULL_STRENGTH = 90.0;
    /**
     * Player speed in blocks per second that triggers at strength 1.0 (about walking pace). At the
     * default 0.45 it takes about 8.9, faster than sprint-jumping.
     */
    private static final double SPEED_AT_FULL_STRENGTH = 4.0;
    /**
     * A longer gap between frames (a stall or a load) is not read as motion.
     */
    private static final double MAX_FRAME_SECONDS = 0.25;
    /**
     * A longer step in one frame is a teleport or respawn, not movement.
     */
    private static final double MAX_FRAME_DISTANCE = 8.0;

    /**
     * The previous frame's state. primed is false until a frame has been seen with the module on,
     * so the first frame after enabling, joining or closing a screen never blurs.
     */
    private static boolean primed;
    private static ClientLevel level;
    private static CameraType cameraType;
    private static double yaw;
    private static double pitch;
    private static Vec3 position;
    private static long frameNanos;

    private InftyMotionBlur() {
    }

    public static boolean shouldBlur() {
        Minecraft minecraft = Minecraft.getInstance();
        if (!InftyExtras.isEnabled(MODULE) || minecraft.player == null || minecraft.level == null
                || minecraft.gui.screen() != null) {
            // Leaving the module off or opening a screen drops the previous frame, so the next
            // measured frame starts fresh.
            reset();
            return false;
        }
        Camera camera = minecraft.gameRenderer.mainCamera();
        double newYaw = camera.yRot();
        double newPitch = camera.xRot();
        // The interpolated position changes every frame; the tick position would only step 20
        // times a second.
        Vec3 newPosition = minecraft.player.getPosition(minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true));
        CameraType newCameraType = minecraft.options.getCameraType();
        long now = System.nanoTime();
        // A new world or a switched camera view (F5 flips the yaw) starts over instead of counting
        // as motion.
        boolean continued = primed && level == minecraft.level && cameraType == newCameraType;
        // Only read when continued, so a stale or zero frameNanos here is harmless.
        double seconds = (now - frameNanos) / 1_000_000_000.0;
        // Yaw and pitch changes combine like sides of a triangle: 3 degrees of yaw and 4 of pitch
        // give 5.
        double turned = continued ? Math.hypot(wrapDegrees(newYaw - yaw), newPitch - pitch) : 0.0;
        double moved = continued ? Math.sqrt(newPosition.distanceToSqr(position)) : 0.0;

        // The state is stored before the early return, so after a stall the next frame measures
        // from this one.
        primed = true;
        level = minecraft.level;
        cameraType = newCameraType;
        yaw = newYaw;
        pitch = newPitch;
        position = newPosition;
        frameNanos = now;
        // A zero or negative gap is rejected so the rates below never divide by zero.
        if (!continued || seconds <= 0.0 || seconds > MAX_FRAME_SECONDS) {
            return false;
        }

        // Held to 0.1..1.0, so the turn threshold runs from 90 to 900 degrees per second and the
        // speed threshold from 4 to 40 blocks per second.
        float strength = Math.max(0.1F, Math.min(1.0F, InftyExtras.getFloat(MODULE, "strength", 0.45F)));
        boolean cameraBlur = InftyExtras.getBoolean(MODULE, "cameraMotion", true)
                && turned / seconds > TURN_RATE_AT_FULL_STRENGTH / strength;
        boolean movementBlur = InftyExtras.getBoolean(MODULE, "movementMotion", true)
                && moved <= MAX_FRAME_DISTANCE && moved / seconds > SPEED_AT_FULL_STRENGTH / strength;
        return cameraBlur || movementBlur;
    }

    private static void reset() {
        primed = false;
        level = null;
        cameraType = null;
        // Yaw, pitch and frameNanos are left as they are; with primed false they are overwritten
        // before being read.
        position = null;
    }

    /**
     * Brings an angle difference into -180..180, so turning across the 180/-180 seam reads as a
     * small turn.
     */
    private static double wrapDegrees(double degrees) {
        // Java's remainder keeps the sign of the dividend: 350 becomes -10, -190 becomes 170, 540
        // becomes -180.
        double wrapped = degrees % 360.0;
        if (wrapped >= 180.0) {
            wrapped -= 360.0;
        }
        if (wrapped < -180.0) {
            wrapped += 360.0;
        }
        return wrapped;
    }
}
