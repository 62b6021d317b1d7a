// Stand-in host's client side: registers model layers and renderers, and names the texture each entity shows.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class ClientSide {
    private static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    private ClientSide() {
    }

    /** Fires the layer and renderer registration on the mod bus and makes every renderer, as the client does. */
    public static void load(IEventBus modBus) {
        LAYERS.clear();
        RENDERERS.clear();
        EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        layers.layers().forEach((location, definition) -> LAYERS.put(location, definition.get()));
        EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(LAYERS);
        renderers.renderers().forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
    }

    /** "layers: ns:path#main (WxH), ..." and "renderers: ns:type -> RendererClass, ...". */
    public static List<String> summary() {
        List<String> layers = new ArrayList<>();
        LAYERS.forEach((location, definition) ->
                layers.add(location + " (" + definition.getTextureWidth() + "x" + definition.getTextureHeight() + ")"));
        List<String> renderers = new ArrayList<>();
        RENDERERS.forEach((type, renderer) -> renderers.add(type + " -> " + renderer.getClass().getSimpleName()));
        return List.of("layers: " + join(layers), "renderers: " + join(renderers));
    }

    private static String join(List<String> items) {
        return items.isEmpty() ? "none" : String.join(", ", items);
    }

    /** The texture id the entity's renderer names, marked "missing" when the resources lack it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String texture(Entity entity) {
        EntityRenderer renderer = RENDERERS.get(entity.getType());
        if (renderer == null) return "no renderer";
        ResourceLocation id = renderer.getTextureLocation(entity);
        String file = "assets/" + id.namespace() + "/" + id.path();
        return ClientSide.class.getClassLoader().getResource(file) == null ? id + " missing" : id.toString();
    }
}
