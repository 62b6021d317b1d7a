// Stand-in for Minecraft's LivingEntity: health from its type's attributes, hurt, death and effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance a = attributes.get(attribute);
        if (a == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value().id());
        return a.getValue();
    }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(getMaxHealth(), health)); }

    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && health > 0; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No armour, invulnerability ticks or damage events apply here; Minecraft's hurt handles
        // those before lowering health.
        if (isDeadOrDying() || amount <= 0) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Death: the event, then the drops and their event; a cancelled death leaves the entity standing. */
    public void die(DamageSource source) {
        if (dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            // Minecraft's die just returns on a cancelled death; this stub also lifts health to 1
            // so the entity stays alive.
            if (health <= 0) health = 1;
            return;
        }
        dead = true;
        Collection<ItemEntity> drops = new ArrayList<>(dropAll());
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, false)).isCanceled()) {
            drops.forEach(level()::addFreshEntity);
        }
    }

    /** What this entity drops when it dies, as item entities not yet in the world. */
    protected List<ItemEntity> dropAll() { return List.of(); }

    public boolean addEffect(MobEffectInstance effect) {
        // This replaces any same effect outright; Minecraft merges with the existing one, keeping
        // the stronger or longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Override
    public void tick() {
        effects.values().removeIf(e -> !e.tick());
    }
}
