/*
 * Runs every subcommand of the mod's command tree under both roots, /rrwatcher and /itknows. It
 * checks the effect on the per-player state from watch() and on the logged output. The second test
 * checks two things. A player without permission can reach only status and journal. Bad phase
 * arguments are rejected while parsing, before any state changes.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.registry.ModItems;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class CommandsTest extends ModTest {

    /**
     * This is the status line for fresh state. The bare root and the status subcommand both print
     * it, so counting it covers both.
     */
    private static final String STATUS = "phase 0 | watched for 0m | days 0 | signs 0 | hunts 0 | ended false";

    @Test
    void everySubcommandDoesItsWorkUnderBothRoots() throws Exception {
        startAndJoin();
        cmd("/rrwatcher");
        cmd("/itknows status");
        assertEquals(2, count(STATUS));
        cmd("/itknows journal");
        assertTrue(saw("screen: ★ The Watcher's Journal ★"));

        cmd("/rrwatcher phase 3");
        assertTrue(saw("Phase set to 3"));
        assertEquals(3, watch().phase);
        cmd("/rrwatcher event cold");
        assertTrue(saw("the air went cold."));
        cmd("/rrwatcher event nope");
        // An unknown event name gets a list of all sixteen valid names.
        assertTrue(saw("Unknown event. Try: steps, mining, knock, creak, whisper, breath, static, torch, blackout, "
                + "sign, skull, watched, cold, glimpse, ahead, heartbeat"));
        // Suggestions for the event argument are filtered by prefix, and only glimpse starts with
        // "gl".
        var dispatcher = server.getCommands().getDispatcher();
        assertEquals(java.util.List.of("glimpse"), dispatcher.getCompletionSuggestions(
                dispatcher.parse("rrwatcher event gl", new CommandSourceStack(player))).get()
                .getList().stream().map(Suggestion::getText).toList());
        long spoken = count("chat: [?] ");
        cmd("/rrwatcher say");
        assertEquals(spoken + 1, count("chat: [?] "));

        // ritual marks the hunt survived, lifts the phase to 4 and puts the sigil in slot 1, since
        // slot 0 holds the journal given on join.
        cmd("/rrwatcher ritual");
        assertTrue(watch().huntSurvived);
        assertEquals(4, watch().phase);
        assertTrue(player.getInventory().getItem(1).is(ModItems.RITUAL_SIGIL.get()));
        cmd("/rrwatcher endit");
        assertTrue(watch().ended);
        assertTrue(saw("IT IS DONE"));
        // hunt clears the ended flag, records a start tick and counts one hunt faced.
        cmd("/rrwatcher hunt");
        assertFalse(watch().ended);
        assertTrue(watch().huntStartTick >= 0);
        assertEquals(1, watch().huntsFaced);
        // reset wipes back to phase 0 and sets huntStartTick to -1, the value that marks no hunt.
        cmd("/rrwatcher reset");
        assertTrue(saw("Wiped."));
        assertEquals(0, watch().phase);
        assertEquals(-1, watch().huntStartTick);
        cmd("/itknows");
        assertEquals(3, count(STATUS));
    }

    @Test
    void opOnlyCommandsAreRefusedAndBadArgumentsChangeNothing() {
        start(null);
        join(false);
        // Without permission, the op subcommands do not exist for this player. The dispatcher
        // reports the first word as unknown, and none of the state moves.
        for (String c : new String[]{"phase 3", "event cold", "say", "hunt", "ritual", "endit", "reset"}) {
            cmd("/rrwatcher " + c);
            assertTrue(saw("Unknown or incomplete command: '" + c.split(" ")[0] + "'"), c);
        }
        assertEquals(0, watch().phase);
        assertEquals(-1, watch().huntStartTick);
        assertFalse(watch().ended || watch().huntSurvived);
        assertFalse(saw("the air went cold."));
        cmd("/rrwatcher status");
        cmd("/rrwatcher journal");
        assertEquals(1, count(STATUS));
        assertTrue(saw("screen: ★ The Watcher's Journal ★"));

        // Level 2 unlocks the op commands. Phase 7 fails the upper bound of 4 and "x" fails
        // integer parsing, and both leave the phase at 0.
        player.permissionLevel = 2;
        cmd("/rrwatcher phase 7");
        cmd("/rrwatcher phase x");
        assertTrue(saw("chat: Integer must not be more than 4, found 7"));
        assertTrue(saw("chat: Invalid integer 'x'"));
        assertEquals(0, watch().phase);
        assertFalse(saw("Phase set"));
    }
}
