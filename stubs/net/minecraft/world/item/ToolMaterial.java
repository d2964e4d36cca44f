// Stand-in for Minecraft's ToolMaterial (net.minecraft.world.item): durability, mining speed and damage bonus of a tool tier.
package net.minecraft.world.item;

public record ToolMaterial(int durability, float speed, float attackDamageBonus, int enchantmentValue) {
	/**
	 * Drops the block and repair tags that Minecraft's record holds.
	 */
	public static final ToolMaterial DIAMOND = new ToolMaterial(1561, 8.0F, 3.0F, 10);
}
