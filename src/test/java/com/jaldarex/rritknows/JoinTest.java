/*
 * Checks what a player is told on joining. The notes follow the phase and stop once the story has
 * ended. Sibling mods named as loaded in a system property are each greeted.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.registry.ModItems;

import java.util.List;

import org.junit.jupiter.api.Test;

class JoinTest extends ModTest {

    @Test
    void joinNotesFollowThePhase() {
        startAndJoin();
        // A fresh phase-0 join gives exactly two notes in this order: the journal gift, then the
        // quiet line.
        assertEquals(List.of("chat: [IT KNOWS] Something left you a journal.",
                "chat: [IT KNOWS] Your world is quiet. Enjoy that."), log());
        assertTrue(player.getInventory().getItem(0).is(ModItems.WATCHERS_JOURNAL.get()));

        cmd("/rrwatcher phase 2");
        server.logout(player);
        log().clear();
        // After 100 ticks offline at phase 2, the first line on login comes from the unnamed
        // speaker and comes with a soft whisper.
        tick(100);
        server.login(player);
        assertTrue(log().get(0).startsWith("chat: [?] "), log().toString());
        assertTrue(saw("sound: rritknows:whisper_soft"));

        // Once ended, login says nothing at all.
        watch().ended = true;
        server.logout(player);
        log().clear();
        server.login(player);
        assertTrue(log().isEmpty(), log().toString());
    }

    @Test
    void loadedSiblingModsAreGreeted() {
        // The property marks two mods as loaded and is cleared in finally so later tests see none.
        // A family mod not listed is not greeted.
        System.setProperty("standin.mods", "rrbloodmoon,rrmoblevels");
        try {
            startAndJoin();
        } finally {
            System.clearProperty("standin.mods");
        }
        assertTrue(saw("RR Blood Moon detected."));
        assertTrue(saw("RR Mob Levels detected."));
        assertEquals(0, count("RR Loot Goblin"));
    }
}
