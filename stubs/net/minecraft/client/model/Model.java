// Stand-in for Minecraft's Model (net.minecraft.client.model): a part tree posed from a render state, with its render type.
package net.minecraft.client.model;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;

public abstract class Model<S> {
	protected final ModelPart root;
	private final List<ModelPart> allParts;
	protected final Function<Identifier, RenderType> renderType;

	public Model(ModelPart root, Function<Identifier, RenderType> renderType) {
		this.root = root;
		this.allParts = root.getAllParts();
		this.renderType = renderType;
	}

	public final RenderType renderType(Identifier texture) {
		return renderType.apply(texture);
	}

	public void setupAnim(S state) {
		resetPose();
	}

	public final ModelPart root() {
		return root;
	}

	public final void resetPose() {
		for (ModelPart part : allParts) part.resetPose();
	}

	public static class Simple extends Model<Unit> {
		public Simple(ModelPart root, Function<Identifier, RenderType> renderType) {
			super(root, renderType);
		}
	}
}
