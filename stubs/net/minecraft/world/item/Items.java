// Stand-in for Minecraft's items. Items are their registry ids.
package net.minecraft.world.item;

import java.util.*;

public class Items {
    public static final Set<String> REGISTRY = new HashSet<>();
    public static final String CHEST = "minecraft:chest";
}
