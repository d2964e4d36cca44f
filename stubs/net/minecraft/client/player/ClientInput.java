// Stand-in for Minecraft's ClientInput (net.minecraft.client.player): the local player's movement impulses.
package net.minecraft.client.player;

public class ClientInput {
	protected float forwardImpulse;
	protected float leftImpulse;

	public void tick() {
	}

	public boolean hasForwardImpulse() {
		return forwardImpulse > 1.0E-5F;
	}
}
