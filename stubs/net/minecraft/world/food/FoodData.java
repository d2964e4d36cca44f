// Stand-in for Minecraft's FoodData (net.minecraft.world.food): a player's food level, saturation and exhaustion.
package net.minecraft.world.food;

import net.minecraft.server.level.ServerPlayer;

public class FoodData {
	public static final int MAX_FOOD = 20;
	private int foodLevel = MAX_FOOD;
	private float saturationLevel = 5.0F;
	private float exhaustionLevel;
	private int tickTimer;

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setSaturation(float saturation) {
		saturationLevel = saturation;
	}

	public void addExhaustion(float exhaustion) {
		exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0F);
	}

	// Exhaustion eats saturation, then food; a well-fed hurt player heals one point every 80 ticks.
	public void tick(ServerPlayer player) {
		if (exhaustionLevel > 4.0F) {
			exhaustionLevel -= 4.0F;
			if (saturationLevel > 0.0F)
				saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
			else
				foodLevel = Math.max(foodLevel - 1, 0);
		}
		// No fast saturated healing or starving damage here, unlike Minecraft's.
		if (foodLevel >= 18 && player.getHealth() > 0.0F && player.getHealth() < player.getMaxHealth()) {
			if (++tickTimer >= 80) {
				player.heal(1.0F);
				addExhaustion(6.0F);
				tickTimer = 0;
			}
		} else {
			tickTimer = 0;
		}
	}
}
