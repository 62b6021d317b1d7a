// Stand-in for Minecraft's EntityRenderer: names an entity's texture; drawing does nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);

    /**
     * Always 0 here; Minecraft reads the block light at pos.
     */
    protected int getBlockLightLevel(T entity, BlockPos pos) { return 0; }

    protected boolean shouldShowName(T entity) { return false; }
}
