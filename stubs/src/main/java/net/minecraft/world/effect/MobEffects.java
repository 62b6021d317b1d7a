// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect("minecraft:darkness"));

    private MobEffects() {}
}
