/*
 * Client-only handlers on the mod event bus that connect the watcher and crawler entity types to
 * their visuals. One handler binds each layer location to a model's mesh factory, and the other
 * binds each entity type to a renderer constructor. Those renderers bake the same layer locations
 * declared here, so a location and its definition must stay paired.
 */
package com.jaldarex.rritknows.client;

import com.jaldarex.rritknows.ItKnows;
import com.jaldarex.rritknows.registry.ModEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Registers the model layers and renderers for the watcher and the crawler.
 * Client only, on the mod event bus.
 */
@EventBusSubscriber(modid = ItKnows.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    public static final ModelLayerLocation WATCHER_LAYER =
            new ModelLayerLocation(ItKnows.rl("watcher"), "main");

    public static final ModelLayerLocation CRAWLER_LAYER =
            new ModelLayerLocation(ItKnows.rl("crawler"), "main");

    private ClientSetup() {
    }

    /**
     * Each layer location needs a definition here, because the renderers bake these same locations
     * when they are constructed.
     */
    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(WATCHER_LAYER, WatcherModel::createBodyLayer);
        event.registerLayerDefinition(CRAWLER_LAYER, CrawlerModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity type holders are resolved here, so the entity registry must already have been
        // attached to the mod bus by the entry point.
        event.registerEntityRenderer(ModEntities.WATCHER.get(), WatcherRenderer::new);
        event.registerEntityRenderer(ModEntities.CRAWLER.get(), CrawlerRenderer::new);
    }
}
