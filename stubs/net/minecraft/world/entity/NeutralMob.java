// Stand-in for Minecraft's NeutralMob (net.minecraft.world.entity): marks mobs that only attack when angered.
package net.minecraft.world.entity;

public interface NeutralMob {
}
