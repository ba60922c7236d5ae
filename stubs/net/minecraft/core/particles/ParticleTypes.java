// Stand-in for Minecraft's particle types. Particles are their ids.
package net.minecraft.core.particles;

public class ParticleTypes { public static final String HAPPY_VILLAGER = "minecraft:happy_villager"; }
