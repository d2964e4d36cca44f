// Stand-in for Minecraft's ParticleOptions (net.minecraft.core.particles): what a particle is asked for with.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
