/*
 * Draws debug gizmos around entities each frame. emit reads the hitbox settings from InftyModules
 * and filters entities by type, visibility, crosshair target, self and camera rules and distance.
 * It then moves each tick-time bounding box to the interpolated position and draws the box, either
 * plain or with rounded edges. It can also add a position point, an eye-height plane, a look
 * arrow, a riding marker, a player model wireframe and ender dragon part boxes. Colour comes from
 * the target colour, the team colour, a custom colour or the entity's category, and its alpha is
 * the opacity setting times a distance fade factor.
 */
package com.zalrevo;

import com.zalrevo.mixin.LivingEntityRendererInvoker;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class InftyHitboxes {

	/**
	 * Straight segments per quarter-circle at each rounded corner; with 5, each step turns 18
	 * degrees.
	 */
	private static final int ROUNDED_CORNER_SEGMENTS = 5;
	/**
	 * Signs that side() maps to the min face (-1) or the max face (+1) of an axis.
	 */
	private static final int[] SIDES = {-1, 1};
	/**
	 * Added to each side of every model cube before the division by 16, so it grows each face by
	 * 0.0125 in pose units.
	 */
	private static final float PLAYER_WIREFRAME_INFLATION = 0.2F;

	/**
	 * RGB only; argb adds the alpha byte.
	 */
	private static final int PLAYER_COLOR = 0x55D9FF;
	private static final int HOSTILE_COLOR = 0xFF4D5A;
	private static final int NEUTRAL_COLOR = 0xFFD45A;
	private static final int PASSIVE_COLOR = 0x62E37D;
	private static final int OTHER_LIVING_COLOR = 0x7DB7FF;
	private static final int ITEM_COLOR = 0xC78BFF;
	private static final int PROJECTILE_COLOR = 0xFF9F43;
	private static final int VEHICLE_COLOR = 0x4DD0E1;
	private static final int OTHER_COLOR = 0xD1D5DB;
	private static final int EYE_COLOR = 0xFF424D;
	private static final int LOOK_COLOR = 0x4DA3FF;
	private static final int RIDING_COLOR = 0xFFE15A;

	private InftyHitboxes() {
	}

	public static void emit(Frustum frustum, double cameraX, double cameraY, double cameraZ, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		HitboxSettings settings = InftyModules.hitboxes();
		if (!InftyModules.isHitboxesEnabled() || minecraft.level == null) {
			return;
		}

		Entity targetEntity = minecraft.crosshairPickEntity;
		boolean firstPerson = minecraft.options.getCameraType() == CameraType.FIRST_PERSON;
		// Distances are compared squared so culled entities need no square root, e.g. a
		// maxDistance of 32 gives 1024.
		double maxDistanceSquared = settings.maxDistance * settings.maxDistance;

		for (Entity entity : minecraft.level.entitiesForRendering()) {
			if (entity == null || entity.isRemoved() || !isTypeEnabled(entity, settings)) {
				continue;
			}

			boolean targeted = isTargeted(entity, targetEntity);
			// The camera entity is skipped in first person even when showSelf is on, so its box is
			// not drawn around the view.
			if (entity.isInvisible()
					|| settings.targetOnly && !targeted
					|| entity == minecraft.player && !settings.showSelf
					|| entity == minecraft.getCameraEntity() && firstPerson) {
				continue;
			}

			AABB currentBox = entity.getBoundingBox();
			// Both the frustum test on the tick-time box and the level extractor's own visibility
			// check must pass.
			if (!frustum.isVisible(currentBox) || !minecraft.levelExtractor.isEntityVisible(entity, frustum, cameraX, cameraY, cameraZ)) {
				continue;
			}

			// The partial tick is fetched per entity, passing whether the tick rate manager leaves
			// this entity unfrozen.
			float entityPartialTick = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(!minecraft.level.tickRateManager().isEntityFrozen(entity));
			Vec3 currentPos = entity.position();
			Vec3 worldPos = entity.getPosition(entityPartialTick);
			double cameraDistanceSquared = worldPos.distanceToSqr(cameraX, cameraY, cameraZ);
			if (cameraDistanceSquared > maxDistanceSquared) {
				continue;
			}

			float alphaFactor = distanceFade((float) Math.sqrt(cameraDistanceSquared), settings);
			if (alphaFactor <= 0.001F) {
				continue;
			}

			// Shift the tick-time box to the interpolated render position
			Vec3 delta = worldPos.subtract(currentPos);
			// E.g. a tick position of (10, 64, 10) and an interpolated position of (9.8, 64, 10)
			// give delta (-0.2, 0, 0), and the box moves by that amount.
			AABB baseBox = currentBox.move(delta);
			AABB box = inflateSafely(baseBox, settings.boxPadding);
			// When highlightTarget is off, the targeted entity keeps its ordinary colour.
			boolean emphasized = settings.highlightTarget && targeted;
			int color = emphasized ? settings.targetColor() : resolveColor(entity, settings);

			drawEntity(entity, baseBox, box, worldPos, delta, color, alphaFactor, settings, entityPartialTick);
			// Dragon parts get only a box in the dragon's colour, each moved by its own
			// interpolation delta.
			if (settings.showMultipartBoxes && entity instanceof EnderDragon enderDragon) {
				for (EnderDragonPart part : enderDragon.getSubEntities()) {
					Vec3 partDelta = part.getPosition(entityPartialTick).subtract(part.position());
					AABB partBox = inflateSafely(part.getBoundingBox().move(partDelta), settings.boxPadding);
					drawBox(partBox, color, alphaFactor, settings);
				}
			}
		}
	}

	/**
	 * baseBox is the unpadded interpolated box, box is the padded one, and delta moves other
	 * tick-time positions to render time.
	 */
	private static void drawEntity(Entity entity, AABB baseBox, AABB box, Vec3 worldPos, Vec3 delta, int color, float alphaFactor, HitboxSettings settings, float partialTick) {
		drawBox(box, color, alphaFactor, settings);

		if (settings.showPositionPoint) {
			Gizmos.point(worldPos, argb(color, settings.outlineOpacity * alphaFactor), Math.max(1.5F, settings.lineWidth * 1.4F));
		}

		if (settings.showEyeHeight && entity instanceof LivingEntity) {
			// Eye height is measured from the unpadded bottom, so padding does not shift the
			// plane, while the plane spans the padded width. E.g. lineWidth 2 gives a half
			// thickness of max(0.005, 0.006) = 0.006.
			double eyeY = baseBox.minY + entity.getEyeHeight();
			double half = Math.max(0.005, settings.lineWidth * 0.003);
			AABB eyePlane = new AABB(box.minX, eyeY - half, box.minZ, box.maxX, eyeY + half, box.maxZ);
			Gizmos.cuboid(eyePlane, GizmoStyle.stroke(argb(EYE_COLOR, settings.outlineOpacity * alphaFactor), Math.max(0.5F, settings.lineWidth * 0.75F)));
		}

		if (settings.showLookDirection) {
			Vec3 start = worldPos.add(0.0, entity.getEyeHeight(), 0.0);
			Vec3 end = start.add(entity.getViewVector(partialTick).scale(settings.lookVectorLength));
			Gizmos.arrow(start, end, argb(LOOK_COLOR, settings.outlineOpacity * alphaFactor));
		}

		if (settings.showRidingAttachment && entity.getVehicle() != null) {
			Entity vehicle = entity.getVehicle();
			// The marker is half the narrower of the two widths in each direction and 1/16 block
			// tall. It is moved by the rider's delta, not the vehicle's.
			float riderWidth = Math.min(vehicle.getBbWidth(), entity.getBbWidth()) * 0.5F;
			Vec3 ridingPos = vehicle.getPassengerRidingPosition(entity).add(delta);
			AABB attachment = new AABB(ridingPos.x - riderWidth, ridingPos.y, ridingPos.z - riderWidth,
					ridingPos.x + riderWidth, ridingPos.y + 0.0625, ridingPos.z + riderWidth);
			Gizmos.cuboid(attachment, GizmoStyle.stroke(argb(RIDING_COLOR, settings.outlineOpacity * alphaFactor), settings.lineWidth));
		}

		if (settings.playerWireframe && entity instanceof AbstractClientPlayer player) {
			drawPlayerWireframe(player, color, alphaFactor, settings, partialTick);
		}
	}

	private static void drawBox(AABB box, int color, float alphaFactor, HitboxSettings settings) {
		int edgeColor = argb(color, settings.outlineOpacity * alphaFactor);
		// A fill colour of 0 is only a placeholder; it is drawn only when filledBoxes is set.
		int fillColor = settings.filledBoxes ? argb(color, settings.fillOpacity * alphaFactor) : 0;
		// Rounded outlines are made of separate lines, so any fill is drawn first as a plain
		// square-edged cuboid. The fill is skipped when the fill opacity is near zero.
		if (settings.roundedEdges && settings.cornerRadius > 0.001F) {
			if (settings.filledBoxes && settings.fillOpacity > 0.001F) {
				Gizmos.cuboid(box, GizmoStyle.fill(fillColor));
			}
			drawRoundedOutline(box, edgeColor, settings.lineWidth, settings.cornerRadius);
			return;
		}

		GizmoStyle style = settings.filledBoxes
				? GizmoStyle.strokeAndFill(edgeColor, settings.lineWidth, fillColor)
				: GizmoStyle.stroke(edgeColor, settings.lineWidth);
		Gizmos.cuboid(box, style);
	}

	private static void drawRoundedOutline(AABB box, int color, float lineWidth, float requestedRadius) {
		double shortestSide = Math.min(box.getXsize(), Math.min(box.getYsize(), box.getZsize()));
		// The radius is capped at half the shortest side, e.g. a 0.6 x 1.8 x 0.6 box with a
		// requested 0.5 gets 0.3. The X and Z edges then shrink to zero length and drawLine skips
		// them.
		double radius = Math.min(Math.max(0.0, requestedRadius), shortestSide * 0.5);
		if (radius <= 0.001) {
			Gizmos.cuboid(box, GizmoStyle.stroke(color, lineWidth));
			return;
		}

		// These three loop pairs draw the four edges parallel to X, then Y, then Z, each cut short
		// by the radius at both ends.
		for (int sy : SIDES) {
			double y = side(box.minY, box.maxY, sy);
			for (int sz : SIDES) {
				double z = side(box.minZ, box.maxZ, sz);
				drawLine(new Vec3(box.minX + radius, y, z), new Vec3(box.maxX - radius, y, z), color, lineWidth);
			}
		}

		for (int sx : SIDES) {
			double x = side(box.minX, box.maxX, sx);
			for (int sz : SIDES) {
				double z = side(box.minZ, box.maxZ, sz);
				drawLine(new Vec3(x, box.minY + radius, z), new Vec3(x, box.maxY - radius, z), color, lineWidth);
			}
		}

		for (int sx : SIDES) {
			double x = side(box.minX, box.maxX, sx);
			for (int sy : SIDES) {
				double y = side(box.minY, box.maxY, sy);
				drawLine(new Vec3(x, y, box.minZ + radius), new Vec3(x, y, box.maxZ - radius), color, lineWidth);
			}
		}

		for (int sx : SIDES) {
			double cornerX = side(box.minX, box.maxX, sx);
			// Each arc centre sits one radius inward from the corner on every axis.
			double centerX = cornerX - sx * radius;
			for (int sy : SIDES) {
				double cornerY = side(box.minY, box.maxY, sy);
				double centerY = cornerY - sy * radius;
				for (int sz : SIDES) {
					double cornerZ = side(box.minZ, box.maxZ, sz);
					double centerZ = cornerZ - sz * radius;
					drawCornerArcs(cornerX, cornerY, cornerZ, centerX, centerY, centerZ, sx, sy, sz, radius, color, lineWidth);
				}
			}
		}
	}

	/**
	 * Draws three quarter-arcs, one in each of the XY, XZ and YZ planes through the corner. Each
	 * arc joins the cut-short ends of the two edges that meet there.
	 */
	private static void drawCornerArcs(double cornerX, double cornerY, double cornerZ, double centerX, double centerY, double centerZ, int sx, int sy, int sz, double radius, int color, float lineWidth) {
		// These start points are the arcs' positions at angle 0, so the loop starts at segment 1
		// and ends at 90 degrees on the neighbouring edge end.
		Vec3 previousXy = new Vec3(cornerX, centerY, cornerZ);
		Vec3 previousXz = new Vec3(cornerX, cornerY, centerZ);
		Vec3 previousYz = new Vec3(cornerX, cornerY, centerZ);

		for (int segment = 1; segment <= ROUNDED_CORNER_SEGMENTS; segment++) {
			// E.g. segment 1 of 5 gives PI/10 (18 degrees), and segment 5 gives PI/2.
			double angle = Math.PI * 0.5 * segment / ROUNDED_CORNER_SEGMENTS;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);

			Vec3 xy = new Vec3(centerX + sx * radius * cos, centerY + sy * radius * sin, cornerZ);
			drawLine(previousXy, xy, color, lineWidth);
			previousXy = xy;

			Vec3 xz = new Vec3(centerX + sx * radius * cos, cornerY, centerZ + sz * radius * sin);
			drawLine(previousXz, xz, color, lineWidth);
			previousXz = xz;

			Vec3 yz = new Vec3(cornerX, centerY + sy * radius * cos, centerZ + sz * radius * sin);
			drawLine(previousYz, yz, color, lineWidth);
			previousYz = yz;
		}
	}

	private static void drawPlayerWireframe(AbstractClientPlayer player, int color, float alphaFactor, HitboxSettings settings, float partialTick) {
		Minecraft minecraft = Minecraft.getInstance();
		EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
		// A fresh render state is extracted at this partial tick; a state that is not an avatar
		// state gets no wireframe.
		EntityRenderState rawState = dispatcher.extractEntity(player, partialTick);
		if (!(rawState instanceof AvatarRenderState state)) {
			return;
		}

		AvatarRenderer<AbstractClientPlayer> renderer = dispatcher.getPlayerRenderer(player);
		PlayerModel model = (PlayerModel) renderer.getModel();
		// Poses the renderer's model parts from the state before they are walked below.
		model.setupAnim(state);

		PoseStack poseStack = new PoseStack();
		poseStack.translate(state.x, state.y, state.z);
		// A sleeping player is shifted against the bed direction by eyeHeight - 0.1.
		if (state.hasPose(Pose.SLEEPING) && state.bedOrientation != null) {
			float bedEyeOffset = state.eyeHeight - 0.1F;
			poseStack.translate(-state.bedOrientation.getStepX() * bedEyeOffset, 0.0F, -state.bedOrientation.getStepZ() * bedEyeOffset);
		}

		// Order matters here, because each step works in the frame left by the previous ones:
		// scale, body rotations, a flip of X and Y, the renderer's own scale, then a shift down.
		poseStack.scale(state.scale, state.scale, state.scale);
		LivingEntityRendererInvoker invoker = (LivingEntityRendererInvoker) renderer;
		invoker.zalrevo$setupRotations(state, poseStack, state.bodyRot, state.scale);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		invoker.zalrevo$scale(state, poseStack);
		poseStack.translate(0.0F, -1.501F, 0.0F);

		int modelColor = argb(color, settings.outlineOpacity * alphaFactor);
		float wireframeWidth = Math.max(0.5F, settings.lineWidth * 0.8F);
		// The root transform is pushed and popped so it applies only to the parts drawn in
		// between.
		poseStack.pushPose();
		model.root().translateAndRotate(poseStack);
		// Only these six parts are traced; any other model parts are not drawn.
		drawModelPart(model.head, poseStack, modelColor, wireframeWidth);
		drawModelPart(model.body, poseStack, modelColor, wireframeWidth);
		drawModelPart(model.rightArm, poseStack, modelColor, wireframeWidth);
		drawModelPart(model.leftArm, poseStack, modelColor, wireframeWidth);
		drawModelPart(model.rightLeg, poseStack, modelColor, wireframeWidth);
		drawModelPart(model.leftLeg, poseStack, modelColor, wireframeWidth);
		poseStack.popPose();
	}

	private static void drawModelPart(ModelPart part, PoseStack poseStack, int color, float lineWidth) {
		// Returning before visit also skips the part's children, which visit would otherwise walk.
		if (!part.visible || part.skipDraw) {
			return;
		}

		part.visit(poseStack, (pose, path, cubeIndex, cube) -> {
			float inflation = PLAYER_WIREFRAME_INFLATION;
			drawTransformedCuboid(pose, cube.minX - inflation, cube.minY - inflation, cube.minZ - inflation,
					cube.maxX + inflation, cube.maxY + inflation, cube.maxZ + inflation, color, lineWidth);
		});
	}

	private static void drawTransformedCuboid(PoseStack.Pose pose, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, int color, float lineWidth) {
		// Corners are indexed by the bits x<<2 | y<<1 | z, e.g. index 5 (binary 101) is (maxX,
		// minY, maxZ). Model coordinates are divided by 16 before the pose is applied.
		Vec3[] corners = new Vec3[8];
		for (int xBit = 0; xBit < 2; xBit++) {
			for (int yBit = 0; yBit < 2; yBit++) {
				for (int zBit = 0; zBit < 2; zBit++) {
					corners[(xBit << 2) | (yBit << 1) | zBit] = transform(pose,
							(xBit == 0 ? minX : maxX) / 16.0F,
							(yBit == 0 ? minY : maxY) / 16.0F,
							(zBit == 0 ? minZ : maxZ) / 16.0F);
				}
			}
		}

		// The three loop pairs draw the four edges along Z, then Y, then X, by flipping one bit
		// between two corners: twelve edges in all.
		for (int xBit = 0; xBit < 2; xBit++) {
			for (int yBit = 0; yBit < 2; yBit++) {
				drawLine(corners[(xBit << 2) | (yBit << 1)], corners[(xBit << 2) | (yBit << 1) | 1], color, lineWidth);
			}
		}
		for (int xBit = 0; xBit < 2; xBit++) {
			for (int zBit = 0; zBit < 2; zBit++) {
				drawLine(corners[(xBit << 2) | zBit], corners[(xBit << 2) | 2 | zBit], color, lineWidth);
			}
		}
		for (int yBit = 0; yBit < 2; yBit++) {
			for (int zBit = 0; zBit < 2; zBit++) {
				drawLine(corners[(yBit << 1) | zBit], corners[4 | (yBit << 1) | zBit], color, lineWidth);
			}
		}
	}

	private static Vec3 transform(PoseStack.Pose pose, float x, float y, float z) {
		Vector3f transformed = pose.pose().transformPosition(x, y, z, new Vector3f());
		return new Vec3(transformed.x, transformed.y, transformed.z);
	}

	private static void drawLine(Vec3 start, Vec3 end, int color, float lineWidth) {
		// Lines shorter than 1e-4 (squared 1e-8) are skipped, such as edges shrunk to nothing by a
		// full corner radius.
		if (start.distanceToSqr(end) > 1.0E-8) {
			Gizmos.line(start, end, color, lineWidth);
		}
	}

	private static double side(double min, double max, int sign) {
		return sign < 0 ? min : max;
	}

	private static boolean isTypeEnabled(Entity entity, HitboxSettings settings) {
		// The first match wins, so an entity that is both a NeutralMob and an Enemy counts as
		// neutral; resolveColor checks in the same order.
		if (entity instanceof Player) {
			return settings.showPlayers;
		}
		if (entity instanceof NeutralMob) {
			return settings.showNeutral;
		}
		if (entity instanceof Enemy) {
			return settings.showHostile;
		}
		if (entity instanceof Animal) {
			return settings.showPassive;
		}
		if (entity instanceof LivingEntity) {
			return settings.showOtherLiving;
		}
		if (entity instanceof ItemEntity) {
			return settings.showItems;
		}
		if (entity instanceof Projectile) {
			return settings.showProjectiles;
		}
		if (entity instanceof VehicleEntity) {
			return settings.showVehicles;
		}
		return settings.showOtherEntities;
	}

	private static int resolveColor(Entity entity, HitboxSettings settings) {
		if (settings.colorMode == HitboxSettings.COLOR_MODE_TEAM) {
			// The team colour is masked to RGB so that argb alone decides the alpha.
			return entity.getTeamColor() & 0x00FFFFFF;
		}
		if (settings.colorMode == HitboxSettings.COLOR_MODE_CUSTOM) {
			return settings.customColor();
		}

		if (entity instanceof Player) {
			return PLAYER_COLOR;
		}
		if (entity instanceof NeutralMob) {
			return NEUTRAL_COLOR;
		}
		if (entity instanceof Enemy) {
			return HOSTILE_COLOR;
		}
		if (entity instanceof Animal) {
			return PASSIVE_COLOR;
		}
		if (entity instanceof LivingEntity) {
			return OTHER_LIVING_COLOR;
		}
		if (entity instanceof ItemEntity) {
			return ITEM_COLOR;
		}
		if (entity instanceof Projectile) {
			return PROJECTILE_COLOR;
		}
		if (entity instanceof VehicleEntity) {
			return VEHICLE_COLOR;
		}
		return OTHER_COLOR;
	}

	private static boolean isTargeted(Entity entity, Entity crosshairTarget) {
		// A target counts as matching when it is the same object or when its is(entity) returns
		// true.
		return crosshairTarget != null && (crosshairTarget == entity || crosshairTarget.is(entity));
	}

	private static float distanceFade(float distance, HitboxSettings settings) {
		if (!settings.distanceFade) {
			return 1.0F;
		}
		// E.g. maxDistance 32 and fadeStart 0.75 make fading begin at 24, and at distance 28 the
		// factor is (32 - 28) / 8 = 0.5. The 0.01 floor on the divisor avoids dividing by zero
		// when fadeStart is 1 or more.
		float fadeStart = settings.maxDistance * settings.fadeStart;
		if (distance <= fadeStart) {
			return 1.0F;
		}
		return Mth.clamp((settings.maxDistance - distance) / Math.max(0.01F, settings.maxDistance - fadeStart), 0.0F, 1.0F);
	}

	private static AABB inflateSafely(AABB box, float requestedPadding) {
		if (Math.abs(requestedPadding) < 0.0001F) {
			return box;
		}

		// Negative padding may move each side in by at most just under half the smallest size, so
		// the box cannot invert.
		double shortestSide = Math.min(box.getXsize(), Math.min(box.getYsize(), box.getZsize()));
		// E.g. a box 0.6 wide with padding -0.5 gets -0.299, which leaves a 0.002-wide box.
		double safePadding = Math.max(requestedPadding, -shortestSide * 0.5 + 0.001);
		return box.inflate(safePadding);
	}

	private static int argb(int rgb, float opacity) {
		// Opacity is clamped to 0..1 and scaled to a byte, e.g. argb(0x55D9FF, 0.5) rounds 127.5
		// to 128 and returns 0x8055D9FF.
		int alpha = Math.max(0, Math.min(255, Math.round(Mth.clamp(opacity, 0.0F, 1.0F) * 255.0F)));
		return (alpha << 24) | (rgb & 0x00FFFFFF);
	}
}
