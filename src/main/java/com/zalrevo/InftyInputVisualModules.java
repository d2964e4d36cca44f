/*
 * Registers five client key mappings and drives zoom, free look, quick screenshots, a
 * screenshot-folder shortcut and a projectile-trail toggle from them, all through static state
 * shared between per-tick and per-frame hooks. tick must run after initialize: it drains key
 * clicks, recomputes zoomActive and freeLookActive, and passes control to InftyProjectileTrails.
 * Render hooks then read that state: modifyFov eases the field of view toward the zoom target,
 * turnPlayer sends mouse motion either to the player or into free-look offsets, and cameraYaw and
 * cameraPitch add those offsets for the local player. A screenshot request may hide the HUD,
 * afterFrame captures one frame later, and finishScreenshot restores the HUD.
 */
package com.zalrevo;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;
import net.minecraft.world.entity.Entity;

/**
 * Implements the ZalreVo input and visual extras.
 */
public final class InftyInputVisualModules {
    /**
     * Extra names passed to InftyExtras lookups and to InftyModuleKeybinds.attach, so each string
     * is the key under which that extra's enabled flag and options are read.
     */
    public static final String ZOOM = "Zoom";
    public static final String FREE_LOOK = "Free Look";
    public static final String SCREENSHOT_MANAGER = "Screenshot Manager";
    public static final String PROJECTILE_TRAILS = "Projectile Trails";

    private static KeyMapping zoomKey;
    private static KeyMapping freeLookKey;
    private static KeyMapping screenshotKey;
    private static KeyMapping screenshotFolderKey;
    private static KeyMapping projectileTrailsToggleKey;

    /**
     * The latched flags keep toggle-mode state across ticks; the active flags are recomputed every
     * tick and are what the render hooks read.
     */
    private static boolean zoomLatched;
    private static boolean zoomActive;
    /**
     * Current FOV multiplier, eased by modifyFov toward 1/zoomFactor or 1; a zero
     * lastFovUpdateNanos means there is no earlier sample, so the first call snaps straight to the
     * target.
     */
    private static float zoomFovScale = 1.0F;
    private static long lastFovUpdateNanos;

    private static boolean freeLookLatched;
    private static boolean freeLookActive;
    /**
     * Degree offsets added to the camera while free look is active; they are zeroed both when it
     * starts and when it ends.
     */
    private static float freeLookYaw;
    private static float freeLookPitch;
    /**
     * Camera mode in use before free look forced third person; restored and cleared when free look
     * ends.
     */
    private static CameraType freeLookPreviousCamera;

    private static boolean screenshotPending;
    private static boolean screenshotRestoreHud;
    private static boolean screenshotShowMessage;
    /**
     * Frames afterFrame still lets pass before it grabs the image.
     */
    private static int screenshotWaitFrames;

    private InftyInputVisualModules() {
    }

    public static void initialize(KeyMapping.Category category) {
        zoomKey = register("key.zalrevo.zoom", InputConstants.KEY_C, category);
        freeLookKey = register(
                "key.zalrevo.free_look",
                InputConstants.KEY_LALT,
                category
        );
        screenshotKey = register(
                "key.zalrevo.quick_screenshot",
                InputConstants.KEY_F8,
                category
        );
        // Default key code -1 leaves this mapping unbound until the user assigns a key.
        screenshotFolderKey = register(
                "key.zalrevo.open_screenshots",
                -1,
                category
        );
        projectileTrailsToggleKey = register(
                "key.zalrevo.toggle_projectile_trails",
                -1,
                category
        );
        InftyModuleKeybinds.attach(ZOOM, zoomKey);
        InftyModuleKeybinds.attach(FREE_LOOK, freeLookKey);
        InftyModuleKeybinds.attach(SCREENSHOT_MANAGER, screenshotKey);
        InftyModuleKeybinds.attach(PROJECTILE_TRAILS, projectileTrailsToggleKey);
    }

    private static KeyMapping register(String translationKey, int defaultKey, KeyMapping.Category category) {
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(
                translationKey,
                InputConstants.Type.KEYSYM,
                defaultKey,
                category
        ));
    }

    public static void tick(Minecraft minecraft) {
        // Guards ticks that arrive before initialize; all five mappings are assigned together
        // there, so checking one is enough.
        if (zoomKey == null) {
            return;
        }
        updateZoom(minecraft);
        updateFreeLook(minecraft);
        updateScreenshots(minecraft);
        // Each queued click flips the enabled flag, so two clicks within one tick cancel out.
        while (projectileTrailsToggleKey.consumeClick()) {
            InftyExtras.setEnabled(PROJECTILE_TRAILS,
                    !InftyExtras.isEnabled(PROJECTILE_TRAILS));
        }
        InftyProjectileTrails.tick(minecraft);
    }

    private static void updateZoom(Minecraft minecraft) {
        boolean enabled = InftyExtras.isEnabled(ZOOM);
        boolean toggle = InftyExtras.getBoolean(ZOOM, "toggleMode", false);
        // Clicks are drained even when disabled or in hold mode, so stale presses cannot flip the
        // latch later when toggle mode is switched on.
        while (zoomKey.consumeClick()) {
            if (enabled && toggle) {
                zoomLatched = !zoomLatched;
            }
        }
        // Disabling clears the latch, so re-enabling starts unzoomed.
        if (!enabled) {
            zoomLatched = false;
        }
        // Zoom needs a player, a level and no open screen; in toggle mode the latch decides,
        // otherwise the key must be held down.
        zoomActive = enabled && minecraft.player != null && minecraft.level != null
                && minecraft.gui.screen() == null
                && (toggle ? zoomLatched : zoomKey.isDown());
    }

    private static void updateFreeLook(Minecraft minecraft) {
        boolean enabled = InftyExtras.isEnabled(FREE_LOOK);
        boolean toggle = InftyExtras.getBoolean(FREE_LOOK, "toggleMode", false);
        while (freeLookKey.consumeClick()) {
            if (enabled && toggle) {
                freeLookLatched = !freeLookLatched;
            }
        }
        if (!enabled) {
            freeLookLatched = false;
        }
        boolean active = enabled && minecraft.player != null && minecraft.level != null
                && minecraft.gui.screen() == null
                && (toggle ? freeLookLatched : freeLookKey.isDown());
        // Rising edge: start from zero offsets, remember the current camera and switch to the rear
        // third-person view.
        if (active && !freeLookActive) {
            freeLookYaw = 0.0F;
            freeLookPitch = 0.0F;
            freeLookPreviousCamera = minecraft.options.getCameraType();
            minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
        // Falling edge: the saved camera is restored once and then cleared, so later ticks do not
        // reapply it.
        if (!active && freeLookActive) {
            freeLookYaw = 0.0F;
            freeLookPitch = 0.0F;
            if (freeLookPreviousCamera != null) {
                minecraft.options.setCameraType(freeLookPreviousCamera);
                freeLookPreviousCamera = null;
            }
        }
        freeLookActive = active;
    }

    private static void updateScreenshots(Minecraft minecraft) {
        while (screenshotKey.consumeClick()) {
            if (InftyExtras.isEnabled(SCREENSHOT_MANAGER)) {
                requestScreenshot(minecraft);
            }
        }
        while (screenshotFolderKey.consumeClick()) {
            if (InftyExtras.isEnabled(SCREENSHOT_MANAGER)) {
                openScreenshotFolder(minecraft);
            }
        }
        // Disabling the manager while a capture is pending cancels it, which also puts back a
        // hidden HUD.
        if (screenshotPending && !InftyExtras.isEnabled(SCREENSHOT_MANAGER)) {
            cancelScreenshot(minecraft);
        }
    }

    private static void requestScreenshot(Minecraft minecraft) {
        // A second press during a pending capture is ignored, so the HUD state recorded by the
        // first press is not overwritten.
        if (screenshotPending) {
            return;
        }
        boolean includeHud = InftyExtras.getBoolean(SCREENSHOT_MANAGER, "includeHud", true);
        screenshotShowMessage = InftyExtras.getBoolean(SCREENSHOT_MANAGER, "showMessage", true);
        // The HUD is hidden only when includeHud is off and it is currently shown; the flag
        // records that this code hid it, so finishScreenshot never reveals a HUD the user had
        // hidden.
        screenshotRestoreHud = !includeHud && !minecraft.gui.hud.isHidden();
        if (screenshotRestoreHud) {
            minecraft.gui.hud.toggle();
        }
        screenshotPending = true;
        // One completed frame is enough: the HUD is hidden before this value is consumed.
        screenshotWaitFrames = 1;
    }
    /**
     * The folder is created first so opening works before any screenshot exists; an IOException is
     * swallowed and the press simply does nothing.
     */
    private static void openScreenshotFolder(Minecraft minecraft) {
        Path directory = minecraft.gameDirectory.toPath().resolve("screenshots");
        try {
            Files.createDirectories(directory);
            Util.getPlatform().openPath(directory);
        } catch (IOException ignored) {
        }
    }

    public static void afterFrame(Minecraft minecraft) {
        if (!screenshotPending) {
            return;
        }
        // Trace: requestScreenshot sets 1; the first call sees 1, decrements to 0 and returns; the
        // next sees 0, decrements to -1 and grabs; finishScreenshot then resets it to 0.
        if (screenshotWaitFrames-- > 0) {
            return;
        }
        Screenshot.grab(
                minecraft.gameDirectory,
                minecraft.gameRenderer.mainRenderTarget(),
                message -> {
                    // The chat message goes through minecraft.execute so it is shown on the
                    // client's main thread whichever thread runs the callback.
                    if (screenshotShowMessage) {
                        minecraft.execute(() -> minecraft.showDebugChat(message));
                    }
                }
        );
        finishScreenshot(minecraft);
    }

    public static void extractScreenshotOverlay(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // Coordinates are drawn only while a capture is pending, so they appear in screenshots but
        // not during normal play.
        if (!screenshotPending || minecraft.player == null
                || !InftyExtras.getBoolean(SCREENSHOT_MANAGER,
                "coordinatesOverlay", false)) {
            return;
        }
        String coordinates = "XYZ  " + Mth.floor(minecraft.player.getX())
                + "  " + Mth.floor(minecraft.player.getY())
                + "  " + Mth.floor(minecraft.player.getZ());
        // The box is 10 px wider than the text, which starts 5 px inside it; with a GUI height of
        // 240 the box spans y 218 to 235, and it never goes above y 5.
        int width = minecraft.font.width(coordinates) + 10;
        int y = Math.max(5, graphics.guiHeight() - 22);
        graphics.fill(5, y, 5 + width, y + 17, 0xA6000000);
        graphics.text(minecraft.font, coordinates, 10, y + 4, 0xFFFFFFFF, true);
    }

    private static void cancelScreenshot(Minecraft minecraft) {
        finishScreenshot(minecraft);
    }

    private static void finishScreenshot(Minecraft minecraft) {
        if (screenshotRestoreHud && minecraft.gui.hud.isHidden()) {
            minecraft.gui.hud.toggle();
        }
        screenshotPending = false;
        screenshotRestoreHud = false;
        screenshotWaitFrames = 0;
    }

    /**
     * With the default factor 4 the target is 0.25, so a vanilla FOV of 70 becomes 17.5 once fully
     * zoomed; the factor is clamped to 1.5 to 12.
     */
    public static float modifyFov(float vanillaFov) {
        float factor = Mth.clamp(InftyExtras.getFloat(ZOOM, "zoomFactor", 4.0F), 1.5F, 12.0F);
        float target = zoomActive ? 1.0F / factor : 1.0F;
        boolean smooth = InftyExtras.getBoolean(ZOOM, "smooth", true);
        long now = System.nanoTime();
        if (smooth && lastFovUpdateNanos != 0L) {
            // Frame-rate independent easing: the remaining gap shrinks by e^(-14t), with t capped
            // at 0.1 s so a stall cannot jump. At 60 fps t is about 0.0167, blend about 0.21, so
            // each frame covers roughly a fifth of the way from 1.0 toward 0.25.
            float seconds = Math.min(0.1F, (now - lastFovUpdateNanos) / 1_000_000_000.0F);
            float blend = 1.0F - (float) Math.exp(-14.0F * seconds);
            zoomFovScale = Mth.lerp(blend, zoomFovScale, target);
            // Snapping within 0.0001 lets the scale land exactly on the target instead of
            // approaching it forever.
            if (Math.abs(zoomFovScale - target) < 0.0001F) {
                zoomFovScale = target;
            }
        } else {
            zoomFovScale = target;
        }
        lastFovUpdateNanos = now;
        return vanillaFov * zoomFovScale;
    }

    /**
     * While zoomed, mouse deltas are scaled by the sensitivity setting (0.1 to 1, default 0.35);
     * during free look they move the camera offsets instead of turning the player, so the player's
     * facing stays fixed.
     */
    public static void turnPlayer(LocalPlayer player, double horizontal, double vertical) {
        if (zoomActive) {
            double sensitivity = Mth.clamp(InftyExtras.getFloat(ZOOM, "sensitivity", 0.35F), 0.1F, 1.0F);
            horizontal *= sensitivity;
            vertical *= sensitivity;
        }
        if (!freeLookActive) {
            player.turn(horizontal, vertical);
            return;
        }
        float yawLimit = Mth.clamp(InftyExtras.getFloat(FREE_LOOK, "maxYaw", 180.0F), 30.0F, 180.0F);
        float pitchLimit = Mth.clamp(InftyExtras.getFloat(FREE_LOOK, "maxPitch", 90.0F), 30.0F, 90.0F);
        // Each delta moves the offset by 0.15 degrees per unit, clamped to plus or minus the
        // configured limit.
        freeLookYaw = Mth.clamp(freeLookYaw + (float) horizontal * 0.15F, -yawLimit, yawLimit);
        freeLookPitch = Mth.clamp(freeLookPitch + (float) vertical * 0.15F, -pitchLimit, pitchLimit);
        // Keeps player pitch plus offset within -90 to 90 so the camera cannot flip over; a player
        // at pitch 30 allows offsets only from -120 to 60, further narrowed by the first clamp.
        freeLookPitch = Mth.clamp(freeLookPitch, -90.0F - player.getXRot(), 90.0F - player.getXRot());
    }

    public static float cameraYaw(Entity entity, float vanillaYaw) {
        Minecraft minecraft = Minecraft.getInstance();
        // Only the local player's camera gets the offset; other entities keep the vanilla angle.
        return freeLookActive && entity == minecraft.player ? vanillaYaw + freeLookYaw : vanillaYaw;
    }

    public static float cameraPitch(Entity entity, float vanillaPitch) {
        Minecraft minecraft = Minecraft.getInstance();
        return freeLookActive && entity == minecraft.player ? vanillaPitch + freeLookPitch : vanillaPitch;
    }

    public static boolean isFreeLookActive() {
        return freeLookActive;
    }

    public static boolean isZoomActive() {
        return zoomActive;
    }

    /**
     * Each scroll unit changes the stored factor by 0.5, clamped to 1.5 to 12, so 4 plus one notch
     * gives 4.5; true marks the scroll as handled here, false leaves it to normal handling.
     */
    public static boolean handleZoomScroll(double verticalAmount) {
        if (!zoomActive || verticalAmount == 0.0) {
            return false;
        }
        float current = InftyExtras.getFloat(ZOOM, "zoomFactor", 4.0F);
        float adjusted = Mth.clamp(current + (float) verticalAmount * 0.5F, 1.5F, 12.0F);
        InftyExtras.setFloat(ZOOM, "zoomFactor", adjusted);
        return true;
    }
}
