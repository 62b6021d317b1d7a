// Stand-in for Minecraft's Blocks: the blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = block("air", new Block(false));
    public static final Block STONE = block("stone", new Block(true));
    public static final Block DEEPSLATE = block("deepslate", new Block(true));
    public static final Block COBBLESTONE = block("cobblestone", new Block(true));
    public static final Block DIAMOND_ORE = block("diamond_ore", new Block(true));
    public static final Block DEEPSLATE_DIAMOND_ORE = block("deepslate_diamond_ore", new Block(true));
    public static final Block OAK_LOG = block("oak_log", new Block(true));
    public static final Block BIRCH_LOG = block("birch_log", new Block(true));
    public static final Block SPRUCE_LOG = block("spruce_log", new Block(true));
    public static final Block JUNGLE_LOG = block("jungle_log", new Block(true));
    public static final Block ACACIA_LOG = block("acacia_log", new Block(true));
    public static final Block DARK_OAK_LOG = block("dark_oak_log", new Block(true));
    public static final Block TORCH = block("torch", new Block(false));
    public static final Block WALL_TORCH = block("wall_torch", new Block(false));
    public static final Block SOUL_TORCH = block("soul_torch", new Block(false));
    public static final Block SOUL_WALL_TORCH = block("soul_wall_torch", new Block(false));
    public static final Block LANTERN = block("lantern", new Block(false));
    public static final Block SOUL_LANTERN = block("soul_lantern", new Block(false));
    public static final Block OAK_SIGN = block("oak_sign", new StandingSignBlock());
    public static final Block SKELETON_SKULL = block("skeleton_skull", new SkullBlock());

    private static Block block(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }

    private Blocks() {}
}
