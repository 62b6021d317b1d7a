/*
 * Checks the watcher and crawler entities in a running server. A glimpse leaves after a lifespan
 * that grows with the phase. A calm watcher vanishes when stared at, while a hostile one holds
 * still under the gaze and closes in otherwise. A calm watcher takes no damage, and the boss only
 * while its eye is open. The client texture follows phase and hostility, and a summoned crawler
 * stays alive with its own texture.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.entity.CrawlerEntity;
import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModEntities;
import com.jaldarex.rritknows.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.ClientSide;

class WatcherTest extends WatcherActions {

    @Test
    void aGlimpseLeavesAfterItsPhasesLifespan() {
        startAndJoin();
        cmd("/rrwatcher phase 2");
        cmd("/rrwatcher event glimpse");
        WatcherEntity glimpse = only(w -> true);
        tick(799); // 400 + 200 * 2
        assertFalse(glimpse.isRemoved());
        // It is removed on exactly the 800th tick.
        tick(1);
        assertTrue(glimpse.isRemoved());
    }

    @Test
    void aStareRemovesTheCalmAndFreezesTheHunter() {
        startAndJoin(); // phase 0: nothing else turns up
        WatcherEntity stared = summonWatcher();
        // Turning to yaw 180 before the second summon places it behind the player once face turns
        // back to the first one.
        player.setYRot(180);
        WatcherEntity unseen = summonWatcher();
        face(stared);
        // 80 ticks of gaze remove the watched one with the vanish sound; the one out of view
        // stays.
        tick(80);
        assertTrue(stared.isRemoved());
        assertTrue(saw("sound: rritknows:it_vanishes"));
        assertFalse(unseen.isRemoved());

        cmd("/rrwatcher phase 4");
        time(true);
        // At phase 4 at night, exactly one hostile watcher turns up within 20 ticks.
        tick(20);
        WatcherEntity hunter = only(WatcherEntity::isHostile);
        face(hunter);
        Vec3 at = hunter.position();
        tick(100);
        // The distance must be exactly zero: while looked at, the hunter does not move at all.
        assertEquals(0.0, hunter.position().distanceTo(at), "frozen while looked at");
        // Turning 180 degrees and levelling the pitch takes it out of view; within 20 ticks it
        // must close by more than 4 blocks.
        player.setYRot(player.getYRot() + 180);
        player.setXRot(0);
        double far = hunter.distanceTo(player);
        tick(20);
        assertTrue(hunter.distanceTo(player) < far - 4, "closes in while unseen");
    }

    @Test
    void onlyTheHuntCanHurtItAndTheBossOnlyWithItsEyeOpen() {
        startAndJoin();
        WatcherEntity calm = summonWatcher();
        assertFalse(calm.hurt(new DamageSource(player), 7.0F));
        // The refused hit leaves the calm watcher at its full 40 health.
        assertEquals(40.0F, calm.getHealth());
        calm.discard();

        cmd("/rrwatcher ritual");
        time(true);
        use(ModItems.RITUAL_SIGIL.get());
        WatcherEntity boss = only(WatcherEntity::isBoss);
        face(boss);
        // Right after spawning, the boss's eye is shut, so the first hit is refused.
        assertFalse(boss.hurt(new DamageSource(player), 7.0F), "eye shut");
        assertTrue(tickUntil(200, () -> saw("sound: rritknows:eye_open")));
        assertTrue(boss.hurt(new DamageSource(player), 7.0F));
        // 200 minus 7 gives 193. After eye_close the same hit changes nothing.
        assertEquals(193.0F, boss.getHealth());
        assertTrue(tickUntil(100, () -> saw("sound: rritknows:eye_close")));
        assertFalse(boss.hurt(new DamageSource(player), 7.0F));
        assertEquals(193.0F, boss.getHealth());
    }

    @Test
    void theSkinFollowsThePhaseAndHostileWearsSkinFour() {
        start(null);
        WatcherEntity w = ModEntities.WATCHER.get().create(level());
        // Pairs of phase and skin: a phase below 0 gets skin 0, and one above 3 gets skin 3.
        int[][] phaseToSkin = {{-1, 0}, {0, 0}, {1, 1}, {2, 2}, {3, 3}, {9, 3}};
        for (int[] p : phaseToSkin) {
            w.setPhase(p[0]);
            assertEquals("rritknows:textures/entity/watcher_" + p[1] + ".png", ClientSide.texture(w), "phase " + p[0]);
        }
        w.setHostile(true);
        // Hostility overrides the phase and always gives skin 4.
        assertEquals("rritknows:textures/entity/watcher_4.png", ClientSide.texture(w));
    }

    @Test
    void aSummonedCrawlerStandsInTheWorldWithItsTexture() {
        startAndJoin();
        CrawlerEntity crawler = summon(ModEntities.CRAWLER.get());
        tick(20);
        // An 8-block box around the player shows the crawler stayed near where it was summoned, 3
        // blocks ahead, after a second of ticks.
        assertTrue(level().getEntitiesOfClass(CrawlerEntity.class, player.getBoundingBox().inflate(8)).contains(crawler));
        assertTrue(crawler.isAlive());
        assertEquals(8.0F, crawler.getHealth());
        assertEquals("rritknows:textures/entity/crawler.png", ClientSide.texture(crawler));
    }
}
