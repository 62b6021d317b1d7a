/*
 * Runs the endgame for one player's watch, from summoning the boss to paying out the reward.
 * tryStart checks the watch's flags and the player's surroundings, then sets ritualStage to 1,
 * spawns the boss and switches the ambient loop into boss mode. onWatcherKilled runs only while
 * ritualStage is 1; it closes the watch for good and hands out the trophy and loot. In between,
 * the phase director's watchdog resets ritualStage to 0 and returns a sigil if no boss is found
 * nearby, which lets tryStart run again.
 */
package com.jaldarex.rritknows.logic;

import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModEntities;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/** The endgame: spawn the true boss and grant the reward on death. */
public final class Ritual {

    /**
     * Attempt to start the ritual. Requirements: survived a hunt, night time, open sky above.
     */
    public static boolean tryStart(ServerPlayer player, ServerLevel level) {
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);

        // The checks run in a fixed order, so a finished watch always gets the "over" note before
        // any other requirement is tested. Each failed check sends one note and returns false
        // without changing any state.
        if (watch.ended) {
            Speech.note(player, "§7It is already over. Nothing answers.");
            return false;
        }
        if (!watch.huntSurvived) {
            Speech.note(player, "§cToo early. §7Survive one hunt night first.");
            return false;
        }
        if (!level.isNight()) {
            Speech.note(player, "§cNot in daylight. §7Wait for the dark.");
            return false;
        }
        if (!level.canSeeSky(player.blockPosition())) {
            Speech.note(player, "§cYou need open sky above you.");
            return false;
        }
        // Stops a second boss from being summoned while one ritual is still running; only the
        // watchdog's reset to 0 or a win moves the stage off 1.
        if (watch.ritualStage == 1) {
            Speech.note(player, "§7The ritual is already burning. Finish it.");
            return false;
        }

        // The stage is set and touch() is called before anything spawns, as every change to the
        // watch is followed by touch() in this code.
        watch.ritualStage = 1;
        state.touch();

        Speech.voice(player, ModSounds.RITUAL_START.getDelegate(), 1.0F, 1.0F);
        Speech.title(player, "§6█ THE RITUAL █", "§cit is coming. kill it.", 10, 70, 20);
        Speech.say(player, "§4you should not have done that.");

        // Opening circle of fire
        level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                player.getX(), player.getY() + 0.2, player.getZ(), 120, 2.2, 0.4, 2.2, 0.02);
        level.sendParticles(ParticleTypes.SCULK_SOUL,
                player.getX(), player.getY() + 1, player.getZ(), 60, 1.6, 1.0, 1.6, 0.01);

        // Spawn the boss behind the player
        WatcherEntity boss = ModEntities.WATCHER.get().create(level);
        if (boss != null) {
            boss.makeBoss();
            // The boss is placed six blocks behind the player, much closer than the sixteen blocks
            // used for a hunt's hunter.
            boss.teleportBehind(player, 6.0);
            level.addFreshEntity(boss);
        }

        // Switch the player's ambient bed to the boss battle mood for the duration.
        AmbientLoop.forceBoss(player, level.getGameTime());

        Speech.note(player, "§8Its eye only opens for a few seconds at a time. §7That is the only moment it can be hurt.");
        return true;
    }

    /** Called when the boss is killed. */
    public static void onWatcherKilled(ServerPlayer killer, ServerLevel level) {
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(killer);
        // The guard checks only the ritual stage, not which entity died, so any call made while
        // the stage is 1 completes the ritual.
        if (watch.ritualStage != 1) return; // no ritual running, so not the boss

        // Moving the stage to 2 and setting ended before the rewards makes any repeat call return
        // early, so the payout happens once. Setting ended also makes later ticks and respawns
        // skip this player entirely.
        watch.ritualStage = 2;
        watch.ended = true;
        state.touch();

        // Silence the boss-stage ambient bed before closing on the victory cue.
        AmbientLoop.endBoss(killer);

        // Victory FX
        Speech.voice(killer, ModSounds.RITUAL_DONE.getDelegate(), 1.0F, 1.0F);
        Speech.voice(killer, ModSounds.V_ITISDONE.getDelegate(), 1.0F, 1.0F);
        Speech.title(killer, "§a★ IT IS DONE ★", "§fthe world is yours again", 10, 90, 30);
        Speech.say(killer, "§7§oit is done. you have won. goodbye.");
        level.sendParticles(ParticleTypes.END_ROD,
                killer.getX(), killer.getY() + 1, killer.getZ(), 200, 2, 1.5, 2, 0.15);

        // Reward loot
        ItemStack trophy = new ItemStack(Items.ENDER_EYE);
        trophy.set(DataComponents.CUSTOM_NAME,
                Component.literal("§c§l★ The Watcher's Eye ★"));
        // The lore lines copy the watch's counters as they stand at the moment of the kill; they
        // do not update afterwards.
        trophy.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("§8It stopped counting."),
                Component.literal("§7Days it watched you: §f" + watch.daysSeen),
                Component.literal("§7Signs witnessed: §f" + watch.eventsSeen),
                Component.literal("§7Hunts faced: §f" + watch.huntsFaced),
                Component.literal("§8- IT KNOWS by Morrow Lane")
        )));
        give(killer, trophy);
        give(killer, new ItemStack(Items.TOTEM_OF_UNDYING));
        give(killer, new ItemStack(Items.DIAMOND, 8));
        killer.giveExperiencePoints(500);
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // If the stack does not fit in the inventory, it is dropped at the player instead of being
        // lost.
        if (!player.getInventory().add(stack)) player.drop(stack, false);
    }

    private Ritual() {}
}
