// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int index;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
    }

    public ItemStack getItem() { return container.getItem(index); }

    /**
     * Unlike Minecraft, this does not call setChanged afterwards.
     */
    public void set(ItemStack stack) { container.setItem(index, stack); }
}
