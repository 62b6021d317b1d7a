/*
 * Renderer for the watcher. It bakes the watcher layer into a WatcherModel with no shadow (radius
 * 0). It picks one of five textures from the entity's hostile flag and phase, fixes block light at
 * 12 and hides the name tag.
 */
package com.jaldarex.rritknows.client;

import com.jaldarex.rritknows.ItKnows;
import com.jaldarex.rritknows.entity.WatcherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class WatcherRenderer extends MobRenderer<WatcherEntity, WatcherModel> {

    /**
     * The array index is the skin number: indexes 0–3 match phases, and index 4 is the hostile
     * look, so the order must be kept.
     */
    private static final ResourceLocation[] SKINS = {
            ItKnows.rl("textures/entity/watcher_0.png"),
            ItKnows.rl("textures/entity/watcher_1.png"),
            ItKnows.rl("textures/entity/watcher_2.png"),
            ItKnows.rl("textures/entity/watcher_3.png"),
            ItKnows.rl("textures/entity/watcher_4.png")
    };

    public WatcherRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new WatcherModel(ctx.bakeLayer(ClientSetup.WATCHER_LAYER)), 0.0F);
    }

    /** Skins 0-3 follow the phase; skin 4 is used once it turns hostile. */
    @Override
    public ResourceLocation getTextureLocation(WatcherEntity entity) {
        // Hostile wins over phase; otherwise the phase is clamped into 0–3, so a phase of −1 gives
        // skin 0 and a phase of 5 gives skin 3, which keeps the index inside the array.
        int p = entity.isHostile() ? 4 : Math.max(0, Math.min(3, entity.getPhase()));
        return SKINS[p];
    }

    /** Fixed block light, so it stays visible in the dark. */
    @Override
    protected int getBlockLightLevel(WatcherEntity entity, BlockPos pos) {
        // Block light is 12 of 15 wherever the watcher stands, two levels above the crawler's 10.
        return 12;
    }

    /** Never shows a name tag. */
    @Override
    protected boolean shouldShowName(WatcherEntity entity) {
        return false;
    }
}
