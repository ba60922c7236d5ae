/*
 * Registers the /advancedrop chest <tier> [count] command, which needs gamemaster permission and
 * gives the executing player a stack of chests that carry the chosen tier's loot table. Brigadier
 * routes both forms to executeChest. The count defaults to 1 and is limited to 1 through 64. The
 * tier word is matched against ChestTier names without regard to case. The container loot entry is
 * hidden from the item's tooltip.
 */
package com.bravevan.drop.command;

import com.bravevan.drop.tier.ChestTier;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.storage.loot.LootTable;

public class AdvanceDropCommands {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(Commands.literal("advancedrop")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("chest")
                    .then(Commands.argument("tier", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggest the enum names in lower case
                            return SharedSuggestionProvider.suggest(
                                Arrays.stream(ChestTier.values()).map(Enum::name).map(String::toLowerCase), 
                                builder
                            );
                        })
                        .executes(context -> executeChest(
                            context.getSource().getPlayerOrException(), 
                            StringArgumentType.getString(context, "tier"), 
                            1
                        ))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                            .executes(context -> executeChest(
                                context.getSource().getPlayerOrException(), 
                                StringArgumentType.getString(context, "tier"), 
                                IntegerArgumentType.getInteger(context, "count")
                            ))
                        )
                    )
                )
            );
        });
    }

    /**
     * Returns 1 on success and 0 for any exception; each exception is reported to the player as an
     * invalid tier.
     */
    private static int executeChest(ServerPlayer player, String tierStr, int count) {
        try {
            ChestTier tier = ChestTier.valueOf(tierStr.toUpperCase());
            
            ItemStack stack = new ItemStack(Items.CHEST, count);
            // Only the segment after the first colon of the tier's loot table id is kept, placed
            // under the advancedrop namespace; for example, x:chests/secret becomes
            // advancedrop:chests/secret.
            ResourceKey<LootTable> lootTableKey = ResourceKey.create(
                Registries.LOOT_TABLE, 
                Identifier.fromNamespaceAndPath("advancedrop", tier.getLootTableId().split(":")[1])
            );
            
            // Seed 0 makes the loot table roll randomly when the chest is placed
            stack.set(DataComponents.CONTAINER_LOOT, new SeededContainerLoot(lootTableKey, 0L));
            
            // Hide the container loot entry from the tooltip
            java.util.LinkedHashSet<DataComponentType<?>> hideSet = new java.util.LinkedHashSet<>();
            hideSet.add(DataComponents.CONTAINER_LOOT);
            // A first argument of false leaves the tooltip shown, so only the components in the
            // set are hidden.
            stack.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(false, hideSet));
            
            // If the inventory cannot take the stack, the stack is dropped in the world instead,
            // so the items are not lost.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            
            player.sendSystemMessage(Component.literal("Given " + count + "x " + tier.getDisplayName()));
            return 1;
        } catch (Exception e) {
            player.sendSystemMessage(Component.literal("Invalid tier: " + tierStr));
            return 0;
        }
    }
}
