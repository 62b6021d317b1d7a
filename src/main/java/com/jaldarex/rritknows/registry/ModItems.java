/*
 * Declares the mod's items on a deferred register tied to the rritknows namespace and, on each
 * creative-tab build event from the mod bus, lists them in one tab. register must attach ITEMS to
 * the mod bus before either holder can be resolved by addToTabs.
 */
package com.jaldarex.rritknows.registry;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item registry. Registered items are also added to vanilla's
 * Tools & Utilities creative tab.
 */
@EventBusSubscriber(modid = "rritknows", bus = EventBusSubscriber.Bus.MOD)
public final class ModItems {

    public static final DeferredRegister.Items ITEMS =
        DeferredRegister.createItems("rritknows");

    /**
     * Single-item stacks, unharmed by fire or lava when dropped, shown in the epic rarity colour.
     */
    public static final DeferredItem<Item> WATCHERS_JOURNAL = ITEMS.registerSimpleItem(
        "watchers_journal",
        new Item.Properties().stacksTo(1).fireResistant().rarity(Rarity.EPIC));

    public static final DeferredItem<Item> RITUAL_SIGIL = ITEMS.registerSimpleItem(
        "ritual_sigil",
        new Item.Properties().stacksTo(4).rarity(Rarity.RARE));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    /** Adds the mod's items to vanilla's Tools & Utilities tab. */
    @SubscribeEvent
    public static void addToTabs(BuildCreativeModeTabContentsEvent event) {
        // Runs once for every tab being built; the other tabs are left untouched.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(WATCHERS_JOURNAL.get());
            event.accept(RITUAL_SIGIL.get());
        }
    }

    private ModItems() {}
}
