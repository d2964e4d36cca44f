// Stand-in for Minecraft's Pose (net.minecraft.world.entity): the body pose that picks an entity's dimensions.
package net.minecraft.world.entity;

/**
 * Fewer values than Minecraft's Pose, which also has SITTING, ROARING and more.
 */
public enum Pose {
	STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, DYING
}
