// Stand-in for Cloth Config's category.
package me.shedaniel.clothconfig2.api;

import java.util.*;

public class ConfigCategory {
    public final List<ConfigEntryBuilder.Field<?>> entries = new ArrayList<>();

    public ConfigCategory addEntry(ConfigEntryBuilder.Field<?> entry) { entries.add(entry); return this; }
}
