// Stand-in for Minecraft's command helpers. The player is the command source.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public static CommandDispatcher.Node<ServerPlayer> literal(String name) {
        return new CommandDispatcher.Node<>(name, null);
    }

    public static CommandDispatcher.Node<ServerPlayer> argument(String name, CommandDispatcher.ArgumentType type) {
        return new CommandDispatcher.Node<>(name, type);
    }

    public static Predicate<ServerPlayer> hasPermission(int level) { return player -> player.permissionLevel >= level; }
}
