/*
 * Hooks the server's advancement award method to hand out reward chests at the moment an
 * advancement becomes complete. The HEAD injection records whether the advancement was already
 * done. The RETURN injection reads that flag together with the method's result, so the two must
 * run as a pair around the same call. On a fresh completion of a displayed, non-recipe
 * advancement, it picks a difficulty, rolls a chest count from the config range and gives each
 * chest a ChestTier with its loot table attached. It then sends the best tier to the client and
 * notifies the player.
 */
package com.bravevan.drop.mixin;

import com.bravevan.drop.config.AdvanceDropConfig;
import com.bravevan.drop.network.ChestRewardPayload;
import com.bravevan.drop.tier.ChestTier;

import java.util.LinkedHashSet;
import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    /**
     * The player whose advancements this instance tracks; the chests, messages, sounds and random
     * rolls below all target it.
     */
    @Shadow
    private ServerPlayer player;

    @Shadow
    public abstract AdvancementProgress getOrStartProgress(AdvancementHolder advancement);

    // Whether the advancement was already complete.
    private boolean wasDone;

    @Inject(method = "award", at = @At("HEAD"))
    private void beforeAward(AdvancementHolder advancement, String criterionKey, CallbackInfoReturnable<Boolean> cir) {
        // Snapshot taken before award changes anything, so onAward can tell a completion that
        // happens during this call from one that existed earlier.
        this.wasDone = this.getOrStartProgress(advancement).isDone();
    }

    @Inject(method = "award", at = @At("RETURN"))
    private void onAward(AdvancementHolder advancement, String criterionKey, CallbackInfoReturnable<Boolean> cir) {
        if (!AdvanceDropConfig.INSTANCE.modEnabled) {
            return;
        }

        // Only trigger if award was successful (criterion granted)
        if (!cir.getReturnValue() || this.wasDone) {
            return;
        }

        // Both checks above passed, so a criterion was just granted and the advancement was
        // incomplete before; isDone being true now means this very call finished it, and only that
        // call is rewarded.
        AdvancementProgress progress = this.getOrStartProgress(advancement);
        if (progress.isDone()) {
            // Advancements without display info get no chests.
            Optional<DisplayInfo> displayOpt = advancement.value().display();
            if (displayOpt.isEmpty()) {
                return;
            }

            DisplayInfo display = displayOpt.get();
            
            // Skip recipe advancements
            if (advancement.id().getPath().startsWith("recipes/")) {
                return;
            }
            
            // Skip advancements that neither show a toast nor announce in chat
            if (!display.shouldShowToast() && !display.shouldAnnounceChat()) {
                return;
            }

            boolean isHard = false;
            boolean isMedium = false;

            // Hidden and challenge advancements count as hard whatever their id; otherwise the
            // full id string is prefix-matched, e.g. minecraft:nether/find_fortress is medium and
            // minecraft:story/mine_stone stays easy.
            if (display.isHidden() || display.getType() == AdvancementType.CHALLENGE) {
                isHard = true;
            } else {
                String idStr = advancement.id().toString();
                if (idStr.startsWith("minecraft:end") || idStr.startsWith("minecraft:husbandry")) {
                    isHard = true;
                } else if (idStr.startsWith("minecraft:nether") || idStr.startsWith("minecraft:adventure")) {
                    isMedium = true;
                }
            }

            AdvanceDropConfig.ConfigData config = AdvanceDropConfig.INSTANCE;
            // Count is min plus nextInt(max - min + 1), e.g. min 1 and max 3 give 1 + 0..2, so 1
            // to 3; if max is not above min the count is exactly min, and a min of 0 yields no
            // chests while the notifications below still go out with DIRT.
            int chestCount = config.minChestsPerAdvancement;
            if (config.maxChestsPerAdvancement > config.minChestsPerAdvancement) {
                chestCount += player.getRandom().nextInt((config.maxChestsPerAdvancement - config.minChestsPerAdvancement) + 1);
            }

            // Starts at the lowest ordinal so any rolled tier can replace it; comparison is by
            // ordinal, so TROLL, declared last, outranks every other tier.
            ChestTier highestTier = ChestTier.DIRT;

            for (int i = 0; i < chestCount; i++) {
                ChestTier tier;
                if (isHard) {
                    tier = ChestTier.rollHard(player.getRandom());
                } else if (isMedium) {
                    tier = ChestTier.rollMedium(player.getRandom());
                } else {
                    tier = ChestTier.rollEasy(player.getRandom());
                }

                if (tier.ordinal() > highestTier.ordinal()) {
                    highestTier = tier;
                }

                ItemStack stack = new ItemStack(Items.CHEST);
                Component chestName = Component.literal(tier.getDisplayName()).withStyle(tier.getFormatting());
                stack.set(DataComponents.CUSTOM_NAME, chestName);

                // The loot table id is rebuilt in the advancedrop namespace from the text after
                // the colon, e.g. advancedrop:chests/dirt becomes chests/dirt.
                ResourceKey<LootTable> lootTableKey = ResourceKey.create(Registries.LOOT_TABLE,
                        Identifier.fromNamespaceAndPath("advancedrop", tier.getLootTableId().split(":")[1]));
                stack.set(DataComponents.CONTAINER_LOOT, new SeededContainerLoot(lootTableKey, 0L));
                
                // Hides the container-loot line from the item tooltip so the tooltip does not
                // reveal which loot table the chest holds.
                LinkedHashSet<DataComponentType<?>> hidden = new LinkedHashSet<>();
                hidden.add(DataComponents.CONTAINER_LOOT);
                stack.set(DataComponents.TOOLTIP_DISPLAY, new TooltipDisplay(false, hidden));

                // If the inventory cannot take the stack, it is dropped into the world rather than
                // being lost.
                if (!player.getInventory().add(stack)) {
                    player.drop(stack, false);
                }
            }

            // Send client notification
            ServerPlayNetworking.send(player, new ChestRewardPayload(highestTier.name()));
            
            // Notifications
            Component title = Component.literal("CHEST UNLOCKED!").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
            // SECRET and NETHERITE replace the gold header with one in the tier's own colour;
            // TROLL keeps the default header.
            if (highestTier == ChestTier.SECRET || highestTier == ChestTier.NETHERITE) {
                title = Component.literal("LEGENDARY DROP!").withStyle(highestTier.getFormatting(), ChatFormatting.BOLD);
            }
            
            Component subtitle = Component.literal("You received a ").append(Component.literal(highestTier.getDisplayName()).withStyle(highestTier.getFormatting()));
            
            // The true flag puts the title and subtitle in the action bar; the chest count goes to
            // chat further down.
            player.sendSystemMessage(title.copy().append(" - ").append(subtitle), true); // Action bar
            if (config.playLevelUpSound) {
                // A highest tier of SECRET plays the totem sound; every other tier plays the
                // level-up sound at lower volume.
                if (highestTier == ChestTier.SECRET) {
                    player.playSound(SoundEvents.TOTEM_USE, 1.0f, 1.0f);
                } else {
                    player.playSound(SoundEvents.PLAYER_LEVELUP, 0.8f, 1.0f);
                }
            }
            
            Component message = Component.literal("You received " + chestCount + " Reward Chests for your advancement!").withStyle(ChatFormatting.GREEN);
            player.sendSystemMessage(message);
        }
    }
}
