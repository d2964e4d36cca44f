// Stand-in for Minecraft's SoundEvent (net.minecraft.sounds): a sound id, optionally with a fixed range.
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location, Optional<Float> fixedRange) {
	public static SoundEvent createVariableRangeEvent(Identifier location) {
		return new SoundEvent(location, Optional.empty());
	}
}
