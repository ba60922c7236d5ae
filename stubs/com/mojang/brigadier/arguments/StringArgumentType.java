// Stand-in for Brigadier's string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public class StringArgumentType implements CommandDispatcher.ArgumentType {
    public static StringArgumentType word() { return new StringArgumentType(); }
    /**
     * Any word passes; Brigadier's word() limits characters.
     */
    public Object parse(String word) { return word; }

    public static String getString(CommandDispatcher.Context<?> context, String name) {
        return (String) context.arguments().get(name);
    }
}
