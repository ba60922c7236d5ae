// Stand-in for Minecraft's advancement and its holder.
package net.minecraft.advancements;

import java.util.*;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, Advancement value) {
    public record Advancement(Optional<DisplayInfo> display, List<String> criteria) { }
}
