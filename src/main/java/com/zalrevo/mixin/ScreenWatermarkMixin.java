/*
 * Draws the mod watermark at the end of screen render-state extraction. It appears on container
 * screens, on the pause screen and on any screen shown while no level is loaded, but never on
 * ZalreVoScreen instances.
 */
package com.zalrevo.mixin;

import com.zalrevo.ZalreVoScreen;
import com.zalrevo.InftyWatermark;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class ScreenWatermarkMixin {
	@Shadow @Final protected Minecraft minecraft;

	@Shadow
	public abstract Font getFont();

	@Inject(method = "extractRenderStateWithTooltipAndSubtitles", at = @At("TAIL"))
	private void zalrevo$drawMenuWatermark(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		Screen screen = (Screen)(Object)this;
		boolean inventory = screen instanceof AbstractContainerScreen<?>;
		boolean pause = screen instanceof PauseScreen;
		// A missing level marks menus outside a world. For example, an options screen opened from
		// the title screen gets the watermark, while the same screen opened in-game gets none,
		// since it is neither a container nor the pause screen.
		boolean mainMenuFlow = this.minecraft != null && this.minecraft.level == null && !pause;

		if (screen instanceof ZalreVoScreen || !(inventory || pause || mainMenuFlow)) {
			return;
		}

		InftyWatermark.draw(graphics, this.getFont());
	}
}
