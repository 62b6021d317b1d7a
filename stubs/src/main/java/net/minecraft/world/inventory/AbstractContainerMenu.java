// Stand-in for Minecraft's AbstractContainerMenu: slots and a plain pick-up click; no network to sync.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public ItemStack getCarried() { return carried; }

    /** A left click swaps the carried stack with the slot's, as picking up and putting down does. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= slots.size()) return;
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(player, slotId);
            return;
        }
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        // Every other click type and button swaps here, unlike Minecraft.
        slot.set(carried);
        carried = inSlot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean canTakeItemForPickAll(ItemStack carried, Slot slot) { return true; }

    public void sendAllDataToRemote() {
    }

    public void broadcastChanges() {
    }
}
