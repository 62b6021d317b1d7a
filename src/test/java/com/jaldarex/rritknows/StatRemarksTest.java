/*
 * Tests StatSpy, which turns a player's statistics into remarks. The say command and the
 * unprompted phase-2 chatter must quote the real numbers. A line only appears once its statistic
 * passes its threshold, and phase 3 adds three lines. pick chooses one line by cumulative weight
 * from a single nextInt draw.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.logic.StatSpy;

import java.util.List;

import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

class StatRemarksTest extends ModTest {

    @Test
    void sayAndSpokenRemarksQuoteTheRealStatistics() {
        // An event every 5 s, each a 34% chance of a remark once it may speak: one comes on every run.
        start("[events]\neventIntervalSeconds = 5\neventChancePercent = 100\n");
        join(true);
        // These values, set directly, are the numbers the remarks must quote.
        player.getStats().set("custom:deaths", 3);
        player.getStats().set("mined:stone", 600);
        for (int i = 0; i < 40; i++) cmd("/rrwatcher say");
        assertTrue(saw("chat: [?] you have died 3 times in this world. i counted every one."));
        assertTrue(saw("chat: [?] you have broken 600 stones looking for something."));

        // From phase 2 it brings them up by itself, at most once every two minutes.
        cmd("/rrwatcher phase 2");
        log().clear();
        tick(12000);
        // The expected lines come from the same phase-2 pool, with the chat prefix, so any one of
        // them in the log passes. 12000 ticks is ten minutes, room for several two-minute gaps.
        List<String> remarks = StatSpy.pool(player, 2).stream().map(l -> "chat: [?] " + l.text()).toList();
        assertTrue(log().stream().anyMatch(remarks::contains), log().toString());
    }

    @Test
    void thresholdsAndTheWeightedPick() {
        startAndJoin();
        player.getStats().set("custom:deaths", 1);
        player.getStats().set("custom:walk_one_cm", 20000);
        player.getStats().set("mined:stone", 500);
        player.getStats().set("custom:play_time", 72000);
        List<String> texts = StatSpy.pool(player, 2).stream().map(StatSpy.Line::text).toList();
        assertTrue(texts.contains("you have died 1 time in this world. i counted every one."));
        assertTrue(texts.contains("you have been here 1 hour. so have i."));
        // walk_one_cm 20000 is 200 blocks at 100 cm each; the line needs more than 200, just as
        // the stone line needs more than 500.
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("you have walked")), "200 blocks is not over 200");
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("you have broken")), "500 stones is not over 500");
        assertEquals(texts.size() + 3, StatSpy.pool(player, 3).size(), "phase 3 adds three lines");

        // 20100 cm is 201 blocks, over the limit, so the walking line joins the pool before the
        // pick checks.
        player.getStats().set("custom:walk_one_cm", 20100);
        List<StatSpy.Line> pool = StatSpy.pool(player, 2);
        int total = pool.stream().mapToInt(StatSpy.Line::weight).sum();
        // With the draw pinned, 0 lands on the first line and total - 1 on the last. A draw of
        // exactly the first line's weight lands on the second line, so each line covers a
        // half-open range.
        assertEquals(pool.get(0).text(), StatSpy.pick(player, 2, fixed(0)));
        assertEquals(pool.get(pool.size() - 1).text(), StatSpy.pick(player, 2, fixed(total - 1)));
        assertEquals(pool.get(1).text(), StatSpy.pick(player, 2, fixed(pool.get(0).weight())));
    }

    /** A source whose nextInt always answers the given value. */
    private static RandomSource fixed(int value) {
        // Only nextInt is pinned; the other draws come from a seeded source, so any use of them
        // stays repeatable.
        RandomSource r = RandomSource.create(0);
        return new RandomSource() {
            public int nextInt(int bound) { return value; }
            public int nextInt() { return value; }
            public long nextLong() { return r.nextLong(); }
            public boolean nextBoolean() { return r.nextBoolean(); }
            public float nextFloat() { return r.nextFloat(); }
            public double nextDouble() { return r.nextDouble(); }
        };
    }
}
