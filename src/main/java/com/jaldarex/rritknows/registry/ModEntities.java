package com.jaldarex.rritknows.registry;

import com.jaldarex.rritknows.entity.CrawlerEntity;
import com.jaldarex.rritknows.entity.WatcherEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity type registry: the watcher (the floating eye) and the crawler. Their attributes are
 * registered on the mod bus.
 */
@EventBusSubscriber(modid = "rritknows", bus = EventBusSubscriber.Bus.MOD)
public final class ModEntities {

    /**
     * The namespace must match the modid in the annotation above.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.ENTITY_TYPE, "rritknows");

    /** An orb a little under one block across. */
    public static final DeferredHolder<EntityType<?>, EntityType<WatcherEntity>> WATCHER = ENTITIES.register(
        "watcher",
        () -> EntityType.Builder.of(WatcherEntity::new, MobCategory.MONSTER).sized(0.8F, 0.8F).build("watcher"));

    /**
     * The crawler is a 0.4-block cube, half the watcher's size.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrawlerEntity>> CRAWLER = ENTITIES.register(
        "crawler",
        () -> EntityType.Builder.of(CrawlerEntity::new, MobCategory.MONSTER).sized(0.4F, 0.4F).build("crawler"));

    /** Must be called with the mod event bus during construction, like the other registers. */
    public static void register(IEventBus bus) {
        // Entries are added only once this register is attached to the mod bus, before the
        // registry events fire.
        ENTITIES.register(bus);
    }

    /** Living entities cannot be created without their attributes. */
    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // get() is only valid once the types are registered, and this event comes after
        // registration.
        event.put(WATCHER.get(), WatcherEntity.createAttributes().build());
        event.put(CRAWLER.get(), CrawlerEntity.createAttributes().build());
    }

    /**
     * This class is never instantiated.
     */
    private ModEntities() {}
}
