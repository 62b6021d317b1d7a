// Stand-in for Minecraft's ChestMenu: the container's rows, then the player's 36 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;

    public ChestMenu(MenuType<?> type, int containerId, Inventory playerInventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        for (int i = 0; i < rows * 9; i++) addSlot(new Slot(container, i, 0, 0));
        for (int i = 0; i < 36; i++) addSlot(new Slot(playerInventory, i, 0, 0));
    }

    public Container getContainer() { return container; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        // Moves only container slots into the player; Minecraft also moves player slots into the
        // container.
        if (index < container.getContainerSize() && player.getInventory().add(stack)) slot.set(ItemStack.EMPTY);
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) { return true; }
}
