/*
 * Checks the ambient track that loops for each phase. The first test drives it through commands,
 * server ticks, logout and respawn, and counts start sounds in the log. The second calls
 * AmbientLoop's static methods directly with explicit game times. That pins down which track is
 * chosen, when it is restarted and how the boss loop is layered.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.logic.AmbientLoop;

import org.junit.jupiter.api.Test;

class AmbientLoopTest extends ModTest {

    @Test
    void thePhaseLoopPlaysRestartsAndFollowsLogoutAndRespawn() {
        startAndJoin();
        cmd("/rrwatcher phase 1");
        tick(20);
        assertEquals(1, count("sound: rritknows:loop_calm"));
        // At 580 ticks the calm track has not yet reached its restart point. By 600 ticks it has,
        // because it restarts 20 ticks before its end.
        tick(560);
        assertEquals(1, count("sound: rritknows:loop_calm"));
        tick(20);
        assertEquals(2, count("sound: rritknows:loop_calm"), "restarts 20 ticks before its 590 end");

        cmd("/rrwatcher phase 2");
        tick(20);
        assertEquals(1, count("sound: rritknows:loop_unease"));

        server.logout(player);
        server.login(player);
        tick(20);
        assertEquals(2, count("sound: rritknows:loop_unease"), "logout stops it, so it starts anew");

        // Maximum damage kills outright. The respawn must then restart the track without any
        // ticking in between.
        player.hurt(new net.minecraft.world.damagesource.DamageSource(null), Float.MAX_VALUE);
        server.respawn(player);
        assertEquals(3, count("sound: rritknows:loop_unease"), "respawn restarts it at once");
    }

    @Test
    void trackChoiceAndRestartSchedule() {
        startAndJoin();
        // The last argument is the game time. Phase 0 picks no track, so nothing plays.
        AmbientLoop.tick(player, 0, false, 0);
        assertTrue(log().stream().noneMatch(l -> l.startsWith("sound:")), "silent in phase 0");

        // Started at 1000, the tense track is due again at 1000 + 510 - 20 = 1490, so the call at
        // 1489 is one tick short.
        AmbientLoop.tick(player, 3, false, 1000);
        AmbientLoop.tick(player, 3, false, 1489);
        assertEquals(1, count("loop_tense"));
        AmbientLoop.tick(player, 3, false, 1490);
        assertEquals(2, count("loop_tense"), "510 ticks less the 20 of overlap");

        // The third argument marks a hunt, and it overrides phase 3 with terror.
        AmbientLoop.tick(player, 3, true, 1500);
        assertEquals(1, count("loop_terror"), "a hunt switches to terror at once");
        AmbientLoop.tick(player, 4, false, 1600);
        assertEquals(1, count("loop_terror"), "phase 4 is the same track, so no restart");

        // forceBoss starts the final loop and also restarts terror beneath it, which gives the
        // second terror start.
        AmbientLoop.forceBoss(player, 1700);
        assertEquals(1, count("loop_final"));
        assertEquals(2, count("loop_terror"), "terror layered under the boss loop");
        // restartNow replays the boss loop, so the boss state lasts through a restart until
        // endBoss clears it. After that, phase 2 picks unease.
        AmbientLoop.restartNow(player, 2, false, 1800);
        assertEquals(2, count("loop_final"), "a restart keeps the boss loop");
        AmbientLoop.endBoss(player);
        AmbientLoop.tick(player, 2, false, 1900);
        assertEquals(1, count("loop_unease"));
    }
}
