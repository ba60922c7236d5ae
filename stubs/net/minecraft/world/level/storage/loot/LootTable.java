// Stand-in for Minecraft's loot table; the codec checks pools and item entries.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.mojang.serialization.*;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryOps;

public class LootTable {
    // DataFixerUpper's codec, for JSON only.
    public interface Codec<A> { DataResult<A> parse(JsonOps ops, JsonElement input); }

    public static final Codec<Holder<LootTable>> CODEC = (ops, input) -> {
        // Only registry-aware ops can resolve item ids.
        Set<String> items = ops instanceof RegistryOps registryOps ? registryOps.items() : Set.of();
        try {
            for (JsonElement pool : get(input, "pools").getAsJsonArray()) {
                get(pool, "rolls");
                for (JsonElement entry : get(pool, "entries").getAsJsonArray()) {
                    if (!get(entry, "type").getAsString().equals("minecraft:item")) continue;
                    String name = get(entry, "name").getAsString();
                    if (!items.contains(name)) return DataResult.error("Unknown registry key in minecraft:item: " + name);
                }
            }
        } catch (IllegalStateException e) { return DataResult.error(e.getMessage()); }
        return DataResult.success(new Holder<>(new LootTable()));
    };

    // Gson throws IllegalStateException for a value of the wrong kind, too.
    private static JsonElement get(JsonElement json, String key) {
        JsonElement value = json.getAsJsonObject().get(key);
        if (value == null) throw new IllegalStateException("No key " + key + " in " + json);
        return value;
    }
}
