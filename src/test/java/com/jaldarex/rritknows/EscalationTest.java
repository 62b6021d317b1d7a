/*
 * Checks how playtime raises the phase. After the grace minutes, the phase goes up one step per
 * minutesPerPhase, each step with its own announcement, and only online ticks count. It also
 * checks that PhaseDirector.forcePhase moves the played-time clock so that the next pass sees
 * nothing new to announce.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.logic.PhaseDirector;

import org.junit.jupiter.api.Test;

class EscalationTest extends ModTest {

    @Test
    void minutesPlayedRaiseThePhaseWithAnnouncements() {
        // With one grace minute and one minute per phase, the phases begin at 1200, 2400, 3600 and
        // 4800 ticks. At 1180 the phase is still 0, and the next pass reaches phase 1.
        start("[general]\ngraceMinutes = 1\nminutesPerPhase = 1\n");
        join(true);
        tick(1180);
        assertEquals(0, watch().phase);
        tick(20);
        assertEquals(1, watch().phase);
        assertTrue(saw("you feel like you are not alone."));
        tick(1200);
        assertEquals(2, watch().phase);
        assertTrue(saw("hello. i have been watching you for a while now."));
        tick(1200);
        assertEquals(3, watch().phase);
        assertTrue(saw("title: IT KNOWS"));
        tick(1200);
        assertEquals(4, watch().phase);
        assertTrue(saw("title: TONIGHT"));

        // Only online time counts.
        long played = watch().playedTicks;
        server.logout(player);
        tick(2400);
        server.login(player);
        assertEquals(played, watch().playedTicks);
    }

    @Test
    void timelineFollowsGraceAndStepAndOnlyTheTargetIsAnnounced() {
        startAndJoin();
        // Defaults: phases start at 6, 16, 26 and 36 minutes.
        PhaseDirector.forcePhase(player, 3);
        assertEquals(26 * 1200L, watch().playedTicks);
        log().clear();
        tick(20);
        assertEquals(3, watch().phase);
        assertFalse(saw("title: IT KNOWS"), "forcePhase must not re-escalate");

        PhaseDirector.forcePhase(player, 0);
        // From phase 0, 40 minutes passes all four starts in one pass. Only the target phase 4 is
        // announced, and the skipped ones stay silent.
        watch().playedTicks = 40 * 1200L;
        log().clear();
        tick(20);
        assertEquals(4, watch().phase);
        assertTrue(saw("title: TONIGHT"));
        assertFalse(saw("hello. i have been watching you"));
        assertFalse(saw("title: IT KNOWS"));
    }
}
