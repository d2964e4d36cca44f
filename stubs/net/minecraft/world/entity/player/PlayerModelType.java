// Stand-in for Minecraft's PlayerModelType (net.minecraft.world.entity.player): slim or wide player arms.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
	SLIM("slim", "slim"),
	WIDE("wide", "default");

	private final String id;
	private final String legacyServicesId;

	PlayerModelType(String id, String legacyServicesId) {
		this.id = id;
		this.legacyServicesId = legacyServicesId;
	}

	public static PlayerModelType byLegacyServicesName(String name) {
		return "slim".equals(name) ? SLIM : WIDE;
	}

	public String id() {
		return id;
	}

	public String legacyServicesId() {
		return legacyServicesId;
	}
}
