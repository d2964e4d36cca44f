// Stand-in for Minecraft's LevelRenderState (net.minecraft.client.renderer.state.level): what the level looks like this frame.
package net.minecraft.client.renderer.state.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public class LevelRenderState {
	public final CameraRenderState cameraRenderState = new CameraRenderState();
	public final List<EntityRenderState> entityRenderStates = new ArrayList<>();
	public BlockOutlineRenderState blockOutlineRenderState;
}
