// Stand-in for Minecraft's SoundManager (net.minecraft.client.sounds): keeps the sounds it was asked to play (no audio).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
	private final List<SoundInstance> played = new ArrayList<>();

	public void play(SoundInstance sound) {
		played.add(sound);
	}

	public List<SoundInstance> played() {
		return played;
	}
}
