/*
 * Checks that each asset path listed here resolves on the test classpath under /assets/zalrevo/.
 * It gathers the paths that fail to resolve and compares them with an empty list.
 */
package com.zalrevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The mod ships every resource its code names, and the files those resources name in turn.
 */
class WorldOverlayResourcesTest {
	@Test
	void everyResourceTheCodeNamesIsShipped() {
		// Paths are relative to the mod's asset folder. A leading slash makes getResource resolve
		// from the classpath root, so each file must sit under /assets/zalrevo/ in the built
		// resources.
		List<String> missing = Stream.of(
				"textures/ui/infinity.png", "textures/ui/star.png", "textures/gui/toggled_on.png", "textures/gui/toggled_off.png",
				"textures/gui/killbox.png", "textures/gui/namebox.png", "textures/gui/chatbox.png", "textures/font/module_status.png",
				"textures/cosmetics/cape.png", "textures/cosmetics/cape_elytra.png",
				"font/ui.json", "font/health.json", "font/badge.json", "font/gold_badge.json", "font/quillon_badge.json",
				"textures/font/heart.png", "textures/font/badge.png", "textures/font/gold_badge.png", "textures/font/quillon_badge.png",
				"post_effect/bloom.json", "shaders/post/bloom.vsh", "shaders/post/bloom_bright.fsh", "shaders/post/bloom_combine.fsh",
				"shaders/post/bloom_copy.fsh", "shaders/core/gui_module_icon.fsh",
				"items/nvg.json", "models/item/nvg.json", "textures/item/nvg.png")
			.filter(path -> WorldOverlayResourcesTest.class.getResource("/assets/zalrevo/" + path) == null)
			.toList();
		// Asserting against an empty list, rather than once per path, makes a single failure name
		// every missing path.
		assertEquals(List.of(), missing);
	}
}
