// Stand-in for Minecraft's network buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class RegistryFriendlyByteBuf { public final ByteBuffer data = ByteBuffer.allocate(32767); }
