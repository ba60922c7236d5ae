// Stand-in for Minecraft's buffer codecs.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(RegistryFriendlyByteBuf buf) {
            byte[] bytes = new byte[buf.data.getShort()];
            buf.data.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public void encode(RegistryFriendlyByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Two-byte length prefix, where Minecraft writes the length as a VarInt.
            buf.data.putShort((short) bytes.length).put(bytes);
        }
    };
}
