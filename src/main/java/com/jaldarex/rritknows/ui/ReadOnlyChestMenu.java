package com.jaldarex.rritknows.ui;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A read-only 9x3 chest screen. Clicking a panel slot acts as a button and
 * never moves items; after each click the full menu state is resent to the
 * client so nothing appears to have moved.
 */
public class ReadOnlyChestMenu extends ChestMenu {

    /** Called with the clicked panel slot. Return false to close the menu. */
    @FunctionalInterface
    public interface SlotAction {
        boolean onClick(ServerPlayer player, int slot);
    }

    private final SlotAction action;
    private final int panelSlots;

    public ReadOnlyChestMenu(int containerId, Inventory playerInventory, Container container, SlotAction action) {
        // Three rows of nine give slots 0..26 for the container, followed by the player inventory
        // slots.
        super(MenuType.GENERIC_9x3, containerId, playerInventory, container, 3);
        this.action = action;
        // Slot ids below this count belong to the panel; higher ids are the player's own
        // inventory.
        this.panelSlots = container.getContainerSize();
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Client-side clicks are ignored, so buttons fire only on the server and the client waits
        // for the resend.
        if (!(player instanceof ServerPlayer sp)) return;
        // Vanilla click handling is skipped entirely, so no item ever moves.
        if (slotId >= 0 && slotId < panelSlots) {
            // With no action set, every panel click counts as keep open.
            boolean keepOpen = action == null || action.onClick(sp, slotId);
            if (!keepOpen) {
                // After closing, the method returns at once, because there is no open menu left to
                // resync.
                sp.closeContainer();
                return;
            }
        }
        // Resend everything so the client drops any predicted item movement.
        sendAllDataToRemote();
        // Clicks outside the panel, including in the player's inventory, also do nothing but
        // resync.
        sp.containerMenu.broadcastChanges();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack carried, Slot slot) {
        // Block double-click collect.
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always valid, since the panel has no block in the world whose distance or presence could
        // be checked.
        return true;
    }
}
