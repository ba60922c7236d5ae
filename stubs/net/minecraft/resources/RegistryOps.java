// Stand-in for Minecraft's registry-aware ops. It carries the item registry.
package net.minecraft.resources;

import com.mojang.serialization.JsonOps;

import java.util.Set;

public record RegistryOps(Set<String> items) implements JsonOps {
    public static RegistryOps create(JsonOps ops, Set<String> access) { return new RegistryOps(access); }
}
