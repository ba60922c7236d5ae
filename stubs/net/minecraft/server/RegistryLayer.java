// Stand-in for Minecraft's registry layers: the item registry as it stands.
package net.minecraft.server;

import java.util.Set;

import net.minecraft.world.item.Items;

public record RegistryLayer(Set<String> compositeAccess) {
    public static RegistryLayer createRegistryAccess() { return new RegistryLayer(Set.copyOf(Items.REGISTRY)); }
}
