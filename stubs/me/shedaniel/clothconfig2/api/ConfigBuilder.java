// Stand-in for Cloth Config's screen builder, which is also the screen.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    public Component title;
    public final ConfigCategory category = new ConfigCategory();
    private Runnable savingRunnable;

    public static ConfigBuilder create() { return new ConfigBuilder(); }
    public ConfigBuilder setParentScreen(Object parent) { return this; }
    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }
    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }
    public ConfigCategory getOrCreateCategory(Component name) { return category; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    public ConfigBuilder build() { return this; }

    // The Save button: every entry's save consumer, then the saving runnable.
    public void save() {
        category.entries.forEach(ConfigEntryBuilder.Field::save);
        savingRunnable.run();
    }
}
