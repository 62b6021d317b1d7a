// Stand-in for Minecraft's CubeListBuilder: nothing is drawn, so the boxes are not kept.
package net.minecraft.client.model.geom.builders;

public final class CubeListBuilder {

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    public CubeListBuilder texOffs(int u, int v) { return this; }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { return this; }
}
