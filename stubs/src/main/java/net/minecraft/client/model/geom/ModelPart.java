// Stand-in for Minecraft's ModelPart: a baked node with its pose and named children; render draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = Map.copyOf(children);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("no model part named " + name);
        return child;
    }

    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, int colour) {
    }
}
