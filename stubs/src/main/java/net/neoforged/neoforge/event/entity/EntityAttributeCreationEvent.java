// Stand-in for NeoForge's EntityAttributeCreationEvent.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> map = new LinkedHashMap<>();

    /**
     * A repeated type overwrites the earlier entry here, while NeoForge throws on a duplicate
     * entry.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { map.put(type, supplier); }

    public Map<EntityType<?>, AttributeSupplier> getTypes() { return map; }
}
