// Stand-in for Minecraft's Stats: the stat types and custom stats the mod reads.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("custom", ResourceLocation::getPath);
    public static final StatType<Block> BLOCK_MINED = new StatType<>("mined", b -> path(b.toString()));
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>("killed", t -> path(t.toString()));
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>("crafted", i -> path(i.toString()));

    public static final ResourceLocation DEATHS = custom("deaths");
    public static final ResourceLocation WALK_ONE_CM = custom("walk_one_cm");
    public static final ResourceLocation PLAY_TIME = custom("play_time");
    public static final ResourceLocation SLEEP_IN_BED = custom("sleep_in_bed");
    public static final ResourceLocation JUMP = custom("jump");
    public static final ResourceLocation MOB_KILLS = custom("mob_kills");
    public static final ResourceLocation DAMAGE_TAKEN = custom("damage_taken");
    public static final ResourceLocation TIME_SINCE_REST = custom("time_since_rest");
    public static final ResourceLocation TIME_SINCE_DEATH = custom("time_since_death");
    public static final ResourceLocation OPEN_CHEST = custom("open_chest");
    public static final ResourceLocation BOAT_ONE_CM = custom("boat_one_cm");

    /**
     * This only builds the location; Minecraft's makeCustomStat also registers it and creates its
     * stat.
     */
    private static ResourceLocation custom(String name) { return ResourceLocation.withDefaultNamespace(name); }

    private static String path(String id) { return ResourceLocation.parse(id).getPath(); }

    private Stats() {}
}
