// Stand-in for Fabric API's PacketSender (net.fabricmc.fabric.api.networking.v1): sends payloads to the other side of a connection.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface PacketSender {
	void sendPacket(CustomPacketPayload payload);
}
