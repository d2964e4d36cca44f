// Stand-in for Minecraft's AbstractContainerScreen (net.minecraft.client.gui.screens.inventory): a screen showing a container menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;

	public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
		super(title);
		this.menu = menu;
	}

	// The widgets, then every slot of the menu.
	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		for (Slot slot : menu.slots)
			extractSlot(graphics, slot, mouseX, mouseY);
	}

	// The slot's item and its count.
	protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int mouseX, int mouseY) {
		ItemStack stack = slot.getItem();
		// Slots are drawn at their own x and y; the game shifts them by the screen's left and top
		// position.
		graphics.item(stack, slot.x, slot.y);
		graphics.itemDecorations(font, stack, slot.x, slot.y);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
