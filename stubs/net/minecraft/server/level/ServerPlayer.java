// Stand-in for Minecraft's server player. It prints what the player is sent.
package net.minecraft.server.level;

import java.util.ArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {
    public int permissionLevel = 4;
    // A fixed seed, so that runs repeat.
    private final RandomSource random = new RandomSource(0);
    private final Inventory inventory = new Inventory();

    public static class Inventory extends ArrayList<ItemStack> {
        /**
         * Each stack takes a new slot, up to 36, whereas Minecraft's inventory first merges into
         * matching stacks.
         */
        public boolean add(ItemStack stack) { return size() < 36 && super.add(stack); }
    }

    public RandomSource getRandom() { return random; }
    public Inventory getInventory() { return inventory; }
    public void drop(ItemStack stack, boolean throwRandomly) { System.out.println("[Drop] " + stack); }
    public void sendSystemMessage(Component message) { sendSystemMessage(message, false); }
    public void sendSystemMessage(Component message, boolean overlay) { System.out.println((overlay ? "[Action bar] " : "[Chat] ") + message); }
    public void playSound(String sound, float volume, float pitch) { System.out.println("[Sound] " + sound + " volume " + volume + " pitch " + pitch); }

    public ServerPlayer getPlayerOrException() { return this; }
}
