package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.logic.Lines;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class ChatterTest extends ModTest {

    @Test
    void itChattersFromThePhasePoolsWithVoicesAndMutters() {
        // A grace of 0 starts phase 1 at once. Chatter rolls every 3 seconds and always speaks,
        // and random world events are turned off.
        start("[general]\ngraceMinutes = 0\n[events]\nchatterSeconds = 3\nchatterChance = 100\neventChancePercent = 0\n");
        join(true);
        // Enough chatter rolls (every 100 ticks in phase 1, every 60 in phase 3) that a voice and a
        // mutter come on every run, whatever the first world events' voices take of the channel.
        tick(6000);
        assertTrue(count("chat: [?] ") >= 5, log().toString());
        assertTrue(saw("sound: rritknows:voice_p1_"));
        assertEquals(0, count("sound: rritknows:voice_p3_"));

        cmd("/rrwatcher phase 3");
        log().clear();
        // 3600 ticks is three minutes of phase 3 chatter.
        tick(3600);
        assertTrue(saw("sound: rritknows:voice_p3_"));
        assertEquals(0, count("sound: rritknows:voice_p1_"));
        assertTrue(saw("chat: [?] ..."), "phase 2 and up mutter under its breath");
    }

    @Test
    void shuffleBagsDealEveryEntryOnceBeforeARepeat() {
        // A fixed seed keeps the draws the same on every run.
        RandomSource rand = RandomSource.create(7);
        assertDealsInBags(() -> Lines.mutter(rand));

        // A pool of its own, so its bag starts fresh.
        List<DeferredHolder<SoundEvent, SoundEvent>> pool =
                List.of(ModSounds.K_TOLDYOU, ModSounds.K_FOUNDYOU, ModSounds.D_ALONE, ModSounds.V_HELP);
        // A pool of four gives three rounds of four draws, and each round must be one full bag
        // with no repeat.
        for (int round = 0; round < 3; round++) {
            var seen = new HashSet<>();
            for (int i = 0; i < 4; i++) seen.add(ModSounds.pick(pool, rand));
            assertEquals(4, seen.size());
        }
    }

    /**
     * Other tests may have drawn from the same bag, so the bags' start is found first: some offset
     * must split the draws into windows of the pool's size with no repeat inside any.
     */
    private static void assertDealsInBags(Supplier<String> draw) {
        List<String> seq = new ArrayList<>();
        // The pool size below is taken from the distinct values in these 300 draws, so every entry
        // must turn up within them.
        for (int i = 0; i < 300; i++) seq.add(draw.get());
        int size = new HashSet<>(seq).size();
        // For example, with size 3 and offset 1, the windows are [1,4), [4,7) and so on. Integer
        // division drops the trailing partial window.
        boolean bagged = IntStream.range(0, size).anyMatch(off -> IntStream.range(0, (seq.size() - off) / size)
                .allMatch(w -> new HashSet<>(seq.subList(off + w * size, off + (w + 1) * size)).size() == size));
        assertTrue(bagged, "no repeat within a bag of " + size);
    }
}
