// Stand-in for Fabric Loader's API. The game folder is -Dfabric.gameDir, "run" by default.
package net.fabricmc.loader.api;

import com.google.gson.*;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.*;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final JsonElement mod = JsonParser.parseReader(new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json")));

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return Path.of(System.getProperty("fabric.gameDir", "run"), "config"); }

    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Only plain class-name strings are read; Fabric Loader also takes object entries
            // naming a language adapter.
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        }
        return entrypoints;
    }
}
