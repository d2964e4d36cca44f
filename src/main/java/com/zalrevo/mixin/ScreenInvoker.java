/*
 * Gives other code access to Screen's protected widget removal and addition by casting a screen to
 * this interface. The generic bound mirrors vanilla's, so the added widget comes back with its own
 * type.
 */
package com.zalrevo.mixin;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Screen.class)
public interface ScreenInvoker {
	@Invoker("removeWidget")
	void zalrevo$removeWidget(GuiEventListener widget);

	@Invoker("addRenderableWidget")
	<T extends GuiEventListener & Renderable & NarratableEntry> T zalrevo$addRenderableWidget(T widget);
}
