// Stand-in for Minecraft's DamageSource (net.minecraft.world.damagesource): one instance of damage, its type and who caused it.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
	// The damage types of the real bypasses_invulnerability tag.
	private static final Set<String> BYPASSES_INVULNERABILITY = Set.of("outOfWorld", "genericKill");
	private final Holder<DamageType> type;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 damageSourcePosition) {
		// The direct entity and position are dropped here; the real source keeps both.
		this.type = type;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this(type, directEntity, causingEntity, null);
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null);
	}

	public Entity getEntity() {
		return causingEntity;
	}

	public Holder<DamageType> typeHolder() {
		return type;
	}

	public DamageType type() {
		return type.value();
	}

	public String getMsgId() {
		return type().msgId();
	}

	public float getFoodExhaustion() {
		return type().exhaustion();
	}

	// "death.attack.<id>" with the one who died, then the entity that caused the damage if there is one.
	public Component getLocalizedDeathMessage(LivingEntity killed) {
		String key = "death.attack." + getMsgId();
		return causingEntity == null ? Component.translatable(key, killed.getDisplayName())
				: Component.translatable(key, killed.getDisplayName(), causingEntity.getDisplayName());
	}

	public boolean bypassesInvulnerability() {
		return BYPASSES_INVULNERABILITY.contains(getMsgId());
	}

	@Override
	public String toString() {
		return "DamageSource (" + getMsgId() + ")";
	}
}
