// Stand-in for Minecraft's ParticleType (net.minecraft.core.particles): a kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {

	/**
	 * overrideLimiter is dropped here; Minecraft keeps it and reports it through
	 * getOverrideLimiter.
	 */
	protected ParticleType(boolean overrideLimiter) {
	}
}
