// Stand-in for Minecraft's MobEffectCategory (net.minecraft.world.effect): beneficial, harmful or neutral.
package net.minecraft.world.effect;

public enum MobEffectCategory {
	BENEFICIAL
}
