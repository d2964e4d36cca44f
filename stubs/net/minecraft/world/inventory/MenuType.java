// Stand-in for Minecraft's MenuType (net.minecraft.world.inventory): a kind of container menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
