// Stand-in for Minecraft's registry bootstrap: the chest and the loot tables' items.
package net.minecraft.server;

import net.minecraft.world.item.Items;

public class Bootstrap {
    public static void bootStrap() {
        Items.REGISTRY.add(Items.CHEST);
        for (String item : ("dirt stick copper_ingot torch iron_ingot coal gold_ingot golden_apple emerald experience_bottle"
                + " diamond diamond_pickaxe netherite_scrap netherite_ingot enchanted_golden_apple totem_of_undying rotten_flesh poisonous_potato").split(" ")) {
            Items.REGISTRY.add("minecraft:" + item);
        }
    }
}
