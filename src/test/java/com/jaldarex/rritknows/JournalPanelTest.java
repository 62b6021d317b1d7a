/*
 * Checks the journal panel, a container menu opened by right-clicking the journal or by the
 * journal command. It checks the slot labels, which follow the phase. It checks that clicks on
 * decorative, empty or inventory slots move nothing. It also checks what the button slots 18, 20
 * and 26 do.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.registry.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class JournalPanelTest extends ModTest {

    private static final String SCREEN = "screen: ★ The Watcher's Journal ★";

    /**
     * A plain left click in PICKUP mode, which in a normal menu would pick the item up onto the
     * cursor.
     */
    private void click(int slot) {
        player.containerMenu.clicked(slot, 0, ClickType.PICKUP, player);
    }

    @Test
    void rightClickingTheJournalOrTheCommandOpensThePanel() {
        startAndJoin();
        player.getInventory().selected = 0;
        assertTrue(player.getInventory().getSelected().is(ModItems.WATCHERS_JOURNAL.get()));
        // The right-click event comes back cancelled, so the item's own use does not go ahead, and
        // exactly one panel opens.
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled());
        assertEquals(1, count(SCREEN));
        // Labels sit on even slots of the 27-slot panel, and slot 0 names the current phase.
        for (String s : new String[]{"slot 0: STATUS | Phase: QUIET", "slot 2: THE ARC", "slot 6: THE HUNT",
                "slot 8: THE RITUAL", "slot 10: it knows", "slot 16: HOW TO SURVIVE",
                "slot 18: ★ The Watcher's Journal ★", "slot 20: COMMANDS", "slot 22: RR FAMILY", "slot 26: CLOSE"}) {
            assertEquals(1, count(s), s);
        }
        player.closeContainer();
        cmd("/rrwatcher phase 2");
        cmd("/rrwatcher journal");
        assertEquals(2, count(SCREEN));
        // After the phase change, the status label shows the phase-2 name.
        assertTrue(saw("slot 0: STATUS | Phase: IT SPEAKS"));
        assertNotNull(player.containerMenu);
    }

    @Test
    void panelSlotsAreButtonsAndNothingEverMovesOut() {
        startAndJoin();
        cmd("/rrwatcher journal");
        AbstractContainerMenu menu = player.containerMenu;
        // decorative, empty, and the player's own slots (27 shows inventory slot 0, the journal)
        for (int slot : new int[]{0, 5, 4, 27, 30}) {
            ItemStack before = menu.slots.get(slot).getItem();
            click(slot);
            assertSame(menu, player.containerMenu, "slot " + slot);
            assertTrue(menu.getCarried().isEmpty(), "slot " + slot);
            // The same stack object is still in the slot, so nothing was swapped or copied in.
            assertSame(before, menu.slots.get(slot).getItem(), "slot " + slot);
        }
        assertTrue(player.getInventory().getItem(0).is(ModItems.WATCHERS_JOURNAL.get()));
        // None of these clicks closed the screen.
        assertFalse(saw("screen closed"));

        // Slot 20 closes the panel and prints the commands help in chat.
        click(20);
        assertNull(player.containerMenu);
        assertTrue(saw("═══ COMMANDS ═══"));
        assertTrue(saw("chat: /rrwatcher status"));
        assertTrue(saw("alias: /itknows works too"));

        cmd("/rrwatcher journal");
        menu = player.containerMenu;
        // Slot 18 closes the panel and puts an 8-page written copy of the journal in the first
        // free slot, 1. The panel's own book stays in place, and the cursor stays empty.
        click(18);
        assertNull(player.containerMenu);
        assertTrue(menu.getCarried().isEmpty());
        assertTrue(menu.slots.get(18).getItem().is(Items.WRITTEN_BOOK));
        ItemStack copy = player.getInventory().getItem(1);
        assertTrue(copy.is(Items.WRITTEN_BOOK));
        assertEquals(8, copy.get(DataComponents.WRITTEN_BOOK_CONTENT).pages().size());
        assertTrue(saw("The journal copied itself into your bag."));

        // with no room in the bag the copy lands at the player's feet
        for (int i = 0; i < 36; i++) if (player.getInventory().getItem(i).isEmpty()) player.getInventory().setItem(i, new ItemStack(Items.STONE, 64));
        cmd("/rrwatcher journal");
        click(18);
        assertEquals(1, level().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2),
                e -> e.getItem().is(Items.WRITTEN_BOOK)).size());

        cmd("/rrwatcher journal");
        long chat = count("chat:");
        // CLOSE shuts the panel without chat. The four "screen closed" lines are this one and the
        // three earlier closings by slots 20 and 18.
        click(26);
        assertNull(player.containerMenu);
        assertEquals(4, count("screen closed"));
        assertEquals(chat, count("chat:"));
    }
}
