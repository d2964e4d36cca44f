// Stand-in for Minecraft's NameTagFeatureRenderer (net.minecraft.client.renderer.feature): lays out submitted name tags as text.
package net.minecraft.client.renderer.feature;

import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.gui.Font;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class NameTagFeatureRenderer {
	// Each tag is laid out; the stand-in draws nothing, so it keeps it as "tag x,y,z text" at its place in the world,
	// with glyphs of the private use area (the icon fonts' badges and hearts) escaped, e.g. \\ue001.
	public void prepare(List<Object> submits, Font font, Vec3 camera, List<String> drawn) {
		for (Object submit : submits) {
			if (!(submit instanceof Submit tag)) continue;
			Vector3f at = tag.pose().getTranslation(new Vector3f());
			StringBuilder line = new StringBuilder("tag " + Gizmos.xyz(camera.x + at.x, camera.y + at.y, camera.z + at.z) + " ");
			prepareText(font, tag).text().codePoints().forEach(c -> line.append(Character.getType(c) == Character.PRIVATE_USE
				? String.format("\\u%04x", c) : Character.toString(c)));
			drawn.add(line.toString());
		}
	}

	private static Font.PreparedText prepareText(Font font, Submit submit) {
		return font.prepareText(submit.text().getVisualOrderText(), submit.x(), submit.y(), submit.color(), false,
			submit.displayMode() == Font.DisplayMode.SEE_THROUGH, submit.backgroundColor());
	}

	public record Submit(Matrix4f pose, float x, float y, Component text, int lightCoords, int color, int backgroundColor,
		Font.DisplayMode displayMode) {
	}
}
