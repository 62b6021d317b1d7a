// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tab;
    private final List<Item> added = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tab) { this.tab = tab; }

    public ResourceKey<CreativeModeTab> getTabKey() { return tab; }

    /**
     * Only appends to a list here, while NeoForge inserts the item into the tab's entries.
     */
    public void accept(Item item) { added.add(item); }

    public List<Item> added() { return added; }
}
