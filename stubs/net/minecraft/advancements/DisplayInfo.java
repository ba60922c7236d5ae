// Stand-in for Minecraft's advancement display info.
package net.minecraft.advancements;

public record DisplayInfo(AdvancementType getType, boolean shouldShowToast, boolean shouldAnnounceChat, boolean isHidden) { }
