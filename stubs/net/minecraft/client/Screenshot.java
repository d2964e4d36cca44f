// Stand-in for Minecraft's Screenshot (net.minecraft.client): saves the main render target as a PNG.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.network.chat.Component;

public class Screenshot {
	// The stand-in target holds no pixels, so the file is a blank image of the target's size.
	public static void grab(File gameDirectory, RenderTarget target, Consumer<Component> callback) {
		File folder = new File(gameDirectory, "screenshots");
		// A file from the same second is overwritten, whereas Minecraft adds a numbered suffix.
		File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date()) + ".png");
		try {
			folder.mkdirs();
			BufferedImage image = new BufferedImage(Math.max(1, target.width), Math.max(1, target.height), BufferedImage.TYPE_INT_ARGB);
			ImageIO.write(image, "png", file);
			callback.accept(Component.translatable("screenshot.success", file.getName()));
		} catch (IOException e) {
			callback.accept(Component.translatable("screenshot.failure", e.getMessage()));
		}
	}
}
