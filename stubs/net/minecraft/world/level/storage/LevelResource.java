// Stand-in for Minecraft's LevelResource (net.minecraft.world.level.storage): a path inside a world folder.
package net.minecraft.world.level.storage;

public class LevelResource {
	public static final LevelResource ROOT = new LevelResource(".");
	private final String id;

	public LevelResource(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return "/" + id;
	}
}
