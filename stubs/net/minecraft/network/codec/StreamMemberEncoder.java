// Stand-in for Minecraft's StreamMemberEncoder (net.minecraft.network.codec): a value that writes itself to a buffer.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
	void encode(T value, O buffer);
}
