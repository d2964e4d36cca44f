// Stand-in for Minecraft's DamageSources (net.minecraft.world.damagesource): factory for the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

/**
 * Builds four damage sources from fixed types with vanilla message ids and hunger costs, not from
 * the damage type registry.
 */
public class DamageSources {
	private static final Holder<DamageType> GENERIC = Holder.direct(new DamageType("generic", 0.0F));
	private static final Holder<DamageType> PLAYER_ATTACK = Holder.direct(new DamageType("player", 0.1F));
	private static final Holder<DamageType> MOB_ATTACK = Holder.direct(new DamageType("mob", 0.1F));
	private static final Holder<DamageType> ARROW = Holder.direct(new DamageType("arrow", 0.1F));

	public DamageSource generic() {
		return new DamageSource(GENERIC);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(PLAYER_ATTACK, player);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(MOB_ATTACK, mob);
	}

	public DamageSource arrow(AbstractArrow arrow, Entity owner) {
		return new DamageSource(ARROW, arrow, owner);
	}
}
