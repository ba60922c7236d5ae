/*
 * Shows a short, tier-styled "Awarded!" banner near the top of the screen, plus a burst of
 * particles around the player. triggerAnimation sets the shared static tier and countdown and
 * spawns the particles once. tick, driven by the client tick event, lowers the countdown.
 * extractRenderState reads both values on every frame to draw the fading, scaling banner. A new
 * trigger replaces the tier and restarts the countdown.
 */
package com.bravevan.drop.client;

import com.bravevan.drop.tier.ChestTier;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;

/**
 * HUD Overlay for rendering the reward popup with particle effects.
 * Shown when a player receives a chest drop.
 */
public class RewardPopupOverlay implements HudElement {
    private static ChestTier activeTier = null;
    /**
     * Counts down from MAX_TICKS to 0; at 0 nothing is drawn.
     */
    private static int ticksRemaining = 0;
    private static final int MAX_TICKS = 80; // 4 seconds @ 20 TPS

    /**
     * Triggers the reward animation with appropriate particles based on tier.
     */
    public static void triggerAnimation(ChestTier tier) {
        activeTier = tier;
        ticksRemaining = MAX_TICKS;

        // Spawn particles based on tier
        spawnParticles(tier);
    }

    private static void spawnParticles(ChestTier tier) {
        var client = Minecraft.getInstance();
        // Without a loaded level and player no particles spawn, but the caller has already set the
        // banner timer.
        if (client.level == null || client.player == null) return;

        int baseParticles = 30;
        int count = baseParticles;
        
        // Scale particle count by tier
        switch (tier) {
            case NETHERITE, SECRET -> count = 100;
            case DIAMOND -> count = 75;
            case EMERALD, GOLD -> count = 50;
            default -> count = baseParticles;
        }

        for (int i = 0; i < count; i++) {
            double vx = client.level.getRandom().nextGaussian() * 0.02;
            double vy = client.level.getRandom().nextGaussian() * 0.02;
            double vz = client.level.getRandom().nextGaussian() * 0.02;
            
            client.level.addParticle(
                ParticleTypes.HAPPY_VILLAGER, 
                client.player.getRandomX(1.0), 
                client.player.getRandomY() + 1.0, 
                client.player.getRandomZ(1.0), 
                vx, vy, vz
            );
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor drawContext, DeltaTracker tickCounter) {
        if (ticksRemaining <= 0 || activeTier == null) return;

        Minecraft client = Minecraft.getInstance();
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Progress: 0.0 = just started, 1.0 = finished
        float progress = 1.0f - (ticksRemaining / (float) MAX_TICKS);
        float alpha = 1.0f;
        
        // Fade in quickly, fade out slowly
        if (progress < 0.1f) {
            // The first 10 percent ramps alpha up from 0, so with 80 ticks left nothing is drawn
            // yet; 76 ticks left gives an alpha of 0.5.
            alpha = progress / 0.1f;
        } else if (progress > 0.8f) {
            // The last 20 percent fades linearly to 0; a progress of 0.9 gives an alpha of 0.5.
            alpha = (1.0f - progress) / 0.2f;
        }

        if (alpha <= 0.01f) return;

        float shakeX = 0;
        float shakeY = 0;
        if ((activeTier == ChestTier.NETHERITE || activeTier == ChestTier.SECRET) && progress < 0.3f) {
            // Intensity starts at 3, so the offsets begin within plus or minus 1.5 and shrink to 0
            // by a progress of 0.3.
            float intensity = (0.3f - progress) * 10f;
            shakeX = (client.level.getRandom().nextFloat() - 0.5f) * intensity;
            shakeY = (client.level.getRandom().nextFloat() - 0.5f) * intensity;
        }

        // Use guiGraphics pose stack to scale via Matrix3x2fStack
        Matrix3x2fStack matrices = drawContext.pose();
        // Pushing and popping the matrix keeps the translate and scale from leaking into later HUD
        // drawing.
        matrices.pushMatrix();
        
        float scale = 1.0f;
        // Scale grows from 0.5 to 1.0 over the first 10 percent and from 1.0 to 1.2 over the last
        // 10 percent.
        if (progress < 0.1f) {
            scale = 0.5f + (progress / 0.1f) * 0.5f;
        } else if (progress > 0.9f) {
            scale = 1.0f + ((progress - 0.9f) / 0.1f) * 0.2f;
        }
        
        // The origin moves to the horizontal centre, a quarter of the way down the screen; drawing
        // the text at minus half its width then centres it on that point.
        matrices.translate(screenWidth / 2.0f + shakeX, screenHeight / 4.0f + shakeY);
        matrices.scale(scale * 2.0f, scale * 2.0f); // Make it large and readable
        
        Component text = Component.literal(activeTier.getDisplayName() + " Awarded!")
                .withStyle(activeTier.getFormatting());
        
        int textWidth = client.font.width(text);
        // Alpha goes into the top byte; for example, 0.5 gives 127, which makes the colour
        // 0x7FFFFFFF.
        int colorWithAlpha = ((int)(alpha * 255.0f) << 24) | 0xFFFFFF;

        drawContext.text(client.font, text, -textWidth / 2, 0, colorWithAlpha, true);
        matrices.popMatrix();
    }

    public static void tick() {
        if (ticksRemaining > 0) {
            ticksRemaining--;
        }
    }
}
