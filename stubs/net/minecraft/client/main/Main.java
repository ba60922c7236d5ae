// Stand-in for Minecraft's client and integrated server: the README's console lines, run as one operator.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.*;
import java.util.*;

import me.shedaniel.clothconfig2.api.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.advancements.*;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public class Main {
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        CommandDispatcher<ServerPlayer> dispatcher = new CommandDispatcher<>();
        // The registry context and environment are passed as null, where Fabric passes a
        // CommandBuildContext and the registration environment.
        CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(dispatcher, null, null));
        ServerPlayer player = new ServerPlayer();
        PlayerAdvancements advancements = new PlayerAdvancements(player);
        Minecraft client = Minecraft.getInstance();
        ConfigBuilder screen = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ");
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), player);
                } else if (line.startsWith("tab /")) {
                    System.out.println("Suggestions: " + dispatcher.suggest(line.substring(5), player));
                } else if (words[0].equals("grant")) {
                    grant(advancements, words);
                } else if (line.equals("deop")) {
                    player.permissionLevel = 0;
                } else if (line.equals("inventory")) {
                    for (int i = 0; i < player.getInventory().size(); i++) System.out.println("Slot " + i + ": " + player.getInventory().get(i));
                } else if (words[0].equals("tick")) {
                    var hud = client.tick();
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 1; i--) hud = client.tick();
                    client.level.particles.forEach((type, count) -> System.out.println("[Particles] " + count + " " + type));
                    client.level.particles.clear();
                    System.out.println("[HUD] " + hud);
                } else if (words[0].equals("config")) {
                    if (screen == null || words.length == 1) {
                        // Mod Menu's part: a new screen from the modmenu entrypoint.
                        screen = (ConfigBuilder) loader.getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
                        System.out.println(screen.title.getString());
                        for (int i = 0; i < screen.category.entries.size(); i++) System.out.println((i + 1) + ". " + screen.category.entries.get(i));
                    }
                    if (line.equals("config save")) {
                        screen.save();
                        System.out.println("Saved");
                    } else if (words.length == 3) {
                        var entry = screen.category.entries.get(Integer.parseInt(words[1]) - 1);
                        String error = entry.edit(words[2]);
                        System.out.println(error == null ? entry : "Refused: " + error);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    // grant <id> <task|goal|challenge|none> [hidden] [silent] [criteria=N]: the criteria one at a time.
    private static void grant(PlayerAdvancements advancements, String[] words) {
        List<String> flags = List.of(words);
        boolean show = !flags.contains("silent");
        var display = words[2].equals("none") ? Optional.<DisplayInfo>empty()
                : Optional.of(new DisplayInfo(AdvancementType.valueOf(words[2].toUpperCase()), show, show, flags.contains("hidden")));
        List<String> criteria = new ArrayList<>();
        String last = words[words.length - 1];
        for (int i = 1; i <= (last.startsWith("criteria=") ? Integer.parseInt(last.substring(9)) : 1); i++) criteria.add("criterion" + i);
        String[] id = words[1].split(":");
        var holder = new AdvancementHolder(Identifier.fromNamespaceAndPath(id[0], id[1]), new AdvancementHolder.Advancement(display, criteria));
        for (String criterion : criteria) {
            System.out.println((advancements.award(holder, criterion) ? "Granted " : "Already granted: ") + criterion + " of " + words[1]);
        }
    }
}
