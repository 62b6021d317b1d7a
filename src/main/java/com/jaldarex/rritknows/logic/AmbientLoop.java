package com.jaldarex.rritknows.logic;

import com.jaldarex.rritknows.Config;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * AmbientLoop: one bed of music per player.
 *
 * Track lengths in ticks: calm 590, uneasy 466, tense 510, terror 394, final 398.
 * A track restarts OVERLAP ticks before its natural end, so the player never
 * hears silence between loops. A change of track starts the new one at once.
 * The boss overrides everything.
 *
 * Plays as an attached sound at the player in the AMBIENT category.
 */
public final class AmbientLoop {

    private AmbientLoop() {}

    /**
     * One loop choice: the sound to play, how many ticks it lasts before the next restart, and its
     * volume.
     */
    private record Track(Holder<SoundEvent> sound, int ticks, float volume) {}

    /**
     * Game time at which each player's current loop is due to be restarted. A missing entry counts
     * as 0, so the first tick always starts a loop.
     */
    private static final Map<UUID, Long> NEXT = new HashMap<>();
    /**
     * Track id of the loop last started for each player. Comparing it with the newly computed id
     * is how a change of track is noticed.
     */
    private static final Map<UUID, Integer> PLAYING = new HashMap<>(); // track id

    /** Tracks restart this many ticks early so consecutive loops overlap. */
    private static final int OVERLAP = 20;

    /**
     * Picks the track in the same priority as the track ids in tick(): boss first, then hunting
     * or phase 4 and up as terror, then phase 3 tense, phase 2 uneasy, anything else calm. Both
     * places must be kept in step, or a track change will go unnoticed or restart every tick.
     */
    private static Track trackFor(int phase, boolean hunting, boolean boss) {
        if (boss) return new Track(ModSounds.LOOP_FINAL.getDelegate(), ModSounds.LOOP_FINAL_TICKS, 1.0f);
        if (hunting || phase >= 4) return new Track(ModSounds.LOOP_TERROR.getDelegate(), ModSounds.LOOP_TERROR_TICKS, 1.0f);
        return switch (phase) {
            case 3 -> new Track(ModSounds.LOOP_TENSE.getDelegate(), ModSounds.LOOP_TENSE_TICKS, 0.85f);
            case 2 -> new Track(ModSounds.LOOP_UNEASE.getDelegate(), ModSounds.LOOP_UNEASE_TICKS, 0.50f);
            default -> new Track(ModSounds.LOOP_CALM.getDelegate(), ModSounds.LOOP_CALM_TICKS, 0.25f);
        };
    }

    /** Starts/continues the loop for one player. */
    public static void tick(ServerPlayer player, int phase, boolean hunting, long gameTime) {
        tick(player, phase, hunting, gameTime, false);
    }

    public static void tick(ServerPlayer player, int phase, boolean hunting, long gameTime, boolean boss) {
        // Does nothing while the config switch is off, or at phase 0 or below unless a boss fight
        // is on. Existing loop state is left as it was in that case.
        if (!Config.AMBIENT_LOOP.get() || phase <= 0 && !boss) return;

        UUID id = player.getUUID();
        // Track ids for change detection: 4 boss, 3 terror, 2 tense, 5 uneasy, 1 calm.
        int trackId = boss ? 4 : (hunting || phase >= 4) ? 3 : phase == 3 ? 2 : phase == 2 ? 5 : 1;

        Integer playing = PLAYING.get(id);
        boolean loopEnded = gameTime >= NEXT.getOrDefault(id, 0L);
        // A start is needed on the first call, on a track change, or once the scheduled restart
        // time has been reached. Otherwise the running loop is left alone.
        boolean needStart = playing == null || playing != trackId || loopEnded;
        if (!needStart) return;

        Track track = trackFor(phase, hunting, boss);
        // Attached to the player so it follows them
        Speech.attached(player, track.sound(), SoundSource.AMBIENT, track.volume(), 1.0f);
        // In a boss fight two sounds start together. Both are restarted on the boss track's
        // 398-tick schedule.
        if (boss) {
            // Terror loop layered underneath at a lower pitch
            Speech.attached(player, ModSounds.LOOP_TERROR.getDelegate(),
                    SoundSource.AMBIENT, 0.9f, 0.92f);
        }
        PLAYING.put(id, trackId);
        // Schedules the next restart OVERLAP ticks before the track ends. For example, calm
        // started at game time 1000 restarts at 1000 + 590 - 20 = 1570.
        NEXT.put(id, gameTime + track.ticks() - OVERLAP);
    }

    /**
     * Players in a boss fight. restartNow() keeps playing the boss loop for
     * them until endBoss() or stop() is called.
     */
    private static final Map<UUID, Boolean> BOSS_MODE = new HashMap<>();

    /**
     * Marks the player as in boss mode and starts the boss loop on this very call. It uses phase 4
     * and hunting, but the boss flag wins in trackFor().
     */
    public static void forceBoss(ServerPlayer player, long gameTime) {
        BOSS_MODE.put(player.getUUID(), Boolean.TRUE);
        // Invalidate whatever was playing so the boss loop starts right away
        NEXT.put(player.getUUID(), 0L);
        // Clearing PLAYING with NEXT at 0 makes needStart true, so the call below always plays,
        // even if the boss loop was already running.
        PLAYING.remove(player.getUUID());
        tick(player, 4, true, gameTime, true);
    }

    /**
     * Leaves boss mode and clears the loop state. The next tick() then starts the phase track
     * straight away instead of waiting out the boss loop.
     */
    public static void endBoss(ServerPlayer player) {
        BOSS_MODE.remove(player.getUUID());
        PLAYING.remove(player.getUUID());
        NEXT.remove(player.getUUID());
    }

    /** True between forceBoss() and endBoss()/stop() for this player. */
    public static boolean inBossMode(ServerPlayer player) {
        return BOSS_MODE.containsKey(player.getUUID());
    }

    /**
     * Forces the loop to replay from scratch, keeping the boss loop if the
     * player is in boss mode.
     */
    public static void restartNow(ServerPlayer player, int phase, boolean hunting, long gameTime) {
        UUID id = player.getUUID();
        PLAYING.remove(id);
        NEXT.remove(id);
        // The boss flag comes from BOSS_MODE, not from the caller, so a restart during a fight
        // replays the boss loop.
        tick(player, phase, hunting, gameTime, BOSS_MODE.containsKey(id));
    }

    /** Clears all loop state for the player, so a fresh loop starts on the next tick. */
    public static void stop(ServerPlayer player) {
        BOSS_MODE.remove(player.getUUID());
        NEXT.remove(player.getUUID());
        PLAYING.remove(player.getUUID());
    }
}
