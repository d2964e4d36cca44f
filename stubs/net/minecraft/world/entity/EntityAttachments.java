// Stand-in for Minecraft's EntityAttachments (net.minecraft.world.entity): the attachment points of one entity size.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.phys.Vec3;

public class EntityAttachments {
	private final Map<EntityAttachment, List<Vec3>> attachments;

	EntityAttachments(Map<EntityAttachment, List<Vec3>> attachments) {
		this.attachments = attachments;
	}

	public static EntityAttachments createDefault(float width, float height) {
		return builder().build(width, height);
	}

	public static Builder builder() {
		return new Builder();
	}

	public Vec3 getNullable(EntityAttachment attachment, int index, float yRot) {
		List<Vec3> points = attachments.get(attachment);
		return index >= 0 && index < points.size() ? rotate(points.get(index), yRot) : null;
	}

	public Vec3 getClamped(EntityAttachment attachment, int index, float yRot) {
		List<Vec3> points = attachments.get(attachment);
		return rotate(points.get(Math.clamp(index, 0, points.size() - 1)), yRot);
	}

	// Turns the point about the vertical axis by the entity's yaw, like Vec3.yRot(-yRot in radians).
	private static Vec3 rotate(Vec3 point, float yRot) {
		double angle = -yRot * (Math.PI / 180.0);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		return new Vec3(point.x * cos + point.z * sin, point.y, point.z * cos - point.x * sin);
	}

	public static class Builder {
		private final Map<EntityAttachment, List<Vec3>> attachments = new EnumMap<>(EntityAttachment.class);

		public Builder attach(EntityAttachment attachment, float x, float y, float z) {
			return attach(attachment, new Vec3(x, y, z));
		}

		public Builder attach(EntityAttachment attachment, Vec3 point) {
			attachments.computeIfAbsent(attachment, key -> new ArrayList<>()).add(point);
			return this;
		}

		public EntityAttachments build(float width, float height) {
			Map<EntityAttachment, List<Vec3>> built = new EnumMap<>(EntityAttachment.class);
			for (EntityAttachment type : EntityAttachment.values()) {
				List<Vec3> points = attachments.get(type);
				built.put(type, points != null ? List.copyOf(points) : type.createFallbackPoints(width, height));
			}
			return new EntityAttachments(built);
		}
	}
}
