// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public class Registries {
    /**
     * Its parent is null, whereas Minecraft's registry keys sit under minecraft:root.
     */
    public static final ResourceKey<?> LOOT_TABLE = new ResourceKey<>(null, Identifier.fromNamespaceAndPath("minecraft", "loot_table"));
}
