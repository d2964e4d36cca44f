/*
 * Renders the local player's skinned model on the title screen and in wardrobe and cloth-tuning
 * previews. ensureLoaded bakes wide, slim and cape models and a skin lookup for the current
 * Minecraft instance, clearing them all on failure; each draw method calls it first and returns
 * when anything it needs is missing. Animation state is static and shared: one clock started on
 * the first frame, head yaw and pitch eased by updateHeadTracking and read by animate, a drag yaw
 * set by beginDrag and pollDrag, and a spring for the cloth cape. Each draw resets the model pose,
 * applies procedural rotations, then passes the model to graphics.skin with the box bounds.
 */
package com.zalrevo;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public final class InftyTitlePlayer {
    /**
     * Baked once and reused; every draw resets the pose first because the animate methods
     * overwrite rotations on these shared parts.
     */
    private static Model.Simple wideModel;
    private static Model.Simple slimModel;
    private static Model.Simple capeModel;
    private static Supplier<PlayerSkin> skinLookup;
    /**
     * The instance the models were baked from; a different instance triggers a rebake.
     */
    private static Minecraft modelOwner;
    private static long animationStartedNanos;
    private static long lastHeadFrameNanos;
    /**
     * Radians, eased toward cursor-derived targets and added to the head pose in animate.
     */
    private static float smoothHeadYaw;
    private static float smoothHeadPitch;
    private static boolean dragging;
    private static double dragLastX;
    /**
     * Degrees wrapped by Mth.wrapDegrees and added to the base yaw in drawPreview.
     */
    private static float previewYaw;
    private static long lastCapeFrameNanos;
    /**
     * Angle and angular rate of the cloth spring; integrated only while a live cape is drawn with
     * the cloth simulation on.
     */
    private static float capeSwing;
    private static float capeSwingSpeed;

    private InftyTitlePlayer() {
    }

    public static void draw(GuiGraphicsExtractor graphics, int width, int height, int mouseX, int mouseY) {
        final Minecraft minecraft = Minecraft.getInstance();
        // Small screens draw nothing rather than a cramped figure.
        if (width < 520 || height < 210 || minecraft == null) {
            return;
        }

        ensureLoaded(minecraft);
        if (wideModel == null || slimModel == null || capeModel == null || skinLookup == null) {
            return;
        }

        final PlayerSkin skin = currentSkin();
        if (skin == null) {
            return;
        }

        final Model.Simple model = skin.model() == PlayerModelType.SLIM ? slimModel : wideModel;
        final long now = System.nanoTime();
        final double rawTime = animationSeconds(now);
        // Quantised to 1/60 s steps: 1.2345 s becomes floor(74.07) / 60 ≈ 1.2333 s, so the pose
        // advances in 60 Hz steps even at higher frame rates.
        final float animationTime = (float) (Math.floor(rawTime * 60.0) / 60.0);
        // The box is two fifths of the screen width within 220–310 px; at width 854, 341 clamps to
        // 310.
        final int playerSize = Math.max(220, Math.min(310, width * 2 / 5));
        // Two sines at unrelated rates give a drift of up to ±23 px horizontally and ±17 px
        // vertically.
        final float wanderX = (float) Math.sin(animationTime * 0.47F) * 18.0F
                + (float) Math.sin(animationTime * 1.13F + 0.8F) * 5.0F;
        final float wanderY = (float) Math.sin(animationTime * 0.71F + 1.4F) * 13.0F
                + (float) Math.cos(animationTime * 1.37F) * 4.0F;

        // The box extends 20 px past the right edge and stops 27 px above the bottom.
        final int left = width - playerSize - 8;
        final int top = Math.max(28, height / 12);
        final int right = width + 20;
        final int bottom = height - 27;
        // The tracking centre sits at the box's middle and 43% down; the ranges have floors of 80
        // and 75 px, and a cursor that far away or farther gives the full turn.
        updateHeadTracking(now, mouseX, mouseY, (left + right) * 0.5F,
                (top + bottom) * 0.43F, Math.max(80.0F, playerSize * 0.55F),
                Math.max(75.0F, (bottom - top) * 0.46F));

        model.resetPose();
        animate(model.root(), animationTime);
        capeModel.resetPose();
        animateCape(capeModel.root(), animationTime);
        // Fits the 2.125-block figure into 97% of the box height, capped at 112, with a ±1.8%
        // pulse; a 400 px box gives 182.6, capped to 112.
        final float modelScale = Math.min(112.0F, 0.97F * (bottom - top) / 2.125F)
                * (1.0F + (float) Math.sin(animationTime * 0.83F) * 0.018F);

        // The wander offset is applied once around both skin calls, and finally pops it even if
        // drawing throws.
        graphics.pose().pushMatrix();
        graphics.pose().translate(wanderX, wanderY);
        try {
            if (skin.cape() != null) {
                // The cape and body receive identical angle and bound arguments so the cape stays
                // aligned with the body.
                graphics.skin(capeModel, skin.cape().texturePath(), modelScale,
                        -5.0F + (float) Math.sin(animationTime * 0.63F) * 8.0F,
                        -27.0F + (float) Math.sin(animationTime * 0.41F + 0.6F) * 9.0F,
                        -1.0625F, left, top, right, bottom);
            }
            graphics.skin(model, skin.body().texturePath(), modelScale,
                    -5.0F + (float) Math.sin(animationTime * 0.63F) * 8.0F,
                    -27.0F + (float) Math.sin(animationTime * 0.41F + 0.6F) * 9.0F,
                    -1.0625F, left, top, right, bottom);
        } finally {
            graphics.pose().popMatrix();
        }
    }

    /**
     * The bundled Infty cape, shown on the wardrobe's first card and on the cloth-tuning screen.
     */
    public static Identifier inftyCapePreviewTexture() {
        return InftyCosmetics.CAPE;
    }

    /**
     * The cloth-tuning screen's stage: always live, so each tuning change shows at once.
     */
    public static void drawCapePreview(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int width, int height) {
        drawCapePreview(graphics, texture, x, y, width, height, true);
    }

    /**
     * Draws the cape alone, seen from behind, fitted in the box. A hovered (live) cape swings with
     * the cloth settings; any other hangs still, so a full wardrobe stays calm.
     */
    public static void drawCapePreview(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int width, int height,
            boolean hovered) {
        final Minecraft minecraft = Minecraft.getInstance();
        if (texture == null || width <= 0 || height <= 0 || minecraft == null) {
            return;
        }

        ensureLoaded(minecraft);
        if (capeModel == null) {
            return;
        }

        final long now = System.nanoTime();
        capeModel.resetPose();
        // Only the hovered preview runs the spring; the others are posed statically.
        animateClothCape(capeModel.root(), now, (float) animationSeconds(now), hovered);
        // The cape is one block tall and 0.625 wide; a fifth of the box is left for its swing. Its
        // centre is the player's, so the body's pivot centres it too.
        final float scale = Math.min(height, width / 0.625F) * 0.8F;
        // 180 in the slot drawPreview uses for yaw turns the cape round to face the viewer with
        // its back.
        graphics.skin(capeModel, texture, scale, -5.0F, 180.0F, -1.0625F, x, y, x + width, y + height);
    }

    /**
     * The wardrobe's player, posed as on the title screen and wearing the equipped cape, fitted in
     * the box and turned by the drag (beginDrag, pollDrag).
     */
    public static void drawPreview(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
        final Minecraft minecraft = Minecraft.getInstance();
        if (width <= 0 || height <= 0 || minecraft == null) {
            return;
        }

        ensureLoaded(minecraft);
        if (wideModel == null || slimModel == null || capeModel == null || skinLookup == null) {
            return;
        }

        // currentSkin may return null, and the result of applyLocal is what gets null-checked and
        // drawn.
        final PlayerSkin skin = InftyCosmetics.applyLocal(currentSkin());
        if (skin == null) {
            return;
        }

        final Model.Simple model = skin.model() == PlayerModelType.SLIM ? slimModel : wideModel;
        final long now = System.nanoTime();
        // The same quantised clock as the title screen, so both show the same body pose at a given
        // moment.
        final float animationTime = (float) (Math.floor(animationSeconds(now) * 60.0) / 60.0);
        // A cursor at the tracking centre eases the head back to face forward: the preview follows
        // the drag, not the cursor.
        updateHeadTracking(now, 0, 0, 0.0F, 0.0F, 1.0F, 1.0F);
        model.resetPose();
        animate(model.root(), animationTime);
        capeModel.resetPose();
        animateCape(capeModel.root(), animationTime);
        // The figure is 2.125 blocks tall and about one wide with its arms out.
        final float modelScale = 0.97F * Math.min(height / 2.125F, width);
        // The drag offset is added to the title screen's base yaw, without the title's wander or
        // sway.
        final float yaw = -27.0F + previewYaw;
        if (skin.cape() != null) {
            graphics.skin(capeModel, skin.cape().texturePath(), modelScale, -5.0F, yaw, -1.0625F, x, y, x + width, y + height);
        }
        graphics.skin(model, skin.body().texturePath(), modelScale, -5.0F, yaw, -1.0625F, x, y, x + width, y + height);
    }

    /**
     * Only the x coordinate is kept, since pollDrag turns the model on horizontal travel alone.
     */
    public static void beginDrag(double mouseX, double mouseY) {
        dragging = true;
        dragLastX = mouseX;
    }

    /**
     * Called every frame with the raw left-button state: while held, each GUI pixel of horizontal
     * travel turns the preview one degree; a release ends the drag.
     */
    public static void pollDrag(int mouseX, int mouseY, boolean leftDown) {
        if (!dragging) {
            return;
        }
        if (!leftDown) {
            dragging = false;
            return;
        }
        // Example: at 170°, a 20 px move right gives 190°, wrapped to -170°.
        previewYaw = Mth.wrapDegrees(previewYaw + (float) (mouseX - dragLastX));
        dragLastX = mouseX;
    }

    /**
     * The skin to draw, or null when it has no body or its lookup fails. A failing lookup skips
     * only this frame and is not cached as a failure.
     */
    private static PlayerSkin currentSkin() {
        final PlayerSkin skin;
        try {
            skin = skinLookup.get();
        } catch (RuntimeException ignored) {
            return null;
        }
        return skin == null || skin.body() == null ? null : skin;
    }

    /**
     * Seconds on the shared animation clock, which starts at the first frame drawn.
     */
    private static double animationSeconds(long now) {
        // Started lazily by whichever draw method runs first, so all of them share one time
        // origin.
        if (animationStartedNanos == 0L) {
            animationStartedNanos = now;
        }
        return (now - animationStartedNanos) / 1_000_000_000.0;
    }

    private static void updateHeadTracking(long now, int mouseX, int mouseY, float centerX,
            float centerY, float horizontalRange, float verticalRange) {
        // The cursor offset is normalised by the range and clamped, so yaw spans ±0.62 rad and
        // pitch ±0.34 rad; a cursor right of centre gives negative yaw.
        final float normalizedX = clamp((mouseX - centerX) / horizontalRange, -1.0F, 1.0F);
        final float normalizedY = clamp((mouseY - centerY) / verticalRange, -1.0F, 1.0F);
        final float targetYaw = normalizedX * -0.62F;
        final float targetPitch = normalizedY * 0.34F;
        // The step is capped at 0.1 s; at 60 fps the blend is 1 - e^(-0.0867) ≈ 0.083 per frame.
        final float deltaSeconds = lastHeadFrameNanos == 0L ? 1.0F / 60.0F
                : Math.min(0.1F, (now - lastHeadFrameNanos) / 1_000_000_000.0F);
        lastHeadFrameNanos = now;
        final float blend = 1.0F - (float) Math.exp(-deltaSeconds * 5.2F);
        smoothHeadYaw += (targetYaw - smoothHeadYaw) * blend;
        smoothHeadPitch += (targetPitch - smoothHeadPitch) * blend;
    }

    private static void ensureLoaded(Minecraft minecraft) {
        // Returns early when the models and lookup were already built for this same instance;
        // otherwise all three models and the lookup are rebuilt.
        if (modelOwner == minecraft && wideModel != null && slimModel != null && skinLookup != null) {
            return;
        }

        try {
            wideModel = new Model.Simple(minecraft.getEntityModels().bakeLayer(ModelLayers.PLAYER),
                    RenderTypes::entityTranslucent);
            slimModel = new Model.Simple(minecraft.getEntityModels().bakeLayer(ModelLayers.PLAYER_SLIM),
                    RenderTypes::entityTranslucent);
            capeModel = new Model.Simple(minecraft.getEntityModels().bakeLayer(ModelLayers.PLAYER_CAPE),
                    RenderTypes::entityTranslucent);
            skinLookup = minecraft.getSkinManager().createLookup(minecraft.getGameProfile(), true);
            modelOwner = minecraft;
        } catch (RuntimeException ignored) {
            wideModel = null;
            slimModel = null;
            capeModel = null;
            skinLookup = null;
        }
    }

    /**
     * The title-screen cape sway: pitch oscillates between 0.12 and 0.28 rad, with small yaw and
     * roll.
     */
    private static void animateCape(ModelPart cape, float time) {
        final float flutter = (float) Math.sin(time * 1.15F);
        cape.xRot = 0.2F + flutter * 0.08F;
        cape.yRot = (float) Math.sin(time * 0.62F) * 0.05F;
        cape.zRot = (float) Math.sin(time * 0.93F + 0.4F) * 0.035F;
    }

    /**
     * A damped spring on the cape's swing, from InftyConfig.capeCloth(): gravity lets it hang
     * lower, wind lifts it in irregular gusts, stiffness pulls it back harder and damping settles
     * it faster. A still cape hangs where gravity alone holds it; with the simulation off it hangs
     * or sways as on the title screen.
     */
    private static void animateClothCape(ModelPart cape, long now, float time, boolean live) {
        final CapeClothSettings cloth = InftyConfig.capeCloth();
        // Lower gravity lifts the cape: gravity 1 gives 0.06 rad and 0.5 gives 0.235 rad.
        final float hang = 0.06F + (1.0F - cloth.gravity) * 0.35F;
        if (!live) {
            // Spring state is left untouched here, so a cape that becomes live resumes from its
            // previous swing.
            cape.xRot = cloth.enabled ? hang : 0.2F;
            return;
        }
        if (!cloth.enabled) {
            animateCape(cape, time);
            return;
        }
        // Uses its own frame timer, separate from head tracking, so each spring step covers only
        // the time since the last live cape frame.
        final float deltaSeconds = lastCapeFrameNanos == 0L ? 1.0F / 60.0F
                : Math.min(0.1F, (now - lastCapeFrameNanos) / 1_000_000_000.0F);
        lastCapeFrameNanos = now;
        // The product of sines varies the gust between 0.2 and 1.0 times the wind, irregularly
        // because the two rates are unrelated.
        final float gust = cloth.wind * (0.6F + 0.4F * (float) Math.sin(time * 2.3F) * (float) Math.sin(time * 0.71F + 1.3F));
        final float rest = hang + gust * 0.5F;
        // Semi-implicit Euler: velocity is updated from the spring and damping forces, then the
        // angle moves with the new velocity; stiffness 0.5 and damping 0.5 give k = 36 and c =
        // 5.8.
        capeSwingSpeed += ((rest - capeSwing) * (6.0F + cloth.stiffness * 60.0F)
                - capeSwingSpeed * (0.8F + cloth.damping * 10.0F)) * deltaSeconds;
        capeSwing += capeSwingSpeed * deltaSeconds;
        cape.xRot = capeSwing;
        cape.zRot = gust * 0.08F * (float) Math.sin(time * 1.9F);
    }

    /**
     * Rotations come from four sines, and overlay layers copy their base part's rotation so they
     * stay attached; the head adds the eased yaw and pitch, so updateHeadTracking runs before this
     * in each draw.
     */
    private static void animate(ModelPart root, float t) {
        final float breathe = (float) Math.sin(t * 1.75F);
        final float gather = (float) Math.sin(t * 0.62F);
        final float travel = (float) Math.sin(t * 0.62F + Math.PI);
        final float sway = (float) Math.sin(t * 0.93F + 0.4F);
        root.zRot = gather * 0.075F + sway * 0.025F;
        root.xRot = (float) Math.sin(t * 0.51F) * 0.035F;

        final ModelPart body = child(root, "body");
        final ModelPart jacket = child(root, "jacket");
        // The body counter-rotates by 48% of the root roll, and the head below by 75%, so the
        // upper body stays nearly upright while the figure tilts.
        pose(body, breathe * 0.025F, -0.07F + gather * 0.025F, -root.zRot * 0.48F);
        copyPose(jacket, body);

        final ModelPart head = child(root, "head");
        final ModelPart hat = child(root, "hat");
        pose(head, smoothHeadPitch - 0.04F + breathe * 0.025F,
                smoothHeadYaw - gather * 0.045F, -root.zRot * 0.75F);
        copyPose(hat, head);

        final ModelPart rightArm = child(root, "right_arm");
        final ModelPart leftArm = child(root, "left_arm");
        // The arms are held out about 0.58 rad to each side with mirrored signs.
        pose(rightArm, -0.2F + travel * 0.14F + sway * 0.05F,
                -0.08F + gather * 0.04F, 0.58F + breathe * 0.1F + gather * 0.08F);
        pose(leftArm, -0.2F + gather * 0.14F - sway * 0.05F, 0.08F - gather * 0.04F,
                -0.58F - breathe * 0.1F + gather * 0.08F);
        copyPose(child(root, "right_sleeve"), rightArm);
        copyPose(child(root, "left_sleeve"), leftArm);

        final ModelPart rightLeg = child(root, "right_leg");
        final ModelPart leftLeg = child(root, "left_leg");
        // travel equals -gather (a phase shift of π), so each leg swings opposite the other, and
        // the arms likewise.
        pose(rightLeg, 0.17F + gather * 0.16F, 0.035F, 0.07F + sway * 0.035F);
        pose(leftLeg, -0.08F + travel * 0.16F, -0.035F, -0.07F + sway * 0.035F);
        copyPose(child(root, "right_pants"), rightLeg);
        copyPose(child(root, "left_pants"), leftLeg);
    }

    /**
     * A missing part yields null, which pose and copyPose skip, so a model lacking an overlay
     * layer still animates.
     */
    private static ModelPart child(ModelPart root, String name) {
        return root.hasChild(name) ? root.getChild(name) : null;
    }

    private static void pose(ModelPart part, float x, float y, float z) {
        if (part != null) {
            part.setRotation(x, y, z);
        }
    }

    private static void copyPose(ModelPart target, ModelPart source) {
        if (target != null && source != null) {
            target.setRotation(source.xRot, source.yRot, source.zRot);
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
