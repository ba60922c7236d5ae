// Stand-in for Minecraft's item component types.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.*;

public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<SeededContainerLoot> CONTAINER_LOOT = new DataComponentType<>("container_loot");
    public static final DataComponentType<TooltipDisplay> TOOLTIP_DISPLAY = new DataComponentType<>("tooltip_display");
}
