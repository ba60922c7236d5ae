/*
 * Holds the mod's settings in one public, mutable static ConfigData and moves it to and from a
 * pretty-printed JSON file with Gson. load swaps INSTANCE for the file's contents, or writes the
 * current values when no file exists yet; save writes INSTANCE back, creating the config folder
 * first. An exception while reading or writing is logged, and INSTANCE keeps the values it had.
 */
package com.bravevan.drop.config;

import com.bravevan.drop.AdvanceDrop;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

// The mod's settings, kept as advancedrop.json in the loader's config folder.
public class AdvanceDropConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static ConfigData INSTANCE = new ConfigData();

    // The defaults are the settings screen's.
    public static class ConfigData {
        public boolean modEnabled = true;
        public int minChestsPerAdvancement = 1;
        public int maxChestsPerAdvancement = 1;
        public double trollChestChance = 0.05;
        public boolean playLevelUpSound = true;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve(AdvanceDrop.MOD_ID + ".json");
    }

    // With no file yet, the defaults are written.
    public static void load() {
        if (!Files.exists(file())) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file())) {
            // Gson builds ConfigData through its no-argument constructor, so a setting missing
            // from the file keeps its default.
            INSTANCE = GSON.fromJson(reader, ConfigData.class);
        } catch (Exception e) {
            AdvanceDrop.LOGGER.error("Could not read " + file(), e);
        }
    }

    public static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (Exception e) {
            AdvanceDrop.LOGGER.error("Could not write " + file(), e);
        }
    }
}
