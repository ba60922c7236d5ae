// Stand-in for Brigadier's integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher;

public record IntegerArgumentType(int min, int max) implements CommandDispatcher.ArgumentType {
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public Object parse(String word) {
        // A non-number fails with Java's NumberFormatException message, not Brigadier's own.
        int value = Integer.parseInt(word);
        if (value < min) throw new IllegalArgumentException("Integer must not be less than " + min + ", found " + value);
        if (value > max) throw new IllegalArgumentException("Integer must not be more than " + max + ", found " + value);
        return value;
    }

    public static int getInteger(CommandDispatcher.Context<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }
}
