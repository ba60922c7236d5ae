// Stand-in for Fabric API's payload type registry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
    final Map<CustomPacketPayload.Type<?>, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() { return CLIENTBOUND_PLAY; }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A repeated type replaces its codec; Fabric API refuses duplicates.
        codecs.put(type, codec);
    }
}
