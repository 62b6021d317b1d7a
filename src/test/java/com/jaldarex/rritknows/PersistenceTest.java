/*
 * Checks that the per-player watch record is written to the world's data folder and read back. A
 * restart keeps the phase, the hunt flag, the sign count and the given-journal flag. Every public
 * field survives a save-and-load round trip, and an entry without firstSeenDay loads it as -1.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.logic.WatcherState;

import java.lang.reflect.Field;
import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

class PersistenceTest extends ModTest {

    @Test
    void theWatchRecordSurvivesARestart() {
        startAndJoin();
        cmd("/rrwatcher ritual");
        // Set by hand, so the 7 seen after the restart can only come from the saved file.
        watch().eventsSeen = 7;
        restart();
        assertTrue(Files.exists(run.resolve("world/data/rritknows_watcher.dat")));
        WatcherState.Watch w = watch();
        // The ritual command leaves phase 4 with the hunt marked survived.
        assertEquals(4, w.phase);
        assertTrue(w.huntSurvived);
        assertEquals(7, w.eventsSeen);
        assertTrue(w.journalGiven);
        // The journal flag was restored, so rejoining the new server gives no second journal.
        assertEquals(0, count("Something left you a journal."));
        cmd("/rrwatcher status");
        assertTrue(saw("phase 4 |") && saw("| signs 7 |"), log().toString());
    }

    @Test
    void everyFieldWrittenIsReadBackAndAMissingFirstSeenDayLoadsAsMinusOne() throws Exception {
        startAndJoin();
        WatcherState.Watch w = watch();
        int i = 0;
        for (Field f : WatcherState.Watch.class.getFields()) {
            i++;
            // Each field gets a value from its position: ints get 1, 2, …, longs get 10 billion
            // plus that, beyond the int range, and booleans become true. A field that is swapped,
            // truncated or left at its default then fails.
            if (f.getType() == int.class) f.setInt(w, i);
            else if (f.getType() == long.class) f.setLong(w, 10_000_000_000L + i);
            else f.setBoolean(w, true);
        }
        CompoundTag saved = WatcherState.get(level()).save(new CompoundTag(), null);
        WatcherState.Watch back = WatcherState.load(saved, null).of(player);
        for (Field f : WatcherState.Watch.class.getFields()) assertEquals(f.get(w), f.get(back), f.getName());

        CompoundTag entry = new CompoundTag();
        entry.putUUID("id", player.getUUID());
        entry.putInt("phase", 2);
        ListTag list = new ListTag();
        list.add(entry);
        CompoundTag old = new CompoundTag();
        old.put("players", list);
        WatcherState.Watch loaded = WatcherState.load(old, null).of(player);
        assertEquals(2, loaded.phase);
        // phase is read from the old entry, while the absent firstSeenDay key falls back to -1.
        assertEquals(-1, loaded.firstSeenDay);
    }
}
