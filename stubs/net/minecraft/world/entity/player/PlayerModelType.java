// Stand-in for Minecraft's PlayerModelType (net.minecraft.world.entity.player): slim or wide player arms.
package net.minecraft.world.entity.player;

public enum PlayerModelType {
	SLIM,
	WIDE;
}
