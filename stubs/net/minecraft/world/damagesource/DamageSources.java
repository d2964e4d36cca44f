// Stand-in for Minecraft's DamageSources (net.minecraft.world.damagesource): factory for the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private static final Holder<DamageType> GENERIC = Holder.direct(new DamageType("generic", 0.0F));
	private static final Holder<DamageType> GENERIC_KILL = Holder.direct(new DamageType("genericKill", 0.0F));
	private static final Holder<DamageType> MAGIC = Holder.direct(new DamageType("magic", 0.0F));
	private static final Holder<DamageType> FALL = Holder.direct(new DamageType("fall", 0.0F));
	private static final Holder<DamageType> OUT_OF_WORLD = Holder.direct(new DamageType("outOfWorld", 0.0F));
	private static final Holder<DamageType> MOB_ATTACK = Holder.direct(new DamageType("mob", 0.1F));
	private static final Holder<DamageType> PLAYER_ATTACK = Holder.direct(new DamageType("player", 0.1F));

	public DamageSource generic() {
		return new DamageSource(GENERIC);
	}

	public DamageSource genericKill() {
		return new DamageSource(GENERIC_KILL);
	}

	public DamageSource magic() {
		return new DamageSource(MAGIC);
	}

	public DamageSource fall() {
		return new DamageSource(FALL);
	}

	public DamageSource fellOutOfWorld() {
		return new DamageSource(OUT_OF_WORLD);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource(MOB_ATTACK, mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(PLAYER_ATTACK, player);
	}
}
