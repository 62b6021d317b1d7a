// Stand-in for Minecraft's BuiltInRegistries: vanilla entries plus what mods register.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    /**
     * BLOCK is left out of BY_KEY and has no Registries key, so it can't be reached by key, unlike
     * Minecraft.
     */
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    /** The registries mods register into, by key. */
    public static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(
            Registries.SOUND_EVENT, SOUND_EVENT, Registries.ITEM, ITEM, Registries.ENTITY_TYPE, ENTITY_TYPE);

    private BuiltInRegistries() {}
}
