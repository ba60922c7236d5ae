// Stand-in for Fabric API's HUD element registry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.*;

import net.minecraft.resources.Identifier;

public class HudElementRegistry {
    public static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void addLast(Identifier id, HudElement element) { ELEMENTS.put(id, element); }
}
