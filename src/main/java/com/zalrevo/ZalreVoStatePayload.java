/*
 * Defines a client-to-server play payload, "zalrevo:client_state_v1", that carries one flag:
 * whether fullbright is on. The codec writes and reads that flag as a single boolean.
 * `registerType` adds the type to Fabric's serverbound play registry at most once per run.
 */
package com.zalrevo;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ZalreVoStatePayload(boolean fullbright) implements CustomPacketPayload {
    public static final Type<ZalreVoStatePayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("zalrevo", "client_state_v1")
    );

    public static final StreamCodec<RegistryFriendlyByteBuf, ZalreVoStatePayload> CODEC = CustomPacketPayload.codec(
            ZalreVoStatePayload::write,
            ZalreVoStatePayload::new
    );

    /**
     * Guarded by the synchronized `registerType`, so concurrent or repeated calls register the
     * type once.
     */
    private static boolean registered;

    private ZalreVoStatePayload(RegistryFriendlyByteBuf buffer) {
        this(buffer.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(fullbright);
    }

    public static synchronized void registerType() {
        if (!registered) {
            PayloadTypeRegistry.serverboundPlay().register(TYPE, CODEC);
            registered = true;
        }
    }

    @Override
    public Type<ZalreVoStatePayload> type() {
        return TYPE;
    }
}
