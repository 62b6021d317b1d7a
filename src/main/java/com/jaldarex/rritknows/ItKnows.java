/*
 * Loader entry point for the mod ID "rritknows". The constructor receives the mod event bus and
 * container, passes the bus to the sound, item and entity registries, then registers the common
 * config. rl builds resource IDs in this namespace, and the client classes use it for model layers
 * and textures.
 */
package com.jaldarex.rritknows;

import com.jaldarex.rritknows.registry.ModEntities;
import com.jaldarex.rritknows.registry.ModItems;
import com.jaldarex.rritknows.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Mod entry point: registers sounds, items, entities and the common config.
 */
@Mod(ItKnows.MODID)
public class ItKnows {

    public static final String MODID = "rritknows";

    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    public ItKnows(IEventBus modBus, ModContainer container) {
        ModSounds.register(modBus);
        ModItems.register(modBus);
        ModEntities.register(modBus);

        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
