// Stand-in for Minecraft's Items: the vanilla items the mod and its recipe name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = item("air", 64);
    public static final Item ENDER_EYE = item("ender_eye", 64);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item GOLD_INGOT = item("gold_ingot", 64);
    public static final Item OBSIDIAN = item("obsidian", 64);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item CLOCK = item("clock", 64);
    public static final Item SKELETON_SKULL = item("skeleton_skull", 64);
    public static final Item PAPER = item("paper", 64);
    public static final Item WRITABLE_BOOK = item("writable_book", 1);
    public static final Item WRITTEN_BOOK = item("written_book", 16);
    public static final Item COMMAND_BLOCK = item("command_block", 64);
    public static final Item NETHER_STAR = item("nether_star", 64);
    public static final Item BARRIER = item("barrier", 64);
    public static final Item TORCH = item("torch", 64);
    public static final Item STONE = item("stone", 64);

    /**
     * Only the stack size is set; Minecraft's items also carry rarity and other properties.
     */
    private static Item item(String name, int max) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name),
                new Item(new Item.Properties().stacksTo(max)));
    }

    private Items() {}
}
