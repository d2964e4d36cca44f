// Stand-in for Minecraft's LevelRenderer (net.minecraft.client.renderer): submits the level's sections, entities and outline.
package net.minecraft.client.renderer;

import java.util.List;

import org.joml.Matrix4fc;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
	private final GameRenderer gameRenderer;
	private final ShaderManager shaderManager;
	private final LevelTargetBundle targets = new LevelTargetBundle();
	private final ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections = new ObjectArrayList<>();

	public LevelRenderer(Minecraft minecraft, GameRenderer gameRenderer, ShaderManager shaderManager) {
		this.gameRenderer = gameRenderer;
		this.shaderManager = shaderManager;
		targets.replace(LevelTargetBundle.MAIN_TARGET_ID, gameRenderer.mainRenderTarget());
	}

	public ChunkSectionsToRender prepareChunkRenders(Matrix4fc frustumMatrix) {
		return new ChunkSectionsToRender(List.copyOf(visibleSections));
	}

	// No GPU: the always-on-top features need no pass of their own here.
	private void addAlwaysOnTopPass(FrameGraphBuilder frame, FeatureRenderDispatcher.PreparedFrame preparedFrame, GpuBufferSlice fogBuffer) {
	}

	// The outline's edges as custom geometry, relative to the camera, in translucent black as vanilla draws it.
	private void submitBlockOutline(PoseStack poseStack, SubmitNodeCollector collector, LevelRenderState levelRenderState) {
		BlockOutlineRenderState outline = levelRenderState.blockOutlineRenderState;
		if (outline == null) return;
		Vec3 cam = levelRenderState.cameraRenderState.pos;
		double dx = outline.pos().getX() - cam.x;
		double dy = outline.pos().getY() - cam.y;
		double dz = outline.pos().getZ() - cam.z;
		int color = outline.highContrast() ? 0xFF000000 : 0x66000000;
		collector.submitCustomGeometry(poseStack, RenderTypes.lines(), (pose, buffer) -> outline.shape().forAllEdges((x1, y1, z1, x2, y2, z2) -> {
			buffer.addVertex(pose, (float) (x1 + dx), (float) (y1 + dy), (float) (z1 + dz)).setColor(color);
			buffer.addVertex(pose, (float) (x2 + dx), (float) (y2 + dy), (float) (z2 + dz)).setColor(color);
		}));
	}

	// Each entity's name tag, placed relative to the camera, as the entity renderers submit them.
	private void submitEntities(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) {
		CameraRenderState camera = levelRenderState.cameraRenderState;
		for (EntityRenderState state : levelRenderState.entityRenderStates) {
			if (state.nameTag == null) continue;
			poseStack.pushPose();
			poseStack.translate(state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z);
			collector.submitNameTag(poseStack, state.nameTagAttachment, 0, state.nameTag, !state.isDiscrete, state.lightCoords, camera);
			poseStack.popPose();
		}
	}
}
