// Stand-in for Minecraft's PathNavigation (net.minecraft.world.entity.ai.navigation): walks a mob straight toward a goal.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
	private static final double WALK_SPEED = 0.25;
	protected final Mob mob;
	private Vec3 goal;
	private double speedModifier;

	public PathNavigation(Mob mob, Level level) {
		this.mob = mob;
	}

	public boolean moveTo(double x, double y, double z, double speed) {
		goal = new Vec3(x, y, z);
		speedModifier = speed;
		// Always true here; Minecraft's gives false when no path is found.
		return true;
	}

	public boolean moveTo(Entity entity, double speed) {
		return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
	}

	public void stop() {
		goal = null;
	}

	// One step toward the goal; the goal counts as reached within one block.
	public void tick() {
		if (goal == null)
			return;
		Vec3 delta = goal.subtract(mob.position());
		double distance = delta.length();
		if (distance <= 1.0) {
			stop();
			return;
		}
		double step = Math.min(WALK_SPEED * speedModifier, distance - 1.0);
		mob.setPos(mob.position().add(delta.scale(step / distance)));
		mob.setYRot((float) (Math.atan2(delta.z, delta.x) * (180.0 / Math.PI)) - 90.0F);
	}
}
