// Stand-in for Minecraft's item stack. Items are their registry ids.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.DataComponentType;

public class ItemStack {
    private final String item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(String item) { this(item, 1); }

    public ItemStack(String item, int count) { this.item = item; this.count = count; }

    /**
     * Returns nothing, unlike Minecraft's, which returns the previous value.
     */
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
    public String toString() { return count + " " + item + " " + components; }
}
