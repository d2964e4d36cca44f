// Stand-in for Minecraft's AxeItem (net.minecraft.world.item): axes (they also disable raised shields).
package net.minecraft.world.item;

public class AxeItem extends Item {
	public AxeItem(ToolMaterial material, float attackDamage, float attackSpeed, Properties properties) {
		super(properties.axe(material, attackDamage, attackSpeed));
	}
}
