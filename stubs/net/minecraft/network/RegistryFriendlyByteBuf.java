// Stand-in for Minecraft's RegistryFriendlyByteBuf (net.minecraft.network): the buffer play-phase payload codecs write to.
package net.minecraft.network;

/**
 * Holds no registry access, unlike the real class.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	public RegistryFriendlyByteBuf() {
		super();
	}
}
