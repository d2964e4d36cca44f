// Stand-in for Minecraft's Abilities (net.minecraft.world.entity.player): what a player may do (fly, build, take damage) and its speeds.
package net.minecraft.world.entity.player;

/**
 * No walking speed here; Minecraft's defaults to 0.1.
 */
public class Abilities {
	public boolean invulnerable;
	public boolean flying;
	public boolean mayfly;
	public boolean instabuild;
	public boolean mayBuild = true;
	private float flyingSpeed = 0.05F;

	public float getFlyingSpeed() {
		return flyingSpeed;
	}

	public void setFlyingSpeed(float flyingSpeed) {
		this.flyingSpeed = flyingSpeed;
	}
}
