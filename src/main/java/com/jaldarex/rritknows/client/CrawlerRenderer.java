/*
 * Renderer for the crawler. It bakes the crawler layer into a CrawlerModel, casts a 0.25-block
 * shadow and always uses one texture. It also fixes block light at 10 and hides the name tag.
 */
package com.jaldarex.rritknows.client;

import com.jaldarex.rritknows.ItKnows;
import com.jaldarex.rritknows.entity.CrawlerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class CrawlerRenderer extends MobRenderer<CrawlerEntity, CrawlerModel> {

    private static final ResourceLocation SKIN = ItKnows.rl("textures/entity/crawler.png");

    public CrawlerRenderer(EntityRendererProvider.Context ctx) {
        // The third argument is the shadow radius, in blocks.
        super(ctx, new CrawlerModel(ctx.bakeLayer(ClientSetup.CRAWLER_LAYER)), 0.25F);
    }

    @Override
    public ResourceLocation getTextureLocation(CrawlerEntity entity) {
        return SKIN;
    }

    /** Fixed block light, so it stays visible in the dark. */
    @Override
    protected int getBlockLightLevel(CrawlerEntity entity, BlockPos pos) {
        // Block light is 10 of 15 wherever the crawler stands; sky light still comes from the
        // world.
        return 10;
    }

    /** Never shows a name tag. */
    @Override
    protected boolean shouldShowName(CrawlerEntity entity) {
        return false;
    }
}
