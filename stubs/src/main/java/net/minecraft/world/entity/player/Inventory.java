// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        clearContent();
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public ItemStack getSelected() { return items[selected]; }

    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }

    /** Merges into matching stacks, then fills empty main slots; what fits leaves the given stack. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items[i];
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack) && s.getCount() < s.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                ItemStack placed = stack.copy();
                placed.setCount(moved);
                items[i] = placed;
                stack.shrink(moved);
            }
        }
        // This is true only when the whole stack fit; Minecraft's add also returns true when only
        // part of it moved.
        return stack.isEmpty();
    }
}
