// Stand-in for NeoForge's EntityRenderersEvent: the client's layer and renderer registration events.
package net.neoforged.neoforge.client.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

/**
 * Does not implement IModBusEvent, unlike NeoForge's class.
 */
public abstract class EntityRenderersEvent extends Event {

    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
            layers.put(layer, definition);
        }

        /** Host side: what was registered, in order. */
        public Map<ModelLayerLocation, Supplier<LayerDefinition>> layers() {
            return Collections.unmodifiableMap(layers);
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        /** Host side: what was registered, in order. */
        public Map<EntityType<?>, EntityRendererProvider<?>> renderers() {
            return Collections.unmodifiableMap(renderers);
        }
    }
}
