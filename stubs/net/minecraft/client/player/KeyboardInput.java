// Stand-in for Minecraft's KeyboardInput (net.minecraft.client.player): movement read from the movement key mappings.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends ClientInput {
	private final Options options;

	public KeyboardInput(Options options) {
		this.options = options;
	}

	private static float calculateImpulse(boolean positive, boolean negative) {
		return positive == negative ? 0.0F : positive ? 1.0F : -1.0F;
	}

	@Override
	public void tick() {
		// Unlike the game's tick, jump, sneak and sprint go unread.
		forwardImpulse = calculateImpulse(options.keyUp.isDown(), options.keyDown.isDown());
		leftImpulse = calculateImpulse(options.keyLeft.isDown(), options.keyRight.isDown());
	}
}
