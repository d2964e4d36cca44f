// Stand-in for Minecraft's GuiGraphicsExtractor (net.minecraft.client.gui): records text draws as "x,y text"; other draws are no-ops.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.platform.cursor.CursorType;

import net.minecraft.client.model.Model;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	private final int guiWidth;
	private final int guiHeight;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final Deque<int[]> scissors = new ArrayDeque<>();
	private final List<String> texts = new ArrayList<>();
	private CursorType requestedCursor;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	// Stand-in accessor: every text drawn so far, as "x,y text".
	public List<String> texts() {
		return texts;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void nextStratum() {
	}

	/**
	 * The rectangle is pushed as given, not intersected with the one below it as the real class
	 * does, and no draw here is clipped by it.
	 */
	public void enableScissor(int x0, int y0, int x1, int y1) {
		scissors.push(new int[] {x0, y0, x1, y1});
	}

	public void disableScissor() {
		scissors.pop();
	}

	public void text(Font font, String text, int x, int y, int color, boolean dropShadow) {
		// Recorded at its place on screen (GUI coordinates), so a click there lands on it.
		Vector2f at = pose.transformPosition(x, y, new Vector2f());
		if (text != null) texts.add(Math.round(at.x) + "," + Math.round(at.y) + " " + text);
	}

	public void text(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		if (text != null) text(font, text.getString(), x, y, color, dropShadow);
	}

	public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
		StringBuilder plain = new StringBuilder();
		text.accept((index, style, codePoint) -> {
			plain.appendCodePoint(codePoint);
			return true;
		});
		text(font, plain.toString(), x, y, color, dropShadow);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		centeredText(font, text.getString(), x, y, color);
	}

	/**
	 * Fills, blits, items and skins record nothing, unlike the real class, which draws them; only
	 * text is kept.
	 */
	public void fill(int x0, int y0, int x1, int y1, int color) {
	}

	public void fillGradient(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
			int uWidth, int vHeight, int textureWidth, int textureHeight, int color) {
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v,
			int x, int y, int width, int height) {
	}

	public void item(ItemStack stack, int x, int y) {
	}

	// Draws the stack count over the item when it is not 1, as the real decorations do.
	public void itemDecorations(Font font, ItemStack stack, int x, int y) {
		// Only the count is drawn; the real decorations also draw the durability bar and the
		// cooldown overlay.
		if (stack.isEmpty() || stack.getCount() == 1) return;
		String count = String.valueOf(stack.getCount());
		text(font, count, x + 19 - 2 - font.width(count), y + 6 + 3, 0xFFFFFFFF, true);
	}

	public void skin(Model<?> model, Identifier texture, float scale, float rotationX, float rotationY, float pivotY,
			int x0, int y0, int x1, int y1) {
	}

	public void requestCursor(CursorType cursor) {
		requestedCursor = cursor;
	}

	public void applyCursor(Window window) {
		if (requestedCursor != null) window.selectCursor(requestedCursor);
	}
}
