/*
 * Gives Mod Menu a Cloth Config screen for editing AdvanceDropConfig.INSTANCE. The factory builds
 * a fresh screen on each call and seeds every entry from the current field values. Each entry's
 * save consumer writes its edited value back into the instance. The saving runnable persists the
 * instance through AdvanceDropConfig.save.
 */
package com.bravevan.drop.client;

import com.bravevan.drop.config.AdvanceDropConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public class AdvanceDropModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is the screen that is shown again when this one closes.
        return parent -> {
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.literal("AdvanceDrop Configuration"));
            // Runs when the user saves, persisting whatever the save consumers have written into
            // the instance.
            builder.setSavingRunnable(() -> {
                AdvanceDropConfig.save();
            });
            ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            // The default values here back Cloth Config's reset button and leave the loaded config
            // unchanged.
            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Enable Mod"), AdvanceDropConfig.INSTANCE.modEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> AdvanceDropConfig.INSTANCE.modEnabled = newValue)
                    .build());
            // Min and max are each limited to 1 through 10 independently of each other.
            general.addEntry(entryBuilder.startIntField(Component.literal("Min Chests Per Advancement"), AdvanceDropConfig.INSTANCE.minChestsPerAdvancement)
                    .setDefaultValue(1)
                    .setMin(1)
                    .setMax(10)
                    .setSaveConsumer(newValue -> AdvanceDropConfig.INSTANCE.minChestsPerAdvancement = newValue)
                    .build());
            general.addEntry(entryBuilder.startIntField(Component.literal("Max Chests Per Advancement"), AdvanceDropConfig.INSTANCE.maxChestsPerAdvancement)
                    .setDefaultValue(1)
                    .setMin(1)
                    .setMax(10)
                    .setSaveConsumer(newValue -> AdvanceDropConfig.INSTANCE.maxChestsPerAdvancement = newValue)
                    .build());
            // The chance is a probability, so the field is bounded to 0.0 through 1.0; the default
            // of 0.05 is a 5 percent chance.
            general.addEntry(entryBuilder.startDoubleField(Component.literal("Troll Chest Chance (0.0 - 1.0)"), AdvanceDropConfig.INSTANCE.trollChestChance)
                    .setDefaultValue(0.05)
                    .setMin(0.0)
                    .setMax(1.0)
                    .setSaveConsumer(newValue -> AdvanceDropConfig.INSTANCE.trollChestChance = newValue)
                    .build());
            general.addEntry(entryBuilder.startBooleanToggle(Component.literal("Play Level Up Sound"), AdvanceDropConfig.INSTANCE.playLevelUpSound)
                    .setDefaultValue(true)
                    .setSaveConsumer(newValue -> AdvanceDropConfig.INSTANCE.playLevelUpSound = newValue)
                    .build());
            return builder.build();
        };
    }
}
