// Stand-in for Minecraft's SoundInstance (net.minecraft.client.resources.sounds): one sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
	Identifier getIdentifier();

	float getVolume();

	float getPitch();
}
