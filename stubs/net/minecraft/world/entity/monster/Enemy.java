// Stand-in for Minecraft's Enemy (net.minecraft.world.entity.monster): marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
