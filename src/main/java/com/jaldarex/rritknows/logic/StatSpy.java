/*
 * Reads the player's own statistics counters, turns each one that passes a threshold into a
 * weighted remark, and picks one remark at random by weight. pool reads the counters through small
 * helpers that all go through the player's stats record, adds a line for each condition met and,
 * from phase 3 up, three fixed lines; pick sums the weights and walks that list until a random
 * draw is used up. Nothing is cached, so every pick rebuilds the pool from the counters as they
 * are at that moment.
 */
package com.jaldarex.rritknows.logic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Remarks built from the player's own statistics: the same numbers the
 * player can read in pause > stats.
 */
public final class StatSpy {

    private StatSpy() {}

    /** One possible remark and how likely it is to be picked. */
    public record Line(String text, int weight) {}

    // --- the record -----------------------------------------------------

    private static int stat(ServerPlayer p, Stat<?> s) {
        // Every other helper funnels into this one, so all remarks read the same per-player stats
        // record.
        return p.getStats().getValue(s);
    }

    private static int custom(ServerPlayer p, ResourceLocation id) {
        return stat(p, Stats.CUSTOM.get(id));
    }

    private static int mined(ServerPlayer p, Block b) {
        return stat(p, Stats.BLOCK_MINED.get(b));
    }

    private static int killed(ServerPlayer p, EntityType<?> t) {
        return stat(p, Stats.ENTITY_KILLED.get(t));
    }

    // --- picking ---------------------------------------------------------

    /** Every remark that applies to this player right now; phase 3 and up adds more. */
    public static List<Line> pool(ServerPlayer p, int phase) {
        // Lines are added in a fixed order, and pick walks them in that order, so each line's
        // place in this list decides which random draws land on it.
        List<Line> out = new ArrayList<>();

        // --- deaths, travel, time, sleep ---
        int deaths = custom(p, Stats.DEATHS);
        if (deaths > 0)
            out.add(new Line("you have died " + deaths + " time" + s(deaths) + " in this world. i counted every one.", 10));
        if (deaths == 0)
            out.add(new Line("you have never died here. not yet.", 8));

        int walkCm = custom(p, Stats.WALK_ONE_CM);
        // The walk counter is kept in centimetres; integer division drops the remainder, so 20,150
        // cm becomes 201 blocks, just enough to pass the check below.
        int blocks = walkCm / 100;
        if (blocks > 200)
            out.add(new Line("you have walked " + fmt(blocks) + " blocks. i walked behind all of them.", 10));

        int playTicks = custom(p, Stats.PLAY_TIME);
        // Play time is counted in ticks at 20 per second, so 72000 ticks make one hour; 143,999
        // ticks still rounds down to 1 hour.
        int hours = playTicks / 72000;
        if (hours >= 1)
            out.add(new Line("you have been here " + hours + " hour" + s(hours) + ". so have i.", 9));

        // Exactly one of the two sleep lines is always added, so the pool is never empty at this
        // point.
        int sleep = custom(p, Stats.SLEEP_IN_BED);
        if (sleep > 0)
            out.add(new Line("you slept " + sleep + " time" + s(sleep) + ". i was under the bed for " + sleep + " of them.", 10));
        else
            out.add(new Line("you never sleep. good. neither do i.", 7));

        // --- the ground they cut open ---
        int diamonds = mined(p, Blocks.DIAMOND_ORE)
                + mined(p, Blocks.DEEPSLATE_DIAMOND_ORE);
        if (diamonds > 0)
            out.add(new Line("you dug up " + diamonds + " diamond ore. i know where you put them.", 9));

        // Stone, deepslate and cobblestone counts are added together, so breaking 300 stone and
        // 250 deepslate (550) is enough for the line.
        int stone = mined(p, Blocks.STONE)
                + mined(p, Blocks.DEEPSLATE)
                + mined(p, Blocks.COBBLESTONE);
        if (stone > 500)
            out.add(new Line("you have broken " + fmt(stone) + " stones looking for something. it was never down there.", 8));

        int logs = mined(p, Blocks.OAK_LOG)
                + mined(p, Blocks.BIRCH_LOG)
                + mined(p, Blocks.SPRUCE_LOG)
                + mined(p, Blocks.JUNGLE_LOG)
                + mined(p, Blocks.ACACIA_LOG)
                + mined(p, Blocks.DARK_OAK_LOG);
        if (logs > 40)
            out.add(new Line("you took " + fmt(logs) + " trees. the forest remembers that.", 7));

        // --- jumping, fighting, getting hurt ---
        int jumps = custom(p, Stats.JUMP);
        if (jumps > 500)
            out.add(new Line("you have jumped " + fmt(jumps) + " times. why do you do that when you are nervous?", 6));

        int mobKills = custom(p, Stats.MOB_KILLS);
        if (mobKills > 20)
            out.add(new Line("you killed " + fmt(mobKills) + " of them. they were afraid of you.", 8));

        int creepers = killed(p, EntityType.CREEPER);
        if (creepers > 3)
            out.add(new Line(creepers + " creepers. every one of them saw you first.", 6));

        // The damage counter is stored in tenths, so dividing by ten gives whole points; a raw 530
        // becomes 53 and passes the check.
        int damage = custom(p, Stats.DAMAGE_TAKEN) / 10;
        if (damage > 50)
            out.add(new Line("this world has hurt you " + fmt(damage) + " times. i have not hurt you once. yet.", 9));

        // --- torches, rest, streaks, chests, boats ---
        int torches = stat(p, Stats.ITEM_CRAFTED.get(
                Items.TORCH));
        if (torches > 32)
            out.add(new Line("you made " + fmt(torches) + " torches. you are still afraid of the dark.", 10));

        int sinceRest = custom(p, Stats.TIME_SINCE_REST);
        // 72000 ticks is three in-game days of 24000 ticks each, so any value that passes shows at
        // least "3 days" after the division.
        if (sinceRest > 72000)
            out.add(new Line("you have not slept in " + (sinceRest / 24000) + " days. you look tired.", 9));

        int sinceDeath = custom(p, Stats.TIME_SINCE_DEATH);
        // The 120000 threshold is five in-game days, so this line always reports at least five.
        if (sinceDeath > 120000)
            out.add(new Line("alive for " + (sinceDeath / 24000) + " days straight. that is a long streak to lose.", 8));

        int chestOpen = custom(p, Stats.OPEN_CHEST);
        if (chestOpen > 30)
            out.add(new Line("you opened your chests " + fmt(chestOpen) + " times. you keep checking. it is all still there.", 7));

        // The boat counter is in centimetres like the walk counter, so 30,100 cm becomes 301
        // blocks.
        int distByBoat = custom(p, Stats.BOAT_ONE_CM) / 100;
        if (distByBoat > 300)
            out.add(new Line("you sailed " + fmt(distByBoat) + " blocks away. the water does not stop me.", 6));

        // --- late pool: only from phase 3 on ---
        if (phase >= 3) {
            out.add(new Line("i know the coordinates of every bed you ever placed.", 9));
            // Carries the highest weight in the whole pool, so from phase 3 on it is the likeliest
            // single pick.
            out.add(new Line("your name is " + p.getGameProfile().getName() + ". i learned it on the first day.", 12));
            out.add(new Line("do not log out. i will only wait.", 10));
        }

        if (out.isEmpty())
            out.add(new Line("you are new here. i will learn you.", 5));
        return out;
    }

    /** Weighted pick from the pool. */
    public static String pick(ServerPlayer p, int phase, RandomSource rng) {
        List<Line> pool = pool(p, phase);
        int total = pool.stream().mapToInt(Line::weight).sum();
        // nextInt needs a positive bound, so the total is held to at least 1; the draw r falls in
        // 0 to total minus 1.
        int r = rng.nextInt(Math.max(1, total));
        // Each weight is subtracted until r goes below zero: with weights 10 and 7 (total 17) a
        // draw of 12 becomes 2 after the first line and -5 after the second, so the second line is
        // returned.
        for (Line l : pool) {
            r -= l.weight();
            if (r < 0) return l.text();
        }
        return pool.get(0).text();
    }

    /**
     * Only exactly 1 drops the plural, so 0 deaths would still read "times".
     */
    private static String s(int n) { return n == 1 ? "" : "s"; }

    /** Formats with thousands separators. */
    private static String fmt(int n) { return String.format("%,d", n); }
}
