// Stand-in for Minecraft's InteractionHand (net.minecraft.world): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
	/**
	 * No OFF_HAND here, unlike the real enum.
	 */
	MAIN_HAND,
}
