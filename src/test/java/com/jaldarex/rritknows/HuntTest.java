/*
 * Plays out the phase-4 night hunt. At night a pass spawns a hostile watcher 16 blocks behind the
 * player and the bed is refused. Dawn ends the hunt with the sigil, and death fails it. A blackout
 * falls at 30 seconds of hunt, even when the hunt is forced between passes. Killing the hunter
 * puts it out without ending the story.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import org.junit.jupiter.api.Test;

class HuntTest extends WatcherActions {

    /**
     * Posts the sleep check event. A null problem means the bed may be used.
     */
    private Player.BedSleepingProblem sleep() {
        return NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, null)).getProblem();
    }

    /** Phase 4, then night and one 1 Hz pass: the hunt is on. */
    private WatcherEntity hunt() {
        cmd("/rrwatcher phase 4");
        time(true);
        tick(20);
        // Hands back the one hostile watcher that the pass spawned.
        return only(WatcherEntity::isHostile);
    }

    @Test
    void nightAtPhaseFourHuntsAndDawnGivesTheSigil() {
        startAndJoin();
        cmd("/rrwatcher phase 4");
        time(true);
        assertNull(sleep(), "no hunt yet, the bed is fine");
        tick(20);
        assertTrue(saw("title: █ RUN █"));
        WatcherEntity hunter = only(WatcherEntity::isHostile);
        assertFalse(hunter.isBoss());
        // The expected spot is 16 blocks against the player's view vector, the same distance
        // relocateTo uses.
        Vec3 behind = player.position().add(player.getViewVector(1.0F).scale(-16.0));
        assertEquals(0.0, hunter.position().distanceTo(behind), 1e-6);
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, sleep());
        assertTrue(saw("chat: [?] no. not tonight."));

        // Turning to day lets the next pass end the hunt. It gives the sigil, clears huntStartTick
        // to -1 and removes the hunter.
        time(false);
        tick(20);
        assertTrue(saw("title: ★ DAWN ★"));
        assertEquals(1, held(ModItems.RITUAL_SIGIL.get()));
        assertTrue(watch().huntSurvived);
        assertEquals(-1, watch().huntStartTick);
        assertTrue(hunter.isRemoved());
    }

    @Test
    void deathByTheHunterFailsTheHuntAndRespawnBringsItBack() {
        startAndJoin();
        // At yaw 90 the player looks toward negative x, so the hunter spawns 16 blocks away on the
        // positive-x side and is never in view.
        player.moveTo(100.5, 64, 100.5, 90, 0);
        hunt();
        // Unseen, the hunter closes the 14 blocks outside its reach at 0.25 a tick in about 56
        // ticks, then strikes every 20 ticks, well within 300.
        assertTrue(tickUntil(300, player::isDead), "never looked at, it kills");
        assertTrue(saw("title: IT FOUND YOU"));
        assertTrue(saw("title: I TOLD YOU"));
        assertEquals(-1, watch().huntStartTick);
        assertFalse(watch().huntSurvived);
        assertTrue(watchers(WatcherEntity::isHostile).isEmpty());

        tick(20); // still night: the next pass hunts again, where the player fell
        server.respawn(player);
        WatcherEntity hunter = only(WatcherEntity::isHostile);
        // The player respawns at 0.5, 64, 0.5 with yaw 0. Behind is z = 0.5 - cos(0) × 16 = -15.5,
        // with x unchanged.
        assertEquals(0.0, hunter.position().distanceTo(new Vec3(0.5, 64, -15.5)), 1e-6, "16 behind the spawn");
    }

    @Test
    void everyThirtySecondsOfTheHuntABlackoutDousesTheTorches() {
        start("[events]\neventIntervalSeconds = 3600\n");
        join(true);
        watch().eventsSeen = 3; // with the long interval, no world event of its own gets in the way
        face(hunt()); // looked at, it keeps its distance
        // Two torches sit at different offsets around the player, and the blackout must douse
        // both.
        BlockPos a = player.blockPosition().offset(2, 0, 0), b = player.blockPosition().offset(-3, 1, 2);
        level().setBlock(a, Blocks.TORCH.defaultBlockState(), 3);
        level().setBlock(b, Blocks.TORCH.defaultBlockState(), 3);
        // Thirty seconds is 600 ticks after the pass that began the hunt. At 599 ticks nothing has
        // happened yet.
        tick(599);
        assertTrue(level().getBlockState(a).is(Blocks.TORCH) && level().getBlockState(b).is(Blocks.TORCH));
        assertFalse(saw("effect: minecraft:darkness"));
        tick(1);
        assertTrue(level().getBlockState(a).isAir() && level().getBlockState(b).isAir());
        assertTrue(saw("effect: minecraft:darkness"));
    }

    @Test
    void aHuntForcedBetweenTwoPassesBlacksOutAtThirtySecondsToo() {
        // Chatter off: a chatter voice would take the channel on the passes where the cues fall.
        start("[events]\neventIntervalSeconds = 3600\nchatterChance = 0\n");
        join(true);
        watch().eventsSeen = 3;
        time(true);
        tick(7); // the command lands 7 ticks after a 1 Hz pass
        cmd("/rrwatcher hunt");
        face(only(WatcherEntity::isHostile));
        tick(20);
        BlockPos a = player.blockPosition().offset(2, 0, 0);
        level().setBlock(a, Blocks.TORCH.defaultBlockState(), 3);
        // The hunt began 7 ticks after a pass, so its 600th tick falls 7 ticks past a pass. The
        // blackout waits for the pass 613 ticks after the command, and 20 + 592 leaves it one tick
        // short.
        tick(592);
        assertTrue(level().getBlockState(a).is(Blocks.TORCH));
        tick(1); // the first pass past 30 s
        assertTrue(level().getBlockState(a).isAir());
        // The fast heartbeat and the chase loop sound on that same pass.
        assertTrue(saw("sound: rritknows:heartbeat_fast") && saw("sound: rritknows:chase_loop"));
    }

    @Test
    void killingAHostileWatcherOutsideTheRitualPutsItOut() {
        startAndJoin();
        WatcherEntity hunter = hunt();
        int before = log().size();
        // Up to ten hits of 7 damage. Once hostile, the watcher takes damage, and its 40 health
        // falls on the sixth hit.
        for (int i = 0; i < 10 && hunter.isAlive(); i++) hunter.hurt(new DamageSource(player), 7.0F);
        assertFalse(hunter.isAlive());
        List<String> lines = log().subList(before, log().size());
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("chat: [?] ")), "the dying line");
        assertTrue(lines.contains("title: IT WENT OUT"));
        // This kill does not end the story and hands out no ender eye.
        assertFalse(watch().ended);
        assertEquals(0, held(Items.ENDER_EYE));
    }
}
