/*
 * Registers the mod's sound events under the rritknows namespace, keeps their plain names in
 * registration order, and groups voice lines into fixed pools that callers hand to pick. Each snd
 * call both records the name and queues a lazily built sound event on the deferred register, so
 * the static fields must be initialised top to bottom: the register and name list first, then the
 * holders, then the pools built from them. register must receive the mod event bus before any
 * holder is resolved. pick keeps a queue of shuffled indices for each pool, shared by all callers
 * in the process.
 */
package com.jaldarex.rritknows.registry;

import com.jaldarex.rritknows.ItKnows;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sound registry. {@link #pick(List, RandomSource)} gives shuffle-bag selection
 * for any pool of sounds: every clip of a pool is played once before any repeats.
 *
 * {@code LOOP_*_TICKS} hold the lengths of the dread loops in ticks.
 */
public final class ModSounds {

    /**
     * Every holder below is queued on this register through snd, so it must be initialised before
     * the first snd call; placed later, it would still be null while the holder fields run.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(Registries.SOUND_EVENT, "rritknows");

    /**
     * Same ordering rule: snd appends to this list while the holder fields are being initialised,
     * so it has to exist before them.
     */
    private static final List<String> ALL = new ArrayList<>();

    /**
     * Each holder resolves only after the register has been attached to the bus and the registry
     * event has run; calling get earlier fails.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISPER_SOFT    = snd("whisper_soft");
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISPER_CLOSE   = snd("whisper_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> BREATHING       = snd("breathing");
    public static final DeferredHolder<SoundEvent, SoundEvent> HEARTBEAT_SLOW  = snd("heartbeat_slow");
    public static final DeferredHolder<SoundEvent, SoundEvent> HEARTBEAT_FAST  = snd("heartbeat_fast");
    public static final DeferredHolder<SoundEvent, SoundEvent> DRONE_DREAD     = snd("drone_dread");
    public static final DeferredHolder<SoundEvent, SoundEvent> STEPS_BEHIND    = snd("steps_behind");
    public static final DeferredHolder<SoundEvent, SoundEvent> DISTANT_MINING  = snd("distant_mining");
    public static final DeferredHolder<SoundEvent, SoundEvent> KNOCK_THREE     = snd("knock_three");
    public static final DeferredHolder<SoundEvent, SoundEvent> DOOR_CREAK      = snd("door_creak");
    public static final DeferredHolder<SoundEvent, SoundEvent> TORCH_DIE       = snd("torch_die");
    public static final DeferredHolder<SoundEvent, SoundEvent> STATIC_BURST    = snd("static_burst");
    public static final DeferredHolder<SoundEvent, SoundEvent> BEING_WATCHED   = snd("being_watched");
    public static final DeferredHolder<SoundEvent, SoundEvent> IT_APPEARS      = snd("it_appears");
    public static final DeferredHolder<SoundEvent, SoundEvent> IT_VANISHES     = snd("it_vanishes");
    public static final DeferredHolder<SoundEvent, SoundEvent> HUNT_BEGIN      = snd("hunt_begin");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHASE_LOOP      = snd("chase_loop");
    public static final DeferredHolder<SoundEvent, SoundEvent> JUMPSCARE       = snd("jumpscare");
    public static final DeferredHolder<SoundEvent, SoundEvent> PHASE_UP        = snd("phase_up");
    public static final DeferredHolder<SoundEvent, SoundEvent> JOURNAL_OPEN    = snd("journal_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> RITUAL_START    = snd("ritual_start");
    public static final DeferredHolder<SoundEvent, SoundEvent> RITUAL_DONE     = snd("ritual_done");
    public static final DeferredHolder<SoundEvent, SoundEvent> DAWN_SURVIVED   = snd("dawn_survived");
    public static final DeferredHolder<SoundEvent, SoundEvent> IT_MOVES        = snd("it_moves");
    public static final DeferredHolder<SoundEvent, SoundEvent> STARE           = snd("stare");

    /**
     * Nothing ties each of these clips to its LOOP_*_TICKS constant except the shared name, so a
     * changed clip length means editing the matching constant by hand.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> LOOP_CALM       = snd("loop_calm");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOOP_UNEASE     = snd("loop_unease");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOOP_FINAL      = snd("loop_final");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOOP_TENSE      = snd("loop_tense");
    public static final DeferredHolder<SoundEvent, SoundEvent> LOOP_TERROR     = snd("loop_terror");

    /**
     * At 20 game ticks per second, 590 ticks is 29.5 s; the other loops work out to 25.5 s, 19.7
     * s, 23.3 s and 19.9 s.
     */
    public static final int LOOP_CALM_TICKS    = 590;
    public static final int LOOP_TENSE_TICKS   = 510;
    public static final int LOOP_TERROR_TICKS  = 394;
    public static final int LOOP_UNEASE_TICKS  = 466;
    public static final int LOOP_FINAL_TICKS   = 398;

    /**
     * Voice clips follow a voice_<group>_<line> naming; the watch and dark groups are drawn on by
     * CALM_VOICES and DARK_VOICES below.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> V_HELLO       = snd("voice_watch_hello");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_SLEEP       = snd("voice_watch_sleep");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_HELP        = snd("voice_watch_help");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NOTALONE    = snd("voice_watch_notalone");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_BEHINDYOU   = snd("voice_watch_behindyou");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_WATCHING    = snd("voice_watch_watching");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_WHATDOING   = snd("voice_watch_whatdoing");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_LOOKBEHIND  = snd("voice_watch_lookbehind");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_CLOSER      = snd("voice_watch_closer");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_SCARED      = snd("voice_watch_scared");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_SEEYOUDOING = snd("voice_watch_seeyoudoing");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_MISSME      = snd("voice_watch_missme");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_SEEEVERYTHING = snd("voice_watch_seeeverything");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NOTHINGHIDDEN = snd("voice_watch_nothinghidden");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NICEHOUSE     = snd("voice_watch_nicehouse");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_SAFEFORNOW    = snd("voice_watch_safefornow");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_KEEPDIGGING   = snd("voice_watch_keepdigging");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NOTAFRAID     = snd("voice_watch_notafraid");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_KEEPWATCH     = snd("voice_watch_keepwatch");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_DONTTURN   = snd("voice_dark_dontturn");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NOWHERE    = snd("voice_dark_nowhere");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_TONIGHT    = snd("voice_dark_tonight");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_CANNOTLEAVE = snd("voice_dark_cannotleave");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_ITISDONE   = snd("voice_dark_itisdone");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_HOWLONG    = snd("voice_dark_howlong");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_RIGHTNOW   = snd("voice_dark_rightnow");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_WHERESLEEP = snd("voice_dark_whereyousleep");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_CANNOTESCAPE = snd("voice_dark_cannotescape");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_NODOOR      = snd("voice_dark_nodoor");
    public static final DeferredHolder<SoundEvent, SoundEvent> V_TURNITOFF   = snd("voice_dark_turnitoff");

    /**
     * These three lines follow the six chorus clips in BOSS_VOICES.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> B_TOOSLOW    = snd("voice_boss_tooslow");
    public static final DeferredHolder<SoundEvent, SoundEvent> B_FELTNOTHING = snd("voice_boss_feltnothing");
    public static final DeferredHolder<SoundEvent, SoundEvent> B_LEARNING   = snd("voice_boss_learning");

    /**
     * Collected in KILL_VOICES.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> K_FOUNDYOU    = snd("voice_kill_foundyou");
    public static final DeferredHolder<SoundEvent, SoundEvent> K_RUNFASTER   = snd("voice_kill_runfaster");
    public static final DeferredHolder<SoundEvent, SoundEvent> K_STAYWITHME  = snd("voice_kill_staywithme");
    public static final DeferredHolder<SoundEvent, SoundEvent> K_NEVERAGAIN  = snd("voice_kill_neveragain");
    public static final DeferredHolder<SoundEvent, SoundEvent> K_TOLDYOU     = snd("voice_kill_toldyou");

    /**
     * Collected in DEATH_VOICES.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> D_NOTLIKETHIS = snd("voice_die_notlikethis");
    public static final DeferredHolder<SoundEvent, SoundEvent> D_COMEBACK   = snd("voice_die_comeback");
    public static final DeferredHolder<SoundEvent, SoundEvent> D_ALONE      = snd("voice_die_alone");

    /**
     * None of these belongs to a pool declared in this class.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> IT_HURT   = snd("it_hurt");
    public static final DeferredHolder<SoundEvent, SoundEvent> IT_DIES   = snd("it_dies");
    public static final DeferredHolder<SoundEvent, SoundEvent> EYE_OPEN  = snd("eye_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> EYE_CLOSE = snd("eye_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENRAGE    = snd("enrage");
    /**
     * P1 to P4 lines, each collected into the P*_VOICES pool with the same prefix.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_HELLO      = snd("voice_p1_hello");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_COMECLOSER = snd("voice_p1_comecloser");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_FORYOU     = snd("voice_p1_foryou");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_LONELY     = snd("voice_p1_lonely");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_NICEHOUSE  = snd("voice_p1_nicehouse");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_DONTGO     = snd("voice_p1_dontgo");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_SAFE       = snd("voice_p1_safe");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_KEEPWATCH  = snd("voice_p1_keepwatch");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_MISSEDYOU  = snd("voice_p1_missedyou");
    public static final DeferredHolder<SoundEvent, SoundEvent> P1_ONLYME     = snd("voice_p1_onlyme");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_IKNOW       = snd("voice_p2_iknow");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_COUNTING    = snd("voice_p2_counting");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_NAME        = snd("voice_p2_name");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_STUDYING    = snd("voice_p2_studying");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_HANDS       = snd("voice_p2_hands");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_DOOR        = snd("voice_p2_door");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_NOBODY      = snd("voice_p2_nobody");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_BLOCKS      = snd("voice_p2_blocks");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_CLOSER      = snd("voice_p2_closer");
    public static final DeferredHolder<SoundEvent, SoundEvent> P2_PRETENDING  = snd("voice_p2_pretending");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_NEVERHER    = snd("voice_p3_neverher");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_TURNAROUND  = snd("voice_p3_turnaround");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_LETMEIN     = snd("voice_p3_letmein");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_NOWALL      = snd("voice_p3_nowall");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_RUN         = snd("voice_p3_run");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_NEVERBLINK  = snd("voice_p3_neverblink");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_LOGOUT      = snd("voice_p3_logout");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_BEHIND      = snd("voice_p3_behind");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_MYWORLD     = snd("voice_p3_myworld");
    public static final DeferredHolder<SoundEvent, SoundEvent> P3_LISTENED     = snd("voice_p3_listened");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_HELLO       = snd("voice_p4_hello");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_SLEEP       = snd("voice_p4_sleep");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_HELP        = snd("voice_p4_help");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_NOTALONE     = snd("voice_p4_notalone");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_BEHINDYOU   = snd("voice_p4_behindyou");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_WATCHING      = snd("voice_p4_watching");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_LOOKBEHIND    = snd("voice_p4_lookbehind");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_CLOSER        = snd("voice_p4_closer");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_SCARED        = snd("voice_p4_scared");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_SEEEVERYTHING = snd("voice_p4_seeeverything");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_NOTHINGHIDDEN = snd("voice_p4_nothinghidden");
    public static final DeferredHolder<SoundEvent, SoundEvent> P4_SAFEFORNOW    = snd("voice_p4_safefornow");

    /**
     * These six make up the first entries of BOSS_VOICES.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_SAFE    = snd("boss_chorus_safe");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_ONLYME  = snd("boss_chorus_onlyme");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_DONTGO  = snd("boss_chorus_dontgo");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_FORYOU  = snd("boss_chorus_foryou");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_MISSED  = snd("boss_chorus_missed");
    public static final DeferredHolder<SoundEvent, SoundEvent> CHORUS_RUN     = snd("boss_chorus_run");

    /**
     * Pools must come after every holder they list: List.of rejects null, so a pool declared above
     * one of its members would throw during class initialisation. These four hold 10, 10, 10 and
     * 12 clips.
     */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> P1_VOICES = List.of(P1_HELLO, P1_COMECLOSER, P1_FORYOU, P1_LONELY, P1_NICEHOUSE, P1_DONTGO, P1_SAFE, P1_KEEPWATCH, P1_MISSEDYOU, P1_ONLYME);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> P2_VOICES = List.of(P2_IKNOW, P2_COUNTING, P2_NAME, P2_STUDYING, P2_HANDS, P2_DOOR, P2_NOBODY, P2_BLOCKS, P2_CLOSER, P2_PRETENDING);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> P3_VOICES = List.of(P3_NEVERHER, P3_TURNAROUND, P3_LETMEIN, P3_NOWALL, P3_RUN, P3_NEVERBLINK, P3_LOGOUT, P3_BEHIND, P3_MYWORLD, P3_LISTENED);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> P4_VOICES = List.of(P4_HELLO, P4_SLEEP, P4_HELP, P4_NOTALONE, P4_BEHINDYOU, P4_WATCHING, P4_LOOKBEHIND, P4_CLOSER, P4_SCARED, P4_SEEEVERYTHING, P4_NOTHINGHIDDEN, P4_SAFEFORNOW);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> CALM_VOICES =
        List.of(V_HELLO, V_SLEEP, V_HELP, V_NOTALONE, V_BEHINDYOU,
                V_WATCHING, V_WHATDOING, V_LOOKBEHIND, V_CLOSER, V_SCARED,
                V_SEEYOUDOING, V_MISSME, V_SEEEVERYTHING, V_NOTHINGHIDDEN,
                V_NICEHOUSE, V_SAFEFORNOW, V_KEEPDIGGING, V_NOTAFRAID, V_KEEPWATCH);
    /**
     * Fifteen clips, five of them the same holders as in CALM_VOICES; because bags are kept per
     * pool, a shared clip can come up in both pools without either bag accounting for the other.
     */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> DARK_VOICES =
        List.of(V_DONTTURN, V_NOWHERE, V_TONIGHT, V_CANNOTLEAVE, V_HOWLONG,
                V_RIGHTNOW, V_WHERESLEEP, V_CANNOTESCAPE, V_SEEEVERYTHING,
                V_NOTHINGHIDDEN, V_LOOKBEHIND, V_SCARED, V_NODOOR, V_TURNITOFF,
                V_KEEPDIGGING);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> KILL_VOICES =
        List.of(K_FOUNDYOU, K_RUNFASTER, K_STAYWITHME, K_NEVERAGAIN, K_TOLDYOU);
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> BOSS_VOICES =
        List.of(CHORUS_SAFE, CHORUS_ONLYME, CHORUS_DONTGO, CHORUS_FORYOU,
                CHORUS_MISSED, CHORUS_RUN, B_TOOSLOW, B_FELTNOTHING, B_LEARNING);
    /**
     * With three clips, a full bag cycle is three picks long.
     */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> DEATH_VOICES =
        List.of(D_NOTLIKETHIS, D_COMEBACK, D_ALONE);

    // Per pool: the shuffled indices still left to play.
    private static final Map<List<?>, ArrayDeque<Integer>> BAGS = new ConcurrentHashMap<>();

    /**
     * Returns a clip from pool without repeating until every entry has come up once. Example with
     * three clips: the first call builds [0,1,2], shuffles it to, say, [2,0,1] and returns
     * pool.get(2); the next two calls return entries 0 then 1; the fourth finds the bag empty and
     * reshuffles. A repeat can still happen across a refill, when the last index of one cycle is
     * the first of the next.
     */
    public static DeferredHolder<SoundEvent, SoundEvent> pick(
            List<DeferredHolder<SoundEvent, SoundEvent>> pool, RandomSource rng) {
        // An empty pool has no index to return, so it is rejected before any bag is created for
        // it.
        if (pool.isEmpty()) throw new IllegalArgumentException("empty sound pool");
        // A single clip needs no shuffling and never gets a bag.
        if (pool.size() == 1) return pool.get(0);
        // Bags are keyed by the list itself and List equality is by content, so two lists holding
        // the same holders in the same order share one bag, while CALM_VOICES and DARK_VOICES,
        // which differ, keep separate ones. A bag stays in the map for the rest of the process.
        ArrayDeque<Integer> bag = BAGS.computeIfAbsent(pool, k -> new ArrayDeque<>());
        // Refill only once the previous cycle is used up, so each index appears once per cycle.
        if (bag.isEmpty()) {
            List<Integer> fresh = new ArrayList<>(pool.size());
            for (int i = 0; i < pool.size(); i++) fresh.add(i);
            // Fisher-Yates shuffle driven by the given RandomSource.
            for (int i = fresh.size() - 1; i > 0; i--) {
                // j is drawn from 0 to i inclusive, so an element may stay in place; with i = 2
                // and j = 0, [0,1,2] becomes [2,1,0].
                int j = rng.nextInt(i + 1);
                Collections.swap(fresh, i, j);
            }
            // The shuffled order becomes the queue order, and poll takes from the front.
            bag.addAll(fresh);
        }
        // poll returns null rather than throwing when the bag is empty.
        Integer idx = bag.poll();
        // On a null index, an index is drawn uniformly from the whole pool instead, outside the
        // shuffle order.
        return pool.get(idx == null ? rng.nextInt(pool.size()) : idx);
    }

    /**
     * Records the name in ALL, then queues a supplier on SOUNDS, so the SoundEvent itself is only
     * built when the registry runs. Its id comes from ItKnows.rl with the same name, and as a
     * variable-range event its hearing distance follows the volume it is played at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> snd(String name) {
        ALL.add(name);
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(ItKnows.rl(name)));
    }

    /**
     * Returns the list snd fills, one name per snd call in field order, so its size equals the
     * number of holders declared above.
     */
    public static List<String> names() { return ALL; }

    /**
     * Attaches SOUNDS to the given bus; until the registry event then fires, no holder in this
     * class resolves.
     */
    public static void register(IEventBus bus) { SOUNDS.register(bus); }

    private ModSounds() {}
}
