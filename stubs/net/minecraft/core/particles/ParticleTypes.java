// Stand-in for Minecraft's ParticleTypes (net.minecraft.core.particles): the particle kinds the mod tells apart and the stand-in adds.
package net.minecraft.core.particles;

/**
 * These kinds are in no registry here, unlike Minecraft's registered particle types.
 */
public class ParticleTypes {
	public static final SimpleParticleType CRIT = new SimpleParticleType(false);
	public static final SimpleParticleType ENCHANTED_HIT = new SimpleParticleType(false);
	public static final SimpleParticleType DAMAGE_INDICATOR = new SimpleParticleType(true);
	public static final SimpleParticleType POOF = new SimpleParticleType(false);
	public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>(false) {
	};
}
