package com.zalrevo;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public final class InftyTitlePlayer {
    private static Model.Simple wideModel;
    private static Model.Simple slimModel;
    private static Model.Simple capeModel;
    private static Supplier<PlayerSkin> skinLookup;
    private static Minecraft modelOwner;
    private static long animationStartedNanos;
    private static long lastHeadFrameNanos;
    private static float smoothHeadYaw;
    private static float smoothHeadPitch;

    private InftyTitlePlayer() {
    }

    public static void draw(GuiGraphicsExtractor graphics, int width, int height, int mouseX, int mouseY) {
        final Minecraft minecraft = Minecraft.getInstance();
        // The player is hidden on screens too small to fit it beside the menu.
        if (width < 520 || height < 210 || minecraft == null) {
            return;
        }

        ensureLoaded(minecraft);
        // Loading can fail and leave these null; the frame is skipped rather than drawing a
        // partial figure.
        if (wideModel == null || slimModel == null || capeModel == null || skinLookup == null) {
            return;
        }

        final PlayerSkin skin;
        try {
            // A failing skin lookup skips only this frame and is not cached as a failure.
            skin = skinLookup.get();
        } catch (RuntimeException ignored) {
            return;
        }

        if (skin == null || skin.body() == null) {
            return;
        }

        final Model.Simple model = skin.model() == PlayerModelType.SLIM ? slimModel : wideModel;
        final long now = System.nanoTime();
        if (animationStartedNanos == 0L) {
            animationStartedNanos = now;
        }

        final double rawTime = (now - animationStartedNanos) / 1_000_000_000.0;
        // Time is quantised to 1/60 s steps so the pose advances in fixed frames regardless of
        // render rate.
        final float animationTime = (float) (Math.floor(rawTime * 60.0) / 60.0);
        // Figure size is two fifths of the width, kept within 220 to 310.
        final int playerSize = Math.max(220, Math.min(310, width * 2 / 5));
        final float wanderX = (float) Math.sin(animationTime * 0.47F) * 18.0F
                + (float) Math.sin(animationTime * 1.13F + 0.8F) * 5.0F;
        final float wanderY = (float) Math.sin(animationTime * 0.71F + 1.4F) * 13.0F
                + (float) Math.cos(animationTime * 1.37F) * 4.0F;

        final int left = width - playerSize - 8;
        final int top = Math.max(28, height / 12);
        final int right = width + 20;
        final int bottom = height - 27;
        // Head aim is measured from a point 43% down the drawing box; the ranges set how far the
        // cursor must move for full turn.
        updateHeadTracking(now, mouseX, mouseY, (left + right) * 0.5F,
                (top + bottom) * 0.43F, Math.max(80.0F, playerSize * 0.55F),
                Math.max(75.0F, (bottom - top) * 0.46F));

        // Poses are reset before animating each frame because the models are shared between
        // frames.
        model.resetPose();
        animate(model.root(), animationTime);
        capeModel.resetPose();
        animateCape(capeModel.root(), animationTime);
        // Scale fits the box height, capped at 112, with a breathing pulse of about plus or minus
        // 1.8%.
        final float modelScale = Math.min(112.0F, 0.97F * (bottom - top) / 2.125F)
                * (1.0F + (float) Math.sin(animationTime * 0.83F) * 0.018F);

        graphics.pose().pushMatrix();
        graphics.pose().translate(wanderX, wanderY);
        try {
            // The cape is drawn before the body with identical placement arguments so the two stay
            // aligned.
            if (skin.cape() != null) {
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

    // The preview members below are finished in the menu issue; for now they only compile: the
    // previews draw nothing and the drag does not turn the model.
    public static Identifier inftyCapePreviewTexture() {
        return InftyCosmetics.CAPE;
    }

    public static void drawCapePreview(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int width, int height) {
        drawCapePreview(graphics, texture, x, y, width, height, false);
    }

    public static void drawCapePreview(GuiGraphicsExtractor graphics, Identifier texture, int x, int y, int width, int height,
            boolean hovered) {
    }

    public static void drawPreview(GuiGraphicsExtractor graphics, int x, int y, int width, int height) {
    }

    public static void beginDrag(double mouseX, double mouseY) {
    }

    public static void pollDrag(int mouseX, int mouseY, boolean leftDown) {
    }

    private static void updateHeadTracking(long now, int mouseX, int mouseY, float centerX,
            float centerY, float horizontalRange, float verticalRange) {
        final float normalizedX = clamp((mouseX - centerX) / horizontalRange, -1.0F, 1.0F);
        final float normalizedY = clamp((mouseY - centerY) / verticalRange, -1.0F, 1.0F);
        // Yaw is negated so the head turns toward the cursor; full deflection is 0.62 rad of yaw
        // and 0.34 rad of pitch.
        final float targetYaw = normalizedX * -0.62F;
        final float targetPitch = normalizedY * 0.34F;
        final float deltaSeconds = lastHeadFrameNanos == 0L ? 1.0F / 60.0F
                : Math.min(0.1F, (now - lastHeadFrameNanos) / 1_000_000_000.0F);
        lastHeadFrameNanos = now;
        final float blend = 1.0F - (float) Math.exp(-deltaSeconds * 5.2F);
        smoothHeadYaw += (targetYaw - smoothHeadYaw) * blend;
        smoothHeadPitch += (targetPitch - smoothHeadPitch) * blend;
    }

    private static void ensureLoaded(Minecraft minecraft) {
        // Models are rebuilt when the client instance changes or a previous load failed.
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

    private static void animateCape(ModelPart cape, float time) {
        final float flutter = (float) Math.sin(time * 1.15F);
        cape.xRot = 0.2F + flutter * 0.08F;
        cape.yRot = (float) Math.sin(time * 0.62F) * 0.05F;
        cape.zRot = (float) Math.sin(time * 0.93F + 0.4F) * 0.035F;
    }

    private static void animate(ModelPart root, float t) {
        // Head uses the eased cursor angles from updateHeadTracking, which must run before this in
        // each frame.
        final float breathe = (float) Math.sin(t * 1.75F);
        final float gather = (float) Math.sin(t * 0.62F);
        final float travel = (float) Math.sin(t * 0.62F + Math.PI);
        final float catLift = (float) Math.sin(t * 0.93F + 0.4F);
        root.zRot = gather * 0.075F + catLift * 0.025F;
        root.xRot = (float) Math.sin(t * 0.51F) * 0.035F;

        final ModelPart body = child(root, "body");
        final ModelPart jacket = child(root, "jacket");
        pose(body, breathe * 0.025F, -0.07F + gather * 0.025F, -root.zRot * 0.48F);
        // Overlay layers copy their base part so the outer skin layer moves with it.
        copyPose(jacket, body);

        final ModelPart head = child(root, "head");
        final ModelPart hat = child(root, "hat");
        pose(head, smoothHeadPitch - 0.04F + breathe * 0.025F,
                smoothHeadYaw - gather * 0.045F, -root.zRot * 0.75F);
        copyPose(hat, head);

        final ModelPart rightArm = child(root, "right_arm");
        final ModelPart leftArm = child(root, "left_arm");
        pose(rightArm, -0.2F + travel * 0.14F + catLift * 0.05F,
                -0.08F + gather * 0.04F, 0.58F + breathe * 0.1F + gather * 0.08F);
        pose(leftArm, -0.2F + gather * 0.14F - catLift * 0.05F, 0.08F - gather * 0.04F,
                -0.58F - breathe * 0.1F + gather * 0.08F);
        copyPose(child(root, "right_sleeve"), rightArm);
        copyPose(child(root, "left_sleeve"), leftArm);

        final ModelPart rightLeg = child(root, "right_leg");
        final ModelPart leftLeg = child(root, "left_leg");
        pose(rightLeg, 0.17F + gather * 0.16F, 0.035F, 0.07F + catLift * 0.035F);
        pose(leftLeg, -0.08F + travel * 0.16F, -0.035F, -0.07F + catLift * 0.035F);
        copyPose(child(root, "right_pants"), rightLeg);
        copyPose(child(root, "left_pants"), leftLeg);
    }

    /**
     * Returns null for a missing part; pose and copyPose ignore null, so models without a part
     * still animate.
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
