// Stand-in for Fabric API's PayloadTypeRegistryImpl (net.fabricmc.fabric.impl.networking): payload codecs by type id.
package net.fabricmc.fabric.impl.networking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistryImpl<B> implements PayloadTypeRegistry<B> {
	public static final PayloadTypeRegistryImpl<RegistryFriendlyByteBuf> CLIENTBOUND_PLAY = new PayloadTypeRegistryImpl<>("clientbound");
	public static final PayloadTypeRegistryImpl<RegistryFriendlyByteBuf> SERVERBOUND_PLAY = new PayloadTypeRegistryImpl<>("serverbound");
	private final Map<Identifier, StreamCodec<? super B, ?>> codecs = new ConcurrentHashMap<>();
	private final String direction;

	private PayloadTypeRegistryImpl(String direction) {
		this.direction = direction;
	}

	@Override
	public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super B, T> codec) {
		if (codecs.putIfAbsent(type.id(), codec) != null) {
			throw new IllegalArgumentException(String.format("Packet type %s is already registered!", type.id()));
		}
	}

	/** The codec registered for a type id, or null. */
	public StreamCodec<? super B, ?> get(Identifier id) {
		return codecs.get(id);
	}

	public String direction() {
		return direction;
	}
}
