// Stand-in for Minecraft's ModelLayerLocation: a model id plus a layer name, shown as "ns:path#layer".
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {

    @Override
    public String toString() { return model + "#" + layer; }
}
