// Stand-in for Minecraft's Entity (net.minecraft.world.entity): position, rotation, motion, box and flags of a world object.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	private final Random random = new Random();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private AABB bb;
	private EntityDimensions dimensions;
	private float eyeHeight;
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	public double xo;
	public double yo;
	public double zo;
	public double xOld;
	public double yOld;
	public double zOld;
	public boolean horizontalCollision;
	public int tickCount;
	public double fallDistance;
	private RemovalReason removalReason;
	private Component customName;
	private boolean customNameVisible;
	private boolean invisible;
	private boolean glowing;
	private boolean invulnerable;
	private boolean sprinting;
	private boolean shiftKeyDown;
	private boolean swimming;
	private Pose pose = Pose.STANDING;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.eyeHeight = dimensions.eyeHeight();
		this.bb = dimensions.makeBoundingBox(position);
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_WITH_PLAYER
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void tick() {
		setOldPosAndRot();
		tickCount++;
		baseTick();
	}

	/**
	 * Here a tick only drops a vehicle that has been removed, while Minecraft's baseTick also
	 * updates fire, water, portal and other per-tick state.
	 */
	public void baseTick() {
		if (vehicle != null && vehicle.isRemoved())
			stopRiding();
	}

	public void setOldPosAndRot() {
		xo = xOld = getX();
		yo = yOld = getY();
		zo = zOld = getZ();
		yRotO = yRot;
		xRotO = xRot;
	}

	// Moves by the current delta movement; the stand-in world has no block collisions.
	public void move(Vec3 movement) {
		setPos(position.add(movement));
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	// The height a share of the way up the box.
	public double getY(double scale) {
		return getY() + dimensions.height() * scale;
	}

	public double getZ() {
		return position.z;
	}

	// A random point of the box: across scale times its width, anywhere up its height.
	public double getRandomX(double scale) {
		return getX() + (2.0 * random.nextDouble() - 1.0) * dimensions.width() * scale;
	}

	public double getRandomY() {
		return getY() + dimensions.height() * random.nextDouble();
	}

	public double getRandomZ(double scale) {
		return getZ() + (2.0 * random.nextDouble() - 1.0) * dimensions.width() * scale;
	}

	public void setPos(double x, double y, double z) {
		setPos(new Vec3(x, y, z));
	}

	public void setPos(Vec3 pos) {
		position = pos;
		bb = makeBoundingBox();
	}

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
		setOldPosAndRot();
	}

	public Vec3 getPosition(float partialTick) {
		return new Vec3(lerp(partialTick, xo, getX()), lerp(partialTick, yo, getY()), lerp(partialTick, zo, getZ()));
	}

	private static double lerp(float delta, double start, double end) {
		return start + delta * (end - start);
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
	}

	public BlockPos getOnPos() {
		return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY() - 0.2F), (int) Math.floor(getZ()));
	}

	public Direction getDirection() {
		return Direction.fromYRot(getYRot());
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = getX() - x;
		double dy = getY() - y;
		double dz = getZ() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 pos) {
		return distanceToSqr(pos.x, pos.y, pos.z);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position());
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public float getViewYRot(float partialTick) {
		return partialTick == 1.0F ? yRot : yRotO + partialTick * (yRot - yRotO);
	}

	public float getViewXRot(float partialTick) {
		return partialTick == 1.0F ? xRot : xRotO + partialTick * (xRot - xRotO);
	}

	public void turn(double yRot, double xRot) {
		float dx = (float) xRot * 0.15F;
		float dy = (float) yRot * 0.15F;
		setXRot(Math.clamp(getXRot() + dx, -90.0F, 90.0F));
		setYRot(getYRot() + dy);
		xRotO = Math.clamp(xRotO + dx, -90.0F, 90.0F);
		yRotO += dy;
	}

	public Vec3 getViewVector(float partialTick) {
		return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
	}

	public Vec3 getLookAngle() {
		return calculateViewVector(getXRot(), getYRot());
	}

	protected final Vec3 calculateViewVector(float xRot, float yRot) {
		double pitch = xRot * (Math.PI / 180.0);
		double yaw = -yRot * (Math.PI / 180.0);
		double cosYaw = Math.cos(yaw);
		double sinYaw = Math.sin(yaw);
		double cosPitch = Math.cos(pitch);
		return new Vec3(sinYaw * cosPitch, -Math.sin(pitch), cosYaw * cosPitch);
	}

	public Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	public double getEyeY() {
		return getY() + eyeHeight;
	}

	public final float getEyeHeight() {
		return eyeHeight;
	}

	public final AABB getBoundingBox() {
		return bb;
	}

	protected AABB makeBoundingBox() {
		return dimensions.makeBoundingBox(position);
	}

	public EntityDimensions getDimensions(Pose pose) {
		return type.getDimensions();
	}

	public void refreshDimensions() {
		dimensions = getDimensions(getPose());
		eyeHeight = dimensions.eyeHeight();
		bb = makeBoundingBox();
	}

	public final float getBbWidth() {
		return dimensions.width();
	}

	public Pose getPose() {
		return pose;
	}

	public void setPose(Pose pose) {
		if (this.pose != pose) {
			this.pose = pose;
			refreshDimensions();
		}
	}

	public boolean hasPose(Pose pose) {
		return this.pose == pose;
	}

	public boolean isCrouching() {
		return hasPose(Pose.CROUCHING);
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSwimming() {
		return swimming;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isVisuallySwimming() {
		return hasPose(Pose.SWIMMING);
	}

	public void resetFallDistance() {
		fallDistance = 0.0;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public final boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		removalReason = reason;
		ejectPassengers();
		stopRiding();
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public boolean isInvisible() {
		return invisible;
	}

	public boolean isCurrentlyGlowing() {
		return glowing;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	// Whether the crosshair can pick it (living entities can).
	public boolean isPickable() {
		return false;
	}

	// The client's side of an entity event the server broadcast.
	public void handleEntityEvent(byte id) {
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public Component getName() {
		return customName != null ? customName : getTypeName();
	}

	protected Component getTypeName() {
		return type.getDescription();
	}

	public Component getDisplayName() {
		// Here the display name is just a copy of the name, while Minecraft's version also applies
		// the team's formatting and adds a hover event and insertion text for the entity.
		return getName().copy();
	}

	// No scoreboard teams exist in the stand-in, so this is the colour used for an entity without a team.
	public int getTeamColor() {
		return 0xFFFFFF;
	}

	public boolean is(Entity entity) {
		return this == entity;
	}

	public void sendSystemMessage(Component message) {
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	public void stopRiding() {
		if (vehicle != null) {
			vehicle.passengers.remove(this);
			vehicle = null;
		}
	}

	public void ejectPassengers() {
		for (Entity passenger : getPassengers())
			passenger.stopRiding();
	}

	public Vec3 getPassengerRidingPosition(Entity passenger) {
		int index = Math.max(0, passengers.indexOf(passenger));
		Vec3 point = dimensions.attachments().getClamped(EntityAttachment.PASSENGER, index, getYRot());
		return position().add(point);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
	}
}
