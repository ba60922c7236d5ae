// Stand-in for Minecraft's per-player advancements; the mixin targets award.
package net.minecraft.server;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(ServerPlayer player) { this.player = player; }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.value().criteria()));
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        // Only the criterion is recorded, whereas Minecraft also grants rewards and announces a
        // finished advancement.
        return getOrStartProgress(advancement).grantProgress(criterion);
    }
}
