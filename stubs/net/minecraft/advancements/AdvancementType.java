// Stand-in for Minecraft's advancement type.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK, GOAL, CHALLENGE
}
