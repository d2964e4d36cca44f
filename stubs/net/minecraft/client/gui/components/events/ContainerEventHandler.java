// Stand-in for Minecraft's ContainerEventHandler (net.minecraft.client.gui.components.events): passes input to children.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public interface ContainerEventHandler extends GuiEventListener {
	List<? extends GuiEventListener> children();

	GuiEventListener getFocused();

	void setFocused(GuiEventListener focused);

	boolean isDragging();

	void setDragging(boolean dragging);

	default Optional<GuiEventListener> getChildAt(double x, double y) {
		for (GuiEventListener child : children()) {
			if (child.isMouseOver(x, y)) return Optional.of(child);
		}
		return Optional.empty();
	}

	@Override
	default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (GuiEventListener child : List.copyOf(children())) {
			if (child.mouseClicked(event, doubleClick)) {
				setFocused(child);
				if (event.button() == 0) setDragging(true);
				return true;
			}
		}
		return false;
	}

	@Override
	default boolean mouseReleased(MouseButtonEvent event) {
		if (event.button() == 0 && isDragging()) {
			setDragging(false);
			if (getFocused() != null) return getFocused().mouseReleased(event);
		}
		return false;
	}

	@Override
	default boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
		return getFocused() != null && isDragging() && event.button() == 0 && getFocused().mouseDragged(event, dx, dy);
	}

	@Override
	default boolean mouseScrolled(double x, double y, double horizontal, double vertical) {
		return getChildAt(x, y).filter(c -> c.mouseScrolled(x, y, horizontal, vertical)).isPresent();
	}

	@Override
	default boolean keyPressed(KeyEvent event) {
		return getFocused() != null && getFocused().keyPressed(event);
	}

	@Override
	default boolean keyReleased(KeyEvent event) {
		return getFocused() != null && getFocused().keyReleased(event);
	}

	@Override
	default boolean charTyped(CharacterEvent event) {
		return getFocused() != null && getFocused().charTyped(event);
	}

	@Override
	default void setFocused(boolean focused) {
	}

	@Override
	default boolean isFocused() {
		return getFocused() != null;
	}
}
