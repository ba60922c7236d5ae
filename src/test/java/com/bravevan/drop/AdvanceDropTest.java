/*
 * Checks the mod in two ways: play runs the game under Knot in a child JVM, feeds it console lines
 * and returns what it printed, while the other tests call ChestTier, the config and the client in
 * this JVM. Output is checked by substring or by regex groups gathered with found. The in-JVM
 * tests share the static config and Minecraft client, so rollsDrawInOrder puts the troll chance
 * back and popup clears the particles before each use.
 */
package com.bravevan.drop;

import static org.junit.jupiter.api.Assertions.*;

import com.bravevan.drop.client.AdvanceDropClient;
import com.bravevan.drop.config.AdvanceDropConfig;
import com.bravevan.drop.network.ChestRewardPayload;
import com.bravevan.drop.tier.ChestTier;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.impl.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.*;

// play() is the README's start, in a game folder of the test's own; the rest calls the mod's classes here.
class AdvanceDropTest {
    /**
     * Keys are the difficulty names in the CSV sources; each value is that difficulty's ChestTier
     * roll.
     */
    static final Map<String, Function<RandomSource, ChestTier>> ROLLS = Map.of("easy", ChestTier::rollEasy, "medium", ChestTier::rollMedium, "hard", ChestTier::rollHard);
    static final Minecraft CLIENT = Minecraft.getInstance();

    @TempDir
    Path dir;

    static {
        // Runs once, before any test: popup hands payloads to ClientPlayNetworking.receive, which
        // needs a receiver already registered for their type.
        new AdvanceDropClient().onInitializeClient();
        Bootstrap.bootStrap();
    }

    // A JVM of its own, as the README's commands start it.
    String run(Class<?> main, String... lines) throws Exception {
        // -Dfabric.gameDir puts the stub FabricLoader's config folder in the temp dir, so each
        // test starts without settings; stderr is discarded, so only stdout comes back.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfabric.gameDir=" + dir,
                "-cp", System.getProperty("java.class.path"), main.getName()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Closing the stream ends the child's input; readAllBytes then waits until the child
        // closes its output.
        process.getOutputStream().write(String.join("\n", lines).getBytes());
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes());
    }

    String play(String... lines) throws Exception {
        return run(Knot.class, lines);
    }

    static List<String> found(String regex, String out) {
        // Returns group 1 of every match in order, so each regex needs exactly one capturing
        // group.
        return Pattern.compile(regex).matcher(out).results().map(match -> match.group(1)).toList();
    }

    @Test
    void loadWritesDefaultsAndRegistersCommand() throws Exception {
        assertTrue(play("tab /adv").contains("Suggestions: [advancedrop]"));
        assertTrue(Files.readString(dir.resolve("config/advancedrop.json")).contains("\"trollChestChance\": 0.05"));
    }

    @Test
    void advancementGivesNamedChest() throws Exception {
        // The reward lines print before the grant's own Granted line; the chest's loot table is
        // advancedrop:chests/dirt, hidden from its tooltip.
        assertTrue(play("grant minecraft:story/x task", "inventory").contains("""
                [Action bar] [GOLD, BOLD]CHEST UNLOCKED! - You received a [GOLD]Dirt Chest
                [Sound] minecraft:entity.player.levelup volume 0.8 pitch 1.0
                [Chat] [GREEN]You received 1 Reward Chests for your advancement!
                Granted criterion1 of minecraft:story/x
                Slot 0: 1 minecraft:chest {custom_name=[GOLD]Dirt Chest, container_loot=SeededContainerLoot[lootTable=ResourceKey[registry=\
                minecraft:loot_table, location=advancedrop:chests/dirt], seed=0], tooltip_display=TooltipDisplay[hideTooltip=false, hiddenComponents=[container_loot]]}"""));
    }

    @Test
    void commandGivesChests() throws Exception {
        assertTrue(play("/advancedrop chest iron 3", "inventory").contains("[Chat] Given 3x Iron Chest\nSlot 0: 3 minecraft:chest {container_loot="));
    }

    @Test
    void popupShowsTierThenNothing() throws Exception {
        // Centred: 19 characters of 6 pixels at scale 1.125 from 427 / 2.
        assertTrue(play("grant minecraft:story/x task", "tick", "tick 79").endsWith("""
                [Particles] 30 minecraft:happy_villager
                [HUD] [[GOLD]Dirt Chest Awarded! at (149.4, 60.0) scale 1.12 colour 1FFFFFFF]
                [HUD] []
                """));
    }

    @Test
    void settingsAreSavedAndGovernRewards() throws Exception {
        // Settings 2 to 5 are min, max, troll chance and sound: min and max become 3 and sound
        // goes off, 11 and x are refused without change, and the saved values then govern the
        // grant.
        String out = play("config", "config 2 3", "config 3 3", "config 5 false", "config 2 11", "config 4 x", "config save", "grant minecraft:story/x task");
        assertTrue(out.contains("2. Min Chests Per Advancement = 1 (default 1, 1 to 10)"));
        assertEquals(List.of("Out of range: 1 to 10", "Invalid value: x"), found("Refused: (.*)", out));
        assertTrue(out.contains("You received 3 Reward Chests") && !out.contains("[Sound]"), out);
        assertEquals(List.of("true", "3", "3", "0.05", "false"), found("\\d\\. .* = (\\S+)", play("config")));
    }

    @Test
    void testLootAndPrintComponentsPrintResults() throws Exception {
        assertEquals("SUCCESS!\nTOOLTIP_DISPLAY\n", run(TestLoot.class) + run(PrintComponents.class));
    }

    static Optional<String> lootError(JsonOps ops, String json) {
        return LootTable.CODEC.parse(ops, JsonParser.parseString(json)).error().map(error -> error.message());
    }

    @ParameterizedTest
    @EnumSource(ChestTier.class)
    void everyTierHasItsLootTable(ChestTier tier) throws Exception {
        // Relative to the project root; an id such as advancedrop:chests/dirt names
        // chests/dirt.json in this folder.
        Path table = Path.of("src/main/resources/data/advancedrop/loot_table", tier.getLootTableId().split(":")[1] + ".json");
        RegistryOps ops = RegistryOps.create(JsonOps.INSTANCE, RegistryLayer.createRegistryAccess().compositeAccess());
        assertEquals(Optional.empty(), lootError(ops, Files.readString(table)));
        // Rejecting the unknown item shows these ops check item names, so the empty result above
        // is meaningful.
        assertEquals(Optional.of("Unknown registry key in minecraft:item: minecraft:ruby"), lootError(ops, "{\"pools\": [{\"rolls\": 1, "
                + "\"entries\": [{\"type\": \"minecraft:item\", \"name\": \"minecraft:ruby\"}]}]}"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"grant minecraft:recipes/x task", "grant minecraft:story/x none", "grant minecraft:story/x task silent",
            "config 1 false;config save;grant minecraft:story/x task"})
    void someAwardsGiveNothing(String lines) throws Exception {
        String out = play(lines.split(";"));
        // Each case still grants the criterion but gives no chests; the last switches the mod off
        // through setting 1 and saves first.
        assertTrue(out.contains("Granted criterion1") && !out.contains("Reward Chests"), out);
    }

    @Test
    void onlyTheLastCriterionGivesChestsAndOnlyOnce() throws Exception {
        String out = play("grant minecraft:story/x task criteria=2", "grant minecraft:story/x task criteria=2");
        // The first grant gives criterion1 with no chests, then criterion2, whose chest messages
        // print just before its Granted line; the repeat grant finds both criteria already
        // granted.
        assertEquals(List.of("Granted criterion1", "Reward Chests", "Granted criterion2", "Already granted", "Already granted"),
                found("(Granted criterion\\d|Reward Chests|Already granted)", out));
    }

    // 20 awards of 2 to 4 chests overflow the 36 slots.
    @Test
    void chestCountStaysWithinMinAndMaxAndOverflowDrops() throws Exception {
        List<String> lines = new ArrayList<>(List.of("config 2 2", "config 3 4", "config save"));
        for (int i = 0; i < 20; i++) lines.add("grant minecraft:story/x" + i + " task");
        String out = play(lines.toArray(String[]::new));
        // Exactly 2, 3 and 4: both bounds are reached and nothing falls outside them.
        assertEquals(Set.of("2", "3", "4"), new HashSet<>(found("You received (\\d+) Reward", out)));
        assertTrue(out.contains("[Drop] 1 minecraft:chest {custom_name="));
    }

    // Ten chests, as the difficulty's roll gives them from the player's seed.
    @ParameterizedTest
    @CsvSource({"minecraft:story/x challenge, hard", "minecraft:story/x task hidden, hard", "minecraft:end/x task, hard",
            "minecraft:husbandry/x goal, hard", "minecraft:nether/x task, medium", "minecraft:adventure/x task, medium",
            "other:end/x task, easy"})
    void difficultyFollowsIdAndDisplay(String advancement, String difficulty) throws Exception {
        RandomSource random = new RandomSource(0);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 10; i++) expected.add(ROLLS.get(difficulty).apply(random).getDisplayName());
        // Min and max of 10 make the grant give exactly ten chests.
        String out = play("config 2 10", "config 3 10", "config save", "grant " + advancement, "inventory");
        assertEquals(expected, found("custom_name=\\[\\w+]([\\w ]+),", out));
    }

    @Test
    void commandRefusesWhatItMust() throws Exception {
        // In order: ruby is no tier, 0 and 65 fall outside 1 to 64, only dirt and diamond start
        // with d, and after deop the command is neither run nor suggested.
        assertTrue(play("/advancedrop chest ruby", "/advancedrop chest iron 0", "/advancedrop chest iron 65", "tab /advancedrop chest d",
                "deop", "/advancedrop chest iron", "tab /adv").endsWith("""
                [Chat] Invalid tier: ruby
                Error: Integer must not be less than 1, found 0
                Error: Integer must not be more than 64, found 65
                Suggestions: [dirt, diamond]
                Error: Unknown or incomplete command: advancedrop
                Suggestions: []
                """));
    }

    // Each nextDouble gives the next value.
    static RandomSource draws(double... values) {
        // Asking for more doubles than were given throws ArrayIndexOutOfBoundsException.
        return new RandomSource(0) {
            int next;

            public double nextDouble() {
                return values[next++];
            }
        };
    }

    // Troll at the set chance (always at 1, never at 0), then Secret, then bands from Netherite down to Dirt.
    @ParameterizedTest
    @CsvSource({"easy, 0 .01 .04 .1 .2 .35 .6", "medium, 0 .05 .15 .27 .45 .65 .85", "hard, 0 .18 .4 .6 .75 .87 .95"})
    void rollsDrawInOrder(String difficulty, String bandStarts) {
        var roll = ROLLS.get(difficulty);
        AdvanceDropConfig.INSTANCE.trollChestChance = 1;
        assertEquals(ChestTier.TROLL, roll.apply(draws(.9999)));
        AdvanceDropConfig.INSTANCE.trollChestChance = 0;
        // With chance 0 the first draw of 0 never trolls; a second draw of .029 gives SECRET,
        // while .03 below does not.
        assertEquals(ChestTier.SECRET, roll.apply(draws(0, .029)));
        String[] starts = bandStarts.split(" ");
        // The third draw picks the band: for easy, 0 gives values()[6], .04 gives values()[4] and
        // .6 gives values()[0].
        for (int k = 0; k < 7; k++) assertEquals(ChestTier.values()[6 - k], roll.apply(draws(0, .03, Double.parseDouble(starts[k]))));
        // INSTANCE is static and shared by every test in this JVM.
        AdvanceDropConfig.INSTANCE.trollChestChance = 0.05;
    }

    // The payload as it reaches the client, then each tick's HUD text (null for none).
    static List<Text> popup(String tier, int ticks) {
        CLIENT.level.particles.clear();
        ClientPlayNetworking.receive(new ChestRewardPayload(tier));
        List<Text> frames = new ArrayList<>();
        for (int i = 0; i < ticks; i++) frames.add(CLIENT.tick().stream().findFirst().orElse(null));
        return frames;
    }

    // Fades in over 10% and out over 20%, grows, and shakes in the first 30% for Netherite and Secret alone;
    // a tier this client doesn't know changes nothing.
    @ParameterizedTest
    @EnumSource(ChestTier.class)
    void popupByTier(ChestTier tier) {
        List<Text> frames = popup(tier.name(), 30);
        int particles = switch (tier) {
            case NETHERITE, SECRET -> 100;
            case DIAMOND -> 75;
            case EMERALD, GOLD -> 50;
            default -> 30;
        };
        assertEquals(Map.of("minecraft:happy_villager", particles), CLIENT.level.particles);
        // RUBY is unknown, so these 50 ticks only continue the first popup: frames 30 to 79 and no
        // new particles.
        frames.addAll(popup("RUBY", 50));
        assertEquals(Map.of(), CLIENT.level.particles);
        // Alpha: 31 at frame 0, 127 at 3, 255 at 40, 127 at 71 and 15 at 78.
        assertEquals(List.of(31, 127, 255, 127, 15), List.of(0, 3, 40, 71, 78).stream().map(k -> frames.get(k).colour() >>> 24).toList());
        // Scale grows: 1.50 at frame 3, 2.00 at 40, 2.20 at 75.
        assertEquals(List.of(150, 200, 220), List.of(3, 40, 75).stream().map(k -> Math.round(frames.get(k).scale() * 100)).toList());
        assertNull(frames.get(79));
        // Frame 22 still falls in the shake window and frame 23 is past it.
        assertEquals(particles == 100, frames.get(22).y() != 60);
        assertEquals(60, frames.get(23).y());
    }
}
