// Stand-in for Minecraft's LevelRenderer (net.minecraft.client.renderer): extracts the level, then submits its sections, entities and outline.
package net.minecraft.client.renderer;

import java.util.List;

import org.joml.Matrix4fc;
import org.joml.Quaternionf;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.chunk.ChunkSectionsToRender;
import net.minecraft.client.renderer.chunk.SectionRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.FeatureRenderDispatcher;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.BlockOutlineRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
	private final Minecraft minecraft;
	private final GameRenderer gameRenderer;
	private final ShaderManager shaderManager;
	private final LevelTargetBundle targets = new LevelTargetBundle();
	private final ObjectArrayList<SectionRenderDispatcher.RenderSection> visibleSections = new ObjectArrayList<>();
	private final SectionRenderDispatcher sectionRenderDispatcher = new SectionRenderDispatcher();
	private final FeatureRenderDispatcher featureRenderDispatcher = new FeatureRenderDispatcher();
	private final DebugRenderer debugRenderer = new DebugRenderer();
	private LevelRenderState levelRenderState = new LevelRenderState();
	private List<String> drawn = List.of();

	public LevelRenderer(Minecraft minecraft, GameRenderer gameRenderer, ShaderManager shaderManager) {
		this.minecraft = minecraft;
		this.gameRenderer = gameRenderer;
		this.shaderManager = shaderManager;
		targets.replace(LevelTargetBundle.MAIN_TARGET_ID, gameRenderer.mainRenderTarget());
	}

	// Stand-in accessor: the name tags and lines the last level frame drew, for the launcher to print.
	public List<String> drawn() {
		return drawn;
	}

	// The level as this frame sees it: the camera, the visible sections and entities, and the block looked at.
	public void extractLevel(DeltaTracker deltaTracker, Camera camera, Frustum frustum) {
		// Only the camera, the visible sections, the entities and the block outline are extracted
		// here, while the game also fills its sky, weather and particle states.
		levelRenderState = new LevelRenderState();
		CameraRenderState cameraState = levelRenderState.cameraRenderState;
		cameraState.pos = camera.position();
		cameraState.orientation = new Quaternionf(camera.rotation());
		cameraState.cullFrustum = frustum;
		applyFrustum(frustum, camera.position());
		minecraft.levelExtractor.extractVisibleEntities(camera, frustum, deltaTracker, levelRenderState);
		if (minecraft.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
			BlockPos pos = hit.getBlockPos();
			levelRenderState.blockOutlineRenderState = new BlockOutlineRenderState(pos, false, false,
				minecraft.level.getBlockState(pos).getShape(minecraft.level, pos));
		}
	}

	// The sections within the render distance that the frustum sees (the stand-in has no occlusion graph).
	private void applyFrustum(Frustum frustum, Vec3 camera) {
		visibleSections.clear();
		int radius = minecraft.options.getEffectiveRenderDistance();
		int cx = (int) Math.floor(camera.x) >> 4;
		int cz = (int) Math.floor(camera.z) >> 4;
		for (int x = cx - radius; x <= cx + radius; x++)
			for (int z = cz - radius; z <= cz + radius; z++)
				for (int y = minecraft.level.getMinY() >> 4; y <= minecraft.level.getMaxY() >> 4; y++)
					if (frustum.isVisible(new AABB(x << 4, y << 4, z << 4, (x + 1) << 4, (y + 1) << 4, (z + 1) << 4)))
						visibleSections.add(sectionRenderDispatcher.new RenderSection(visibleSections.size(),
							((long) x & 0x3FFFFFL) << 42 | ((long) y & 0xFFFFFL) | ((long) z & 0x3FFFFFL) << 20));
	}

	// The frame's submits in the game's order: sections, entities, block outline; the features are laid out, then the gizmos.
	public void renderLevel(DeltaTracker deltaTracker, Frustum frustum, Matrix4fc modelView, SubmitNodeCollection submits) {
		PoseStack poseStack = new PoseStack();
		Vec3 cam = levelRenderState.cameraRenderState.pos;
		prepareChunkRenders(modelView);
		submitEntities(poseStack, levelRenderState, submits);
		submitBlockOutline(poseStack, submits, levelRenderState);
		FeatureRenderDispatcher.PreparedFrame preparedFrame = featureRenderDispatcher.prepare(submits, minecraft.font, cam);
		addAlwaysOnTopPass(new FrameGraphBuilder(), preparedFrame, new GpuBufferSlice());
		debugRenderer.emitGizmos(frustum, cam.x, cam.y, cam.z, deltaTracker.getGameTimeDeltaPartialTick(false));
		preparedFrame.drawn.addAll(Gizmos.drain());
		drawn = preparedFrame.drawn;
	}

	public ChunkSectionsToRender prepareChunkRenders(Matrix4fc frustumMatrix) {
		// The matrix is ignored and the visible list is only copied, while the game builds the
		// draw commands for the compiled section buffers here.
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

	// Each entity through its renderer, placed relative to the camera.
	private void submitEntities(PoseStack poseStack, LevelRenderState levelRenderState, SubmitNodeCollector collector) {
		CameraRenderState camera = levelRenderState.cameraRenderState;
		for (EntityRenderState state : levelRenderState.entityRenderStates) {
			minecraft.getEntityRenderDispatcher().submit(state, camera, state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z,
				poseStack, collector);
		}
	}
}
