/*
 * Defines the reward chest tiers, each with a display name, chat colour and loot table id, and
 * three weighted rolls that pick a tier for easy, medium or hard advancements. Every roll first
 * tests the configured troll chance, then a fixed 3% secret chance, and only then draws one number
 * against a cumulative table.
 */
package com.bravevan.drop.tier;

import com.bravevan.drop.config.AdvanceDropConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.util.RandomSource;

public enum ChestTier {
    /**
     * Declaration order is the ranking the advancement reward code uses to find the highest tier,
     * so reordering constants changes which tier is reported.
     */
    DIRT("Dirt Chest", ChatFormatting.GOLD, "advancedrop:chests/dirt"),
    COPPER("Copper Chest", ChatFormatting.GOLD, "advancedrop:chests/copper"),
    IRON("Iron Chest", ChatFormatting.GRAY, "advancedrop:chests/iron"),
    GOLD("Gold Chest", ChatFormatting.YELLOW, "advancedrop:chests/gold"),
    EMERALD("Emerald Chest", ChatFormatting.GREEN, "advancedrop:chests/emerald"),
    DIAMOND("Diamond Chest", ChatFormatting.AQUA, "advancedrop:chests/diamond"),
    NETHERITE("Netherite Chest", ChatFormatting.DARK_GRAY, "advancedrop:chests/netherite"),
    SECRET("Secret Chest", ChatFormatting.LIGHT_PURPLE, "advancedrop:chests/secret"),
    TROLL("Troll Chest", ChatFormatting.DARK_RED, "advancedrop:chests/troll");

    private final String displayName;
    private final ChatFormatting formatting;
    /**
     * Held as namespace:path; the advancement reward code uses only the part after the colon.
     */
    private final String lootTableId;

    ChestTier(String displayName, ChatFormatting formatting, String lootTableId) {
        this.displayName = displayName;
        this.formatting = formatting;
        this.lootTableId = lootTableId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ChatFormatting getFormatting() {
        return formatting;
    }

    public String getLootTableId() {
        return lootTableId;
    }

    public static ChestTier rollEasy(RandomSource random) {
        // Each check takes a fresh draw, so later shares are scaled by what passes before: with
        // trollChestChance 0.1, SECRET is 0.9 × 0.03 = 2.7% and NETHERITE is 0.9 × 0.97 × 1% ≈
        // 0.87%.
        if (random.nextDouble() < AdvanceDropConfig.INSTANCE.trollChestChance) return TROLL;
        if (random.nextDouble() < 0.03) return SECRET;
        // Thresholds are cumulative, so each tier gets the gap to the previous bound, e.g. r =
        // 0.07 is past 0.04 but under 0.10 and gives EMERALD.
        double r = random.nextDouble();
        if (r < 0.01) return NETHERITE; // 1%
        if (r < 0.04) return DIAMOND;   // 3%
        if (r < 0.10) return EMERALD;   // 6%
        if (r < 0.20) return GOLD;      // 10%
        if (r < 0.35) return IRON;      // 15%
        if (r < 0.60) return COPPER;    // 25%
        return DIRT;                    // 40%
    }

    public static ChestTier rollMedium(RandomSource random) {
        if (random.nextDouble() < AdvanceDropConfig.INSTANCE.trollChestChance) return TROLL;
        if (random.nextDouble() < 0.03) return SECRET;
        // Same structure as rollEasy with weight moved upward: DIRT falls to 15% of the table
        // while NETHERITE rises to 5%.
        double r = random.nextDouble();
        if (r < 0.05) return NETHERITE; // 5%
        if (r < 0.15) return DIAMOND; // 10%
        if (r < 0.27) return EMERALD; // 12%
        if (r < 0.45) return GOLD;    // 18%
        if (r < 0.65) return IRON;    // 20%
        if (r < 0.85) return COPPER;  // 20%
        return DIRT;     // 15%
    }

    public static ChestTier rollHard(RandomSource random) {
        if (random.nextDouble() < AdvanceDropConfig.INSTANCE.trollChestChance) return TROLL;
        if (random.nextDouble() < 0.03) return SECRET; // ~3%
        // Upper tier: Diamond/Emerald highest
        double r = random.nextDouble();
        // The hard table leans to the top tiers: NETHERITE, DIAMOND and EMERALD together cover r
        // below 0.60, i.e. 60% of the draws that reach the table.
        if (r < 0.18) return NETHERITE; // 18%
        if (r < 0.40) return DIAMOND; // 22%
        if (r < 0.60) return EMERALD; // 20%
        if (r < 0.75) return GOLD;    // 15%
        if (r < 0.87) return IRON;    // 12%
        if (r < 0.95) return COPPER;  // 8%
        return DIRT;     // 5%
    }
}
