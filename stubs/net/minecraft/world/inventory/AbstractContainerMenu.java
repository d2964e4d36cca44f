// Stand-in for Minecraft's AbstractContainerMenu (net.minecraft.world.inventory): the slots a container screen shows.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> slots = NonNullList.create();
}
