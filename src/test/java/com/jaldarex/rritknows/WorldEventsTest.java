/*
 * Runs the mod's world events through the ModTest harness and checks what each one leaves behind.
 * Tests start a session and join a player, then either issue /rrwatcher event commands or let
 * ticks pass. Results are read from the logged output through saw and log, from blocks listed in
 * placedBlocks, and from watch().eventsSeen. The last test calls start again with a config that
 * turns off breakTorches and placeSigns, then checks that the torch and sign events leave the
 * world unchanged.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.logic.Speech;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.Test;

class WorldEventsTest extends ModTest {

    @Test
    void eachEventByCommand() {
        startAndJoin();
        // Map.ofEntries has no fixed iteration order, so the sixteen events run in an unspecified
        // sequence; the checks after the loop only look at what all of them left together.
        Map<String, String> shows = Map.ofEntries(
                Map.entry("steps", "sound: rritknows:steps_behind"),
                Map.entry("mining", "sound: rritknows:distant_mining"),
                Map.entry("knock", "actionbar: something knocked."),
                Map.entry("creak", "sound: rritknows:door_creak"),
                Map.entry("whisper", "sound: rritknows:whisper_"),
                Map.entry("breath", "sound: rritknows:breathing"),
                Map.entry("static", "sound: rritknows:static_burst"),
                Map.entry("torch", "sound: rritknows:whisper_"),
                Map.entry("blackout", "sound: rritknows:whisper_"),
                Map.entry("sign", "sound: rritknows:static_burst"),
                Map.entry("skull", "actionbar: something was left for you."),
                Map.entry("watched", "actionbar: ● you are being watched ●"),
                Map.entry("cold", "particles: minecraft:ash x40"),
                Map.entry("glimpse", "sound: rritknows:it_appears"),
                Map.entry("ahead", "actionbar:  it got there first."),
                Map.entry("heartbeat", "sound: rritknows:heartbeat_slow"));
        for (var e : shows.entrySet()) {
            // Clearing first means saw sees only the output of the event now being run.
            log().clear();
            // A sign or skull needs a floor spot, found by 40 random probes that all miss about
            // once in 7000 tries; so it may try again.
            for (int i = 0; i < 3 && !saw(e.getValue()); i++) {
                Speech.clearChannel(player);
                cmd("/rrwatcher event " + e.getKey());
            }
            // The failure message names the event and dumps the whole log, so a miss can be traced
            // to the event that caused it.
            assertTrue(saw(e.getValue()), e.getKey() + ": " + log());
        }
        // Counts watchers in the player's box grown 32 blocks each way; exactly two must remain
        // once every event has run at least once.
        assertEquals(2, level().getEntitiesOfClass(WatcherEntity.class, player.getBoundingBox().inflate(32)).size());
        assertTrue(level().placedBlocks().values().stream().anyMatch(s -> s.is(Blocks.SKELETON_SKULL)));
        // orElseThrow fails the test when no placed block carries a sign block entity.
        SignBlockEntity sign = level().placedBlocks().keySet().stream().map(level()::getBlockEntity)
                .filter(SignBlockEntity.class::isInstance).map(SignBlockEntity.class::cast).findFirst().orElseThrow();
        String text = "";
        // Joins the four front lines unfiltered (the false argument), so the text is non-empty if
        // any line holds text.
        for (int i = 0; i < 4; i++) text += sign.getFrontText().getMessage(i, false).getString();
        assertFalse(text.isEmpty());
    }

    @Test
    void eventsComeByThemselvesFromPhaseOne() {
        // A zero grace period lets events start as soon as the player joins.
        start("[general]\ngraceMinutes = 0\n");
        join(true);
        // 1200 ticks is one minute at 20 ticks a second, and at least three events must fire on
        // their own in that time.
        tick(1200);
        assertTrue(watch().eventsSeen >= 3, "events seen: " + watch().eventsSeen);
    }

    @Test
    void lightsGoOutUnlessSwitchedOffAndFallbacksWhenThereIsNoSpot() {
        startAndJoin();
        BlockPos a = player.blockPosition().offset(1, 0, 0), b = player.blockPosition().offset(-1, 0, 0);
        // Flag 3 both updates neighbours and sends the change to clients, the usual setBlock
        // flags.
        level().setBlock(a, Blocks.TORCH.defaultBlockState(), 3);
        level().setBlock(b, Blocks.LANTERN.defaultBlockState(), 3);
        cmd("/rrwatcher event blackout");
        assertTrue(level().getBlockState(a).isAir() && level().getBlockState(b).isAir());
        assertTrue(saw("effect: minecraft:darkness 80"));

        level().setBlock(a, Blocks.TORCH.defaultBlockState(), 3);
        cmd("/rrwatcher event torch");
        assertTrue(level().getBlockState(a).isAir());
        assertTrue(saw("sound: rritknows:torch_die"));

        // Deep in stone there is no floor spot for a sign or a skull.
        player.moveTo(0.5, 20, 0.5, 0, 0);
        // Counted before both events, so any placement by either event would change the total.
        int placed = level().placedBlocks().size();
        cmd("/rrwatcher event sign");
        cmd("/rrwatcher event skull");
        assertEquals(placed, level().placedBlocks().size());

        // A second session whose config turns off torch breaking and sign placing.
        start("[events]\nbreakTorches = false\nplaceSigns = false\n");
        join(true);
        BlockPos c = player.blockPosition().offset(1, 0, 0);
        level().setBlock(c, Blocks.TORCH.defaultBlockState(), 3);
        cmd("/rrwatcher event torch");
        cmd("/rrwatcher event sign");
        assertTrue(level().getBlockState(c).is(Blocks.TORCH));
        // Exactly one recorded placement must remain after these calls, so with placeSigns off the
        // sign event adds nothing.
        assertEquals(1, level().placedBlocks().size());
        // No torch_die sound shows the torch event skipped its effect entirely, not just the block
        // change.
        assertFalse(saw("torch_die"));
    }
}
