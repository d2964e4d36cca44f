// Stand-in for Minecraft's ShaderManager (net.minecraft.client.renderer): finds post effects among the resources on the classpath.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class ShaderManager {
	private final Map<Identifier, PostChain> postChains = new HashMap<>();

	// A chain exists when assets/<namespace>/post_effect/<path>.json does; otherwise null, as the real one answers.
	public PostChain getPostChain(Identifier id, Set<Identifier> allowedExternalTargets) {
		PostChain chain = postChains.get(id);
		if (chain != null) return chain;
		String file = "assets/" + id.getNamespace() + "/post_effect/" + id.getPath() + ".json";
		if (ShaderManager.class.getClassLoader().getResource(file) == null) return null;
		chain = new PostChain(id, allowedExternalTargets);
		postChains.put(id, chain);
		return chain;
	}
}
