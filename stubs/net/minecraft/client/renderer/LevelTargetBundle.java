// Stand-in for Minecraft's LevelTargetBundle (net.minecraft.client.renderer): the level's named render targets for a frame.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.resources.Identifier;

public class LevelTargetBundle implements PostChain.TargetBundle {
	public static final Identifier MAIN_TARGET_ID = PostChain.MAIN_TARGET_ID;
	public static final Set<Identifier> MAIN_TARGETS = Set.of(MAIN_TARGET_ID);
	private final Map<Identifier, RenderTarget> targets = new HashMap<>();

	@Override
	public void replace(Identifier id, RenderTarget target) {
		// Any id is kept here, while the game's bundle rejects ids outside its fixed set of
		// targets.
		targets.put(id, target);
	}

	@Override
	public RenderTarget get(Identifier id) {
		return targets.get(id);
	}
}
