// Stand-in for Minecraft's sound events. Sounds are their ids.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String TOTEM_USE = "minecraft:item.totem.use";
    public static final String PLAYER_LEVELUP = "minecraft:entity.player.levelup";
}
