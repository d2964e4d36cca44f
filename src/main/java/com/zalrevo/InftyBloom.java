/*
 * Adds the "zalrevo:bloom" post-processing chain to the frame graph each frame while bloom is
 * enabled and a level is loaded. A failure inside the chain is logged and pauses further attempts
 * for a cooldown, so one broken frame does not fail and log on every frame after it.
 */
package com.zalrevo;

import com.mojang.blaze3d.framegraph.FrameGraphBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InftyBloom {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZalreVo/Bloom");
    private static final Identifier POST_CHAIN_ID = Identifier.fromNamespaceAndPath(
            "zalrevo",
            "bloom"
    );
    private static final long FAILURE_RETRY_DELAY_MS = 5_000L;

    /**
     * Shared across frames: `renderFailed` marks the last attempt as thrown, and
     * `retryAfterMillis` is the wall-clock time before which attempts stay skipped.
     */
    private static boolean renderFailed;
    private static long retryAfterMillis;

    private InftyBloom() {
    }

    public static void initialize(Minecraft minecraft) {
    }

    public static void addToFrame(
            FrameGraphBuilder frameGraphBuilder,
            LevelTargetBundle mainTargets,
            GameRenderer gameRenderer,
            ShaderManager shaderManager
    ) {
        // Turning bloom off or leaving the level clears the failure state, so the next enable
        // tries at once.
        if (!InftyModules.isBloomEnabled() || Minecraft.getInstance().level == null) {
            renderFailed = false;
            retryAfterMillis = 0L;
            return;
        }

        if (renderFailed && System.currentTimeMillis() < retryAfterMillis) {
            return;
        }
        renderFailed = false;

        // The chain is looked up every frame against the main target set.
        PostChain postChain = shaderManager.getPostChain(
                POST_CHAIN_ID,
                LevelTargetBundle.MAIN_TARGETS
        );

        // A missing chain just skips this frame without starting a cooldown, so it is looked up
        // again next frame.
        if (postChain == null) {
            return;
        }

        try {
            // The chain is sized to the current main render target, so it follows window resizes.
            postChain.addToFrame(
                    frameGraphBuilder,
                    gameRenderer.mainRenderTarget().width,
                    gameRenderer.mainRenderTarget().height,
                    mainTargets
            );
        } catch (RuntimeException exception) {
            // Only runtime exceptions are caught. The next attempt comes five seconds later.
            renderFailed = true;
            retryAfterMillis = System.currentTimeMillis() + FAILURE_RETRY_DELAY_MS;
            LOGGER.error("Bloom render failed; retrying after a short cooldown", exception);
        }
    }
}
