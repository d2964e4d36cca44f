// Stand-in for Minecraft's EnderDragon (net.minecraft.world.entity.boss.enderdragon): the boss mob made of several parts.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EnderDragon extends Mob implements Enemy {
	private final EnderDragonPart[] subEntities;
	// Where each part sits relative to the dragon when it faces south (yaw 0).
	private final Vec3[] offsets;

	public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
		super(type, level);
		subEntities = new EnderDragonPart[] {
				new EnderDragonPart(this, "head", 1.0F, 1.0F), new EnderDragonPart(this, "neck", 3.0F, 3.0F),
				new EnderDragonPart(this, "body", 5.0F, 3.0F), new EnderDragonPart(this, "tail", 2.0F, 2.0F),
				new EnderDragonPart(this, "tail", 2.0F, 2.0F), new EnderDragonPart(this, "tail", 2.0F, 2.0F),
				new EnderDragonPart(this, "wing", 4.0F, 2.0F), new EnderDragonPart(this, "wing", 4.0F, 2.0F)};
		offsets = new Vec3[] {new Vec3(0, 3.5, 6.5), new Vec3(0, 3, 4.5), new Vec3(0, 2, 0), new Vec3(0, 2.5, -3.5),
				new Vec3(0, 2.5, -5.5), new Vec3(0, 2.5, -7.5), new Vec3(4.5, 2.5, 0), new Vec3(-4.5, 2.5, 0)};
		placeParts();
	}

	/**
	 * The stub returns a fixed 200, while Minecraft's dragon reads it from its max health
	 * attribute.
	 */
	@Override
	public float getMaxHealth() {
		return 200.0F;
	}

	public EnderDragonPart[] getSubEntities() {
		return subEntities;
	}

	@Override
	public void setPos(Vec3 pos) {
		super.setPos(pos);
		if (subEntities != null)
			placeParts();
	}

	@Override
	public void tick() {
		for (EnderDragonPart part : subEntities)
			part.setOldPosAndRot();
		super.tick();
		placeParts();
	}

	/**
	 * Parts keep fixed offsets turned by yaw alone, while Minecraft's dragon also places them by
	 * pitch and its flight history.
	 */
	private void placeParts() {
		double yaw = Math.toRadians(getYRot());
		double cos = Math.cos(yaw);
		double sin = Math.sin(yaw);
		for (int i = 0; i < subEntities.length; i++) {
			Vec3 o = offsets[i];
			subEntities[i].setPos(getX() + o.x * cos - o.z * sin, getY() + o.y, getZ() + o.z * cos + o.x * sin);
		}
	}
}
