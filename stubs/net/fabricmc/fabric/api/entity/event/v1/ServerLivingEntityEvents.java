// Stand-in for Fabric API's ServerLivingEntityEvents (net.fabricmc.fabric.api.entity.event.v1): death veto and after-damage.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public final class ServerLivingEntityEvents {
	/** Asked before a lethal hit kills; any listener answering false keeps the entity alive. */
	public static final Event<AllowDeath> ALLOW_DEATH = EventFactory.createArrayBacked(AllowDeath.class, callbacks -> (entity, source, amount) -> {
		for (AllowDeath callback : callbacks) {
			if (!callback.allowDeath(entity, source, amount)) return false;
		}
		return true;
	});
	public static final Event<AfterDamage> AFTER_DAMAGE = EventFactory.createArrayBacked(AfterDamage.class,
			callbacks -> (entity, source, baseDamageTaken, damageTaken, blocked) -> {
				for (AfterDamage callback : callbacks) callback.afterDamage(entity, source, baseDamageTaken, damageTaken, blocked);
			});

	private ServerLivingEntityEvents() {
	}

	@FunctionalInterface
	public interface AllowDeath {
		boolean allowDeath(LivingEntity entity, DamageSource damageSource, float damageAmount);
	}

	@FunctionalInterface
	public interface AfterDamage {
		void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken, boolean blocked);
	}
}
