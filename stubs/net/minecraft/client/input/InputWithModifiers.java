// Stand-in for Minecraft's InputWithModifiers (net.minecraft.client.input): an input event with GLFW modifier bits.
package net.minecraft.client.input;

public interface InputWithModifiers {
	int MOD_SHIFT = 1, MOD_CONTROL = 2, MOD_ALT = 4;

	int modifiers();

	default boolean hasShiftDown() {
		return (modifiers() & MOD_SHIFT) != 0;
	}

	default boolean hasControlDown() {
		return (modifiers() & MOD_CONTROL) != 0;
	}

	default boolean hasAltDown() {
		return (modifiers() & MOD_ALT) != 0;
	}
}
