// Stand-in for Minecraft's SimpleSoundInstance (net.minecraft.client.resources.sounds): a sound with fixed volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
	private final Identifier identifier;
	private final float volume;
	private final float pitch;

	public SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
		this.identifier = sound.location();
		this.volume = volume;
		this.pitch = pitch;
	}

	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		return new SimpleSoundInstance(sound, volume, pitch);
	}

	@Override
	public Identifier getIdentifier() {
		return identifier;
	}

	@Override
	public float getVolume() {
		return volume;
	}

	@Override
	public float getPitch() {
		return pitch;
	}
}
