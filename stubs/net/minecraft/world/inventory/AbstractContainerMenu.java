// Stand-in for Minecraft's AbstractContainerMenu (net.minecraft.world.inventory): the slots a container screen shows.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
