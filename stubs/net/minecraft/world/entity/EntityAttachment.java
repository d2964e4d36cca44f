// Stand-in for Minecraft's EntityAttachment (net.minecraft.world.entity): named attachment points with their fallback position.
package net.minecraft.world.entity;

import java.util.List;
import net.minecraft.world.phys.Vec3;

public enum EntityAttachment {
	PASSENGER(Fallback.AT_HEIGHT),
	VEHICLE(Fallback.AT_FEET),
	NAME_TAG(Fallback.AT_HEIGHT),
	WARDEN_CHEST(Fallback.AT_CENTER);

	private final Fallback fallback;

	EntityAttachment(Fallback fallback) {
		this.fallback = fallback;
	}

	public List<Vec3> createFallbackPoints(float width, float height) {
		return fallback.create(width, height);
	}

	public interface Fallback {
		Fallback AT_FEET = (width, height) -> List.of(Vec3.ZERO);
		Fallback AT_HEIGHT = (width, height) -> List.of(new Vec3(0.0, height, 0.0));
		Fallback AT_CENTER = (width, height) -> List.of(new Vec3(0.0, height / 2.0, 0.0));

		List<Vec3> create(float width, float height);
	}
}
