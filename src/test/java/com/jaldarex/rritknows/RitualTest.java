/*
 * Drives the ritual sigil through the watcher actions. After the ritual command and at night,
 * using the sigil consumes it and spawns one boss. Killing the boss gives the rewards and ends the
 * watch. The checks before that report the earliest unmet one and keep the sigil. If the boss
 * disappears without being killed, the watchdog hands the sigil back and resets the ritual stage.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class RitualTest extends WatcherActions {

    private Item sigil() {
        return ModItems.RITUAL_SIGIL.get();
    }

    /** Unlocked, at night, sigil used: the boss stands behind the player, who faces it. */
    private WatcherEntity ritual() {
        // The ritual command also supplies a sigil, which use then consumes, leaving none held.
        cmd("/rrwatcher ritual");
        time(true);
        assertTrue(use(sigil()).contains("title: █ THE RITUAL █"));
        assertEquals(0, held(sigil()));
        WatcherEntity boss = only(WatcherEntity::isBoss);
        face(boss); // looked at, it cannot come for the player
        return boss;
    }

    @Test
    void killingTheBossEndsTheStoryWithTheRewards() {
        startAndJoin();
        WatcherEntity boss = ritual();
        // Hits only land with the eye open, so they wait for the eye_open sound. No ticks pass
        // between hits, and 29 hits of 7 are enough to take 200 health to zero.
        assertTrue(tickUntil(200, () -> saw("sound: rritknows:eye_open")));
        for (int i = 0; i < 40 && boss.isAlive(); i++) boss.hurt(new DamageSource(player), 7.0F);
        assertFalse(boss.isAlive());
        assertTrue(saw("title: ★ IT IS DONE ★"));
        assertFalse(saw("IT WENT OUT"));
        var inv = player.getInventory();
        boolean trophy = false;
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            // Strips formatting codes, each § plus one character, before comparing the item's
            // name.
            trophy |= s.is(Items.ENDER_EYE) && s.getHoverName().getString().replaceAll("§.", "").equals("★ The Watcher's Eye ★");
        }
        assertTrue(trophy);
        assertEquals(1, held(Items.TOTEM_OF_UNDYING));
        assertEquals(8, held(Items.DIAMOND));
        // 500 is checked against total experience, so the reward is counted as points rather than
        // levels.
        assertEquals(500, player.totalExperience);
        assertTrue(watch().ended);
    }

    @Test
    void theSigilChecksRunInOrderAndAFailureKeepsTheSigil() {
        startAndJoin();
        player.getInventory().add(new ItemStack(sigil()));
        BlockPos roof = player.blockPosition().offset(0, 3, 0);
        // Stone three blocks above the player takes away the open sky for the last check.
        level().setBlock(roof, Blocks.STONE.defaultBlockState(), 3);
        // Each step fails its own check and every later one; the earliest must speak.
        cmd("/rrwatcher endit");
        // endit closes the story, so this message wins even though the player is also too early,
        // in daylight and under a roof.
        assertTrue(use(sigil()).contains("It is already over."));
        cmd("/rrwatcher reset");
        assertTrue(use(sigil()).contains("Too early."));
        cmd("/rrwatcher ritual");
        assertTrue(use(sigil()).contains("Not in daylight."));
        time(true);
        assertTrue(use(sigil()).contains("You need open sky above you."));
        // No failure used up a sigil: the added one and the one from the ritual command are both
        // still held, and no watcher spawned.
        assertEquals(2, held(sigil()));
        assertTrue(watchers(w -> true).isEmpty());

        level().setBlock(roof, Blocks.AIR.defaultBlockState(), 3);
        use(sigil());
        assertEquals(1, held(sigil()));
        WatcherEntity boss = only(WatcherEntity::isBoss);
        // A second use while the boss stands is refused, keeps the sigil and spawns no second
        // watcher.
        assertTrue(use(sigil()).contains("The ritual is already burning."));
        assertEquals(1, held(sigil()));
        assertEquals(boss, only(w -> true));
    }

    @Test
    void theWatchdogRefundsTheSigilOnlyOnceTheBossIsGone() {
        // A saved world whose clock is not on a whole second, as a real one may be.
        CompoundTag time = new CompoundTag();
        // 12345 is not a multiple of 20, so game time starts off a whole second.
        time.putLong("gameTime", 12345);
        NbtIo.write(time, run.resolve("world/level.dat"));
        startAndJoin();
        WatcherEntity boss = ritual();
        tick(100);
        // While the boss is there, 100 ticks pass with no refund.
        assertFalse(saw("The circle went cold"));
        assertEquals(0, held(sigil()));
        boss.discard();
        tick(100);
        // After discard, which is not a kill, the next 100 ticks bring the refund message, the
        // sigil back and stage 0.
        assertTrue(saw("The circle went cold"));
        assertEquals(1, held(sigil()));
        assertEquals(0, watch().ritualStage);
    }
}
