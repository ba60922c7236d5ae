// Stand-in for Minecraft's chat formatting codes.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GRAY, YELLOW, GREEN, AQUA, DARK_GRAY, LIGHT_PURPLE, DARK_RED, BOLD
}
