// Stand-in for Minecraft's chat component.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<ChatFormatting> style = new ArrayList<>();
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    /**
     * Here formats pile up in order, whereas in Minecraft a later colour replaces an earlier one
     * in the style.
     */
    public Component withStyle(ChatFormatting... formats) { style.addAll(List.of(formats)); return this; }
    public Component append(String text) { return append(literal(text)); }
    public Component append(Component sibling) { siblings.add(sibling); return this; }

    public Component copy() {
        Component copy = literal(text).withStyle(style.toArray(ChatFormatting[]::new));
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() { return text + siblings.stream().map(Component::getString).collect(Collectors.joining()); }

    // Each styled part is led by its formats, e.g. "[GOLD, BOLD]CHEST UNLOCKED!".
    public String toString() { return (style.isEmpty() ? "" : style) + text + siblings.stream().map(Component::toString).collect(Collectors.joining()); }
}
