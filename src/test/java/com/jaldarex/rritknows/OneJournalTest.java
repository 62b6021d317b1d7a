/*
 * Checks that the mod keeps each player at exactly one watcher's journal. On join it trims extra
 * copies, removes loose journals near the player and gives a new one when none is held. Tossing
 * the journal is cancelled and death does not drop it, while other items behave as usual. The
 * helpers count journals over every inventory slot and look for live item entities in the
 * overworld. rejoin logs the same player out and in, so the join handling runs again without a
 * server restart.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import org.junit.jupiter.api.Test;

class OneJournalTest extends ModTest {

    private Item journal() {
        return ModItems.WATCHERS_JOURNAL.get();
    }

    private int journals() {
        int n = 0;
        Inventory inv = player.getInventory();
        // Sums stack counts, so a stack of three counts as three journals rather than one slot.
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(journal())) n += inv.getItem(i).getCount();
        return n;
    }

    private boolean lying(Item item) {
        // Removed entities are skipped, so a journal the mod discarded no longer counts as lying
        // in the world.
        return level().getEntities().stream().anyMatch(e -> e instanceof ItemEntity it && !it.isRemoved() && it.getItem().is(item));
    }

    private ItemEntity loose(Item item, double dx) {
        ItemEntity e = new ItemEntity(level(), player.getX() + dx, player.getY(), player.getZ(), new ItemStack(item));
        level().addFreshEntity(e);
        return e;
    }

    private void rejoin() {
        server.logout(player);
        server.login(player);
    }

    @Test
    void firstJoinGivesExactlyOneJournal() {
        startAndJoin();
        assertEquals(1, journals());
        assertEquals(1, count("Something left you a journal."));
    }

    @Test
    void joinTrimsDuplicatesRemovesLooseOnesNearbyAndReplacesAMissingOne() {
        startAndJoin();
        Inventory inv = player.getInventory();
        inv.setItem(0, new ItemStack(journal(), 3));
        inv.setItem(9, new ItemStack(journal()));
        inv.setItem(40, new ItemStack(journal()));
        // Only the journal 10 blocks away should be cleared; the one 40 blocks away and the torch
        // 5 blocks away stay, so the cleanup is bounded by distance and limited to journals.
        ItemEntity near = loose(journal(), 10), far = loose(journal(), 40), torch = loose(Items.TORCH, 5);
        rejoin();
        // The stack of three in slot 0 is cut to one and the copies in slots 9 and 40 are gone. No
        // greeting is added because a journal was already held.
        assertEquals(1, inv.getItem(0).getCount());
        assertEquals(1, journals());
        assertTrue(near.isRemoved());
        assertFalse(far.isRemoved());
        assertFalse(torch.isRemoved());
        assertEquals(1, count("Something left you a journal."));

        inv.setItem(0, ItemStack.EMPTY);
        rejoin();
        assertEquals(1, journals());
        // The message count stays at one, so the replacement for the emptied slot does not print
        // the greeting again.
        assertEquals(1, count("Something left you a journal."));

        // With a full inventory the new journal drops at the feet and stays there.
        far.discard();
        // Slots 0 to 35 are filled with torches, leaving no room. far was discarded first, so any
        // journal found lying afterwards is the newly dropped one.
        for (int i = 0; i < 36; i++) inv.setItem(i, new ItemStack(Items.TORCH));
        rejoin();
        assertEquals(0, journals());
        assertTrue(lying(journal()));
    }

    @Test
    void theJournalIsNeverDroppedOnDeathNorTossed() {
        startAndJoin();
        Inventory inv = player.getInventory();
        inv.setItem(5, new ItemStack(Items.TORCH, 2));
        for (int slot : new int[]{0, 5}) {
            ItemStack stack = inv.getItem(slot);
            inv.setItem(slot, ItemStack.EMPTY);
            ItemEntity thrown = new ItemEntity(level(), player.getX(), player.getEyeY() - 0.3, player.getZ(), stack);
            // Posting the toss event by hand mimics a throw. Only slot 0, the journal, must be
            // cancelled, and the uncancelled torch stack is added to the world as a real toss
            // would add it.
            boolean cancelled = NeoForge.EVENT_BUS.post(new ItemTossEvent(thrown, player)).isCanceled();
            assertEquals(slot == 0, cancelled, "slot " + slot);
            if (!cancelled) level().addFreshEntity(thrown);
        }
        // Only the cancelled toss sends the warning, and the journal taken out of slot 0 is back
        // in the inventory.
        assertEquals(1, count("keep it."));
        assertEquals(1, journals());
        assertFalse(lying(journal()));
        assertTrue(lying(Items.TORCH));

        inv.setItem(5, new ItemStack(Items.PAPER, 3));
        // Float.MAX_VALUE damage kills in one hit. The paper drops as usual while the journal does
        // not, and respawning leaves one journal in the inventory.
        player.hurt(new DamageSource(null), Float.MAX_VALUE);
        assertTrue(player.isDead());
        assertTrue(lying(Items.PAPER));
        assertFalse(lying(journal()));
        server.respawn(player);
        assertEquals(1, journals());
    }
}
