// Stand-in for Minecraft's Particle (net.minecraft.client.particle): one live particle.
package net.minecraft.client.particle;

public abstract class Particle {
}
