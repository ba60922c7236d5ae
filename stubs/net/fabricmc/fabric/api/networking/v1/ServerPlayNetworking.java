// Stand-in for Fabric API's server-side play networking. The one client is in this game.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.clientboundPlay().codecs.get(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        buf.data.flip();
        // Returns after the client handler has run; Fabric API only queues the packet.
        ClientPlayNetworking.receive(codec.decode(buf));
    }
}
