// Stand-in for Minecraft's Mob: removed once dead, and can strike a target.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.FOLLOW_RANGE);
    }

    /** Hurts the target with this mob's attack damage, this mob as the source. */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (dead) discard();
    }

    /**
     * Has no effect in this stub.
     */
    public void setNoGravity(boolean noGravity) {
    }
}
