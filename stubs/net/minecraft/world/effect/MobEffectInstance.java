// Stand-in for Minecraft's MobEffectInstance (net.minecraft.world.effect): an effect on an entity with its level and remaining ticks.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Holds one effect on an entity: duration -1 means infinite, and the amplifier is clamped to
 * 0..255. Unlike Minecraft, an instance that update overrides with a higher amplifier is
 * discarded, not kept hidden to return when the stronger one ends.
 */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
	public static final int INFINITE_DURATION = -1;
	private final Holder<MobEffect> effect;
	private int duration;
	private int amplifier;
	private boolean ambient;
	private boolean visible;
	private boolean showIcon;

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = Math.clamp(amplifier, 0, 255);
		this.ambient = ambient;
		this.visible = visible;
		this.showIcon = showIcon;
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean isAmbient() {
		return ambient;
	}

	public boolean isVisible() {
		return visible;
	}

	// The effect's colour, faint while ambient.
	public ParticleOptions getParticleOptions() {
		return ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, (ambient ? 38 : 255) << 24 | effect.value().getColor());
	}

	public boolean showIcon() {
		return showIcon;
	}

	public boolean isInfiniteDuration() {
		return duration == INFINITE_DURATION;
	}

	private boolean isShorterDurationThan(MobEffectInstance other) {
		return !isInfiniteDuration() && (duration < other.duration || other.isInfiniteDuration());
	}

	// Takes over a stronger level, or a longer duration at the same level; true when anything changed.
	public boolean update(MobEffectInstance takeOver) {
		boolean changed = false;
		if (takeOver.amplifier > amplifier) {
			amplifier = takeOver.amplifier;
			duration = takeOver.duration;
			changed = true;
		} else if (isShorterDurationThan(takeOver) && takeOver.amplifier == amplifier) {
			duration = takeOver.duration;
			changed = true;
		}
		if (!takeOver.ambient && ambient || changed) {
			ambient = takeOver.ambient;
			changed = true;
		}
		if (takeOver.visible != visible) {
			visible = takeOver.visible;
			changed = true;
		}
		if (takeOver.showIcon != showIcon) {
			showIcon = takeOver.showIcon;
			changed = true;
		}
		return changed;
	}

	private boolean hasRemainingDuration() {
		return isInfiniteDuration() || duration > 0;
	}

	// Counts one tick down; false once the effect has run out.
	public boolean tickServer(ServerLevel level, LivingEntity entity, Runnable onEffectUpdated) {
		// Only counts down here; Minecraft also applies the effect's periodic tick, restores a
		// hidden weaker instance and then calls onEffectUpdated.
		if (!hasRemainingDuration())
			return false;
		if (!isInfiniteDuration())
			duration--;
		return hasRemainingDuration();
	}

	public boolean tickClient() {
		if (hasRemainingDuration() && !isInfiniteDuration())
			duration--;
		return hasRemainingDuration();
	}

	public String getDescriptionId() {
		return effect.value().getDescriptionId();
	}

	@Override
	public int compareTo(MobEffectInstance other) {
		int result = Boolean.compare(isAmbient(), other.isAmbient());
		if (result == 0)
			result = Boolean.compare(isInfiniteDuration(), other.isInfiniteDuration());
		if (result == 0 && (getDuration() <= 32147 && other.getDuration() <= 32147 || isAmbient() && other.isAmbient()))
			result = Integer.compare(getDuration(), other.getDuration());
		if (result == 0)
			result = Integer.compare(effect.value().getColor(), other.effect.value().getColor());
		return result;
	}

	@Override
	public String toString() {
		return getDescriptionId() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (isInfiniteDuration() ? "infinite" : duration);
	}
}
