// Stand-in for Minecraft's MessageSignature (net.minecraft.network.chat): the signature of a player chat message.
package net.minecraft.network.chat;

/**
 * Any length is taken here; the real record requires exactly 256 bytes.
 */
public record MessageSignature(byte[] bytes) {
}
