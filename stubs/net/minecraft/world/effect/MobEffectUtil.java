// Stand-in for Minecraft's MobEffectUtil (net.minecraft.world.effect): effect helpers such as the duration text.
package net.minecraft.world.effect;

import java.util.Locale;
import net.minecraft.network.chat.Component;

public final class MobEffectUtil {
	private MobEffectUtil() {
	}

	// "mm:ss" (or "hh:mm:ss") of the remaining time, or the infinite-duration text.
	public static Component formatDuration(MobEffectInstance instance, float durationFactor, float ticksPerSecond) {
		if (instance.isInfiniteDuration())
			return Component.translatable("effect.duration.infinite");
		int seconds = (int) Math.floor((int) Math.floor(instance.getDuration() * durationFactor) / ticksPerSecond);
		int minutes = seconds / 60;
		seconds %= 60;
		int hours = minutes / 60;
		minutes %= 60;
		String text = hours > 0 ? String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
		return Component.literal(text);
	}
}
