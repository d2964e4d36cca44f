// Stand-in for Minecraft's ParticleEngine (net.minecraft.client.particle): creates and ticks the client's particles.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ParticleEngine {
	// No GPU and no particle providers: an emitter on an entity shows nothing.
	public void createTrackingEmitter(Entity entity, ParticleOptions particleOptions) {
	}

	// No provider is registered for any kind, so no particle is made, as the real engine answers for an unknown kind.
	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		return null;
	}
}
