// Stand-in for Minecraft's SimpleSoundInstance (net.minecraft.client.resources.sounds): a sound with fixed volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {

	/**
	 * Sound, volume and pitch are all dropped here; Minecraft keeps them on the instance.
	 */
	public SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
	}

	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		return new SimpleSoundInstance(sound, volume, pitch);
	}
}
