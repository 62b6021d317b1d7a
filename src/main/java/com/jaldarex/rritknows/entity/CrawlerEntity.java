/*
 * A small hostile mob that keeps all of the inherited monster behaviour; its only code of its own
 * is the attribute set that the entity registry attaches to its type.
 */
package com.jaldarex.rritknows.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A small, plain monster on four legs. */
public class CrawlerEntity extends Monster {

    public CrawlerEntity(EntityType<? extends CrawlerEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the standard monster attributes and sets three of them: 8 health, 0.3 movement
     * speed and 2 attack damage.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 8.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
            .add(Attributes.ATTACK_DAMAGE, 2.0);
    }
}
