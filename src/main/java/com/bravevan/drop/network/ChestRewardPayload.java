/*
 * Carries the name of the best chest tier from server to client, e.g. "NETHERITE", as one UTF-8
 * string under the advancedrop:chest_reward id; CODEC writes and reads that single field and
 * type() ties the payload to ID.
 */
package com.bravevan.drop.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ChestRewardPayload(String tierName) implements CustomPacketPayload {
    public static final Type<ChestRewardPayload> ID = new Type<>(Identifier.fromNamespaceAndPath("advancedrop", "chest_reward"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ChestRewardPayload> CODEC = StreamCodec.composite(
        ByteBufCodecs.STRING_UTF8, ChestRewardPayload::tierName,
        ChestRewardPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return ID;
    }
}
