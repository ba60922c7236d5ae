// Stand-in for Fabric API's client-side play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public interface PlayPayloadHandler<T> { void receive(T payload, Context context); }
    public record Context(Minecraft client) { }

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    public static void receive(CustomPacketPayload payload) {
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        // Runs the handler at once on the calling thread; Fabric API uses the client thread.
        handler.receive(payload, new Context(Minecraft.getInstance()));
    }
}
