// Stand-in for Minecraft's EnderDragonPart (net.minecraft.world.entity.boss.enderdragon): one hit box of the dragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

public class EnderDragonPart extends Entity {
	public final EnderDragon parentMob;
	private final EntityDimensions size;

	/**
	 * Minecraft's part passes hits on to the dragon, but this stub lacks that override.
	 */
	public EnderDragonPart(EnderDragon parentMob, String name, float width, float height) {
		super(parentMob.getType(), parentMob.level());
		this.size = EntityDimensions.scalable(width, height);
		this.parentMob = parentMob;
		refreshDimensions();
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return size;
	}

	@Override
	public boolean is(Entity entity) {
		return this == entity || parentMob == entity;
	}
}
