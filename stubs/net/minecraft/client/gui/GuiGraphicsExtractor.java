// Stand-in for Minecraft's GUI draw recorder: it keeps the text drawn.
package net.minecraft.client.gui;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.joml.*;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Text> drawn = new ArrayList<>();

    public record Text(Component text, float x, float y, float scale, int colour) {
        public String toString() {
            return String.format("%s at (%.1f, %.1f) scale %.2f colour %08X", text, x, y, scale, colour);
        }
    }

    public Matrix3x2fStack pose() { return pose; }

    public void text(Minecraft.Font font, Component text, int x, int y, int colour, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        // Text is recorded, not drawn, and the font and shadow flag are ignored. The scale comes
        // from m00 alone.
        drawn.add(new Text(text, at.x, at.y, pose.m00(), colour));
    }
}
