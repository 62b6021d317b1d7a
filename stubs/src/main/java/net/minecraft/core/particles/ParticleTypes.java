// Stand-in for Minecraft's ParticleTypes: the particles the mod sends.
package net.minecraft.core.particles;

/**
 * Only five particle types, each just an id string.
 */
public final class ParticleTypes {
    public static final SimpleParticleType SMOKE = new SimpleParticleType("minecraft:smoke");
    public static final SimpleParticleType ASH = new SimpleParticleType("minecraft:ash");
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType("minecraft:soul_fire_flame");
    public static final SimpleParticleType SCULK_SOUL = new SimpleParticleType("minecraft:sculk_soul");
    public static final SimpleParticleType END_ROD = new SimpleParticleType("minecraft:end_rod");

    private ParticleTypes() {}
}
