// Stand-in for Minecraft's suggestion helper.
package net.minecraft.commands;

import java.util.List;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
    static List<String> suggest(Stream<String> values, String typed) {
        // Matches prefixes only, unlike Minecraft.
        return values.filter(v -> v.startsWith(typed.toLowerCase())).toList();
    }
}
