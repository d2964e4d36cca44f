// Stand-in for Minecraft's DamageType (net.minecraft.world.damagesource): a kind of damage with its death-message id and hunger cost.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
