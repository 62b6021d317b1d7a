/*
 * Hands out spoken lines of text, picked either by game phase or by event: a kill, a mutter, a
 * death, a respawn, a join or a survived night. Each pool is a fixed string array, and every pick
 * goes through deal(), which draws indices from a shuffle bag kept for that pool, so within one
 * pool each line appears once before any line repeats. forPhase() first chooses a pool by phase
 * and chance, then deals from it. personalise() can append the player's name to whatever line
 * comes out. The bags are static and not keyed by player, so all players and all callers share one
 * draw order per pool.
 */
package com.jaldarex.rritknows.logic;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;

/**
 * The world builds suspense as it gets closer to the final event.
 * It is more mysterious far away and scarier close to the event.
 *
 * Each pool uses a shuffle bag: all lines are used exactly once before
 * any repeat, and the deck reshuffles with a fresh order.
 */
public final class Lines {
    /**
     * Only static members are used, so the class is never instantiated.
     */
    private Lines() {}

    // Phase 1: mysterious, far away
    private static final String[] P1 = {
            "...",
            "hm.",
            "you are still here.",
            "i can hear you.",
            "keep going. i am interested.",
            "that noise was not me.",
            "was it?",
            "there is something in this world with you.",
            "do not check behind you. it is nothing.",
            "i like this world.",
            "it is quieter when you are asleep.",
            "you walk the same path every day.",
            "i moved something. you have not noticed yet.",
            "how long have you been playing?",
            "i have been here longer.",
            "you left a torch burning. i put it out. go and look.",
            "i was here before this world had a name.",
            "nothing is wrong. that is what i want you to think.",
            "i counted your steps today. you will not like the number.",
            "something is standing where you slept last night.",
            "you have not looked up in a while."
    };

    // Phase 1 extra variety, used half the time
    private static final String[] P1_EXTRA = {
            "that is a nice house.",
            "you are safe. for now.",
            "why do you keep digging?",
            "do not be afraid. not today.",
            "you should sleep. i will keep watch.",
            "i like this one.",
            "you left a torch burning.",
            "was that always there?",
            "you walked past me twice.",
            "i am not in a hurry.",
            "did you miss me?",
            "what are you doing?",
            "i am here.",
            "you never look up.",
            "i counted your steps today.",
            "that is a strange way to build.",
            "hello again.",
            "i have been very patient.",
            "do you ever feel watched?",
            "no reason. just asking.",
            "stay a bit longer. i get bored.",
            "you build like someone who plans to stay.",
            "i will not hurt you today. today."
    };

    // Phase 2 extra variety, used half the time
    private static final String[] P2_EXTRA = {
            "you changed something. i noticed.",
            "do you talk to anyone else?",
            "i learned a new thing about you today.",
            "your door does not lock from my side.",
            "i have been inside. you were out.",
            "i know which one is your favourite.",
            "you check behind you more than you used to.",
            "that is new. the fear, i mean.",
            "i am not going to hurt you. yet.",
            "say something back. please.",
            "i read your file. it is short.",
            "do you tell people about me?"
    };

    // Phase 2: friendly but aware
    private static final String[] P2 = {
            "hello again.",
            "i am watching you.",
            "what are you doing?",
            "look behind you.",
            "can i come closer?",
            "do not be afraid. i only want to help.",
            "you are not alone down here.",
            "i counted your steps today.",
            "you left the door open.",
            "that torch was not going to last anyway.",
            "you should sleep. i will keep watch.",
            "i know this base better than you do.",
            "why did you build it facing that way?",
            "are you scared yet?",
            "you are. i can tell.",
            "do not log out yet. stay.",
            "i learned a new thing about you today.",
            "your breathing changed just now.",
            "i am closer than i was yesterday.",
            "i like it when you dig.",
            "i know what you are carrying. all of it.",
            "you went that way yesterday too.",
            "your heart went faster just then. i felt it.",
            "ask me how many times you have died. go on.",
            "i am not in the game. i am in the room."
    };

    // Phase 3: distrust, close to the Night
    private static final String[] P3 = {
            "i told you i was here.",
            "there is nowhere in this world that i cannot reach.",
            "stop building. it will not help.",
            "your walls are decoration.",
            "i was in your base while you were mining.",
            "i read your chests.",
            "you cannot lock a door against me.",
            "look at me.",
            "no. look at me.",
            "you keep turning around. good.",
            "i am going to stop being patient soon.",
            "sleep does not work any more. try it.",
            "the torches are mine now.",
            "count your days. i already did.",
            "do not log out. i will only wait.",
            "you should not have stayed this long.",
            "i have chosen a night.",
            "it is soon.",
            "run now and it will still be soon.",
            "you built a beautiful place to be found in.",
            "turn around. no - too late.",
            "every door you close, i am already behind.",
            "i am wearing your shape tonight.",
            "you cannot log out of me.",
            "the walls are thinner than you think."
    };

    // Phase 4 and beyond: The Night is close
    private static final String[] P4 = {
            "tonight.",
            "no more watching.",
            "run.",
            "faster.",
            "i can see your light.",
            "that hiding place is not new to me.",
            "you are breathing too loud.",
            "i am not tired.",
            "there is no morning where you are going.",
            "stay with me.",
            "closer.",
            "found you.",
            "why are you still running?",
            "i only wanted company.",
            "stop running. you are only making me faster.",
            "i have waited long enough to be polite.",
            "this is the last night you get.",
            "there is no bed far enough."
    };

    // On a kill
    private static final String[] KILL = {
            "found you.",
            "you should have run faster.",
            "stay with me. stay.",
            "you left me alone. never again.",
            "i told you not to turn around.",
            "that was not very long at all.",
            "again. let us do it again.",
            "do not be sad. you will respawn. i will not.",
            "i was gentle.",
            "now you know what i sound like up close.",
            "that was easy. do it again.",
            "you came back. good. i was not finished."
    };

    // Muttered asides
    private static final String[] MUTTER = {
            "...so much like the last one.",
            "...i should not have said that.",
            "...not yet.",
            "...soon.",
            "...you did not hear that.",
            "...i can wait.",
            "...still there. good.",
            "...count it.",
            "...that one was close.",
            "...do not look up.",
            "...i am learning you.",
            "...almost.",
            "...it does not know yet.",
            "...closer than last time.",
            "...let it breathe a moment.",
            "...the eye is tired.",
            "...it forgot to look behind."
    };

    // Scary lines, also mixed into phase 3 and later
    private static final String[] SCARY = {
            "i see everything you do. everything.",
            "nothing is hidden from me. nothing ever was.",
            "how long do you think you can hide from me?",
            "i am watching you right now.",
            "i know where you sleep. i have been there.",
            "you cannot escape me. not in this world.",
            "i know what you are about to do.",
            "i was here before you loaded this world.",
            "close your eyes. i will still be here.",
            "you keep looking behind you. good.",
            "there is no version of this where you leave.",
            "i have watched you die before. you do not remember.",
            "your world is a room and i am in it.",
            "stop building. it will not help.",
            "every torch you place, i put out later.",
            "i am closer than the last time you read this.",
            "i was watching before you installed me.",
            "your name is the only thing i needed.",
            "i do not blink. that is the whole problem."
    };

    // Dying lines
    private static final String[] DYING = {
            "no. no, not like this.",
            "i was not finished with you.",
            "you think that ended it.",
            "i will come back. i always come back.",
            "now you are the one who is alone.",
            "oh. that actually hurt.",
            "something else is watching now.",
            "you learned this from me.",
            "do not enjoy the quiet too much.",
            "i will remember this part.",
            "you did not win. you delayed.",
            "close your eyes. mine stay open."
    };

    // As the player respawns
    private static final String[] RESPAWN = {
            "welcome back.",
            "that changed nothing.",
            "the music never stopped. did you notice?",
            "i kept going while you were gone.",
            "you blinked out for a moment. i did not.",
            "dying is not leaving.",
            "i kept your spot warm.",
            "that is one more for the count.",
            "did that hurt?",
            "you came back. they always come back.",
            "i was worried you would quit."
    };

    // When the player joins
    private static final String[] JOIN = {
            "you are back.",
            "i waited.",
            "i did not go anywhere.",
            "how was your day out there?",
            "i counted the time you were gone.",
            "i missed you."
    };

    // When the player survived
    private static final String[] SURVIVED = {
            "you lasted. that was interesting.",
            "morning. do not get used to it.",
            "you are better at this than the last one.",
            "i will be more serious next time."
    };

    /** Shuffle bags keyed by the pool itself, reshuffled when exhausted. */
    private static final Map<String[], ArrayDeque<Integer>> BAGS = new ConcurrentHashMap<>();

    /** Draw the next line from pool, shuffling (Fisher-Yates) when the bag runs dry. */
    private static String deal(String[] pool, RandomSource rand) {
        // A pool of one line needs no bag: its only entry is returned directly and no random
        // number is drawn.
        if (pool.length <= 1) return pool[0];
        // BAGS is keyed by the array object, and Java arrays hash and compare by identity, so each
        // pool gets its own bag even where two pools hold the same text. A line found in both P3
        // and SCARY can therefore come up twice in a row when the two draws come from different
        // pools.
        ArrayDeque<Integer> bag = BAGS.computeIfAbsent(pool, k -> new ArrayDeque<>());
        // The bag is refilled only once every index has been drawn. This is what gives the
        // no-repeat rule: a pool of 25 lines yields 25 distinct lines, then starts a new order.
        if (bag.isEmpty()) {
            List<Integer> fresh = new ArrayList<>(pool.length);
            for (int i = 0; i < pool.length; i++) fresh.add(i);
            // Fisher-Yates walks from the last slot down and swaps each slot with a random slot at
            // or below it. For three lines starting as [0, 1, 2], i = 2 swaps with any of 0 to 2,
            // then i = 1 swaps with 0 or 1, so each of the six orders is equally likely. The loop
            // stops at i = 1 because slot 0 has nothing left to swap with.
            for (int i = fresh.size() - 1; i > 0; i--) {
                Collections.swap(fresh, i, rand.nextInt(i + 1));
            }
            // The bag stores indices rather than strings, so it stays valid for as long as the
            // pool array does.
            bag.addAll(fresh);
        }
        // poll() takes from the head, so lines come out in the shuffled order. If it yields null,
        // a plain random index within the pool is used instead.
        Integer idx = bag.poll();
        return pool[idx == null ? rand.nextInt(pool.length) : idx];
    }

    /** Line for the current phase; from phase 3 on, often a SCARY line instead. */
    public static String forPhase(int phase, RandomSource rand) {
        // SCARY line 35% of the time in phase 3, 55% from phase 4
        if (phase >= 3 && rand.nextInt(100) < (phase >= 4 ? 55 : 35)) {
            // Phase 3 goes to SCARY when nextInt(100) returns 0 to 34, and phase 4 and above when
            // it returns 0 to 54. The roll is made only from phase 3 on, so earlier phases use one
            // fewer random number per call.
            return deal(SCARY, rand);
        }
        // The default branch covers phase 4 and above, and also any phase below 1, so phase 0 or a
        // negative phase gets P4 lines. Phases 1 and 2 flip a coin between two pools. Each of
        // those pools keeps its own bag, so the no-repeat rule holds within each half but not
        // across both.
        String[] pool = switch (phase) {
            case 1 -> rand.nextBoolean() ? P1 : P1_EXTRA;
            case 2 -> rand.nextBoolean() ? P2 : P2_EXTRA;
            case 3 -> P3;
            default -> P4;
        };
        return deal(pool, rand);
    }

    /**
     * Each event method below deals from one fixed pool, so repeated calls cycle through that
     * whole pool before any line comes back.
     */
    public static String kill(RandomSource rand) {
        return deal(KILL, rand);
    }

    public static String mutter(RandomSource rand) {
        return deal(MUTTER, rand);
    }

    /**
     * This shares the SCARY bag with forPhase(), so a line dealt there is not dealt here again
     * until the bag refills.
     */
    public static String scary(RandomSource rand) {
        return deal(SCARY, rand);
    }

    /**
     * DYING and RESPAWN are separate pools with separate bags, so a death followed by a respawn
     * draws once from each.
     */
    public static String dying(RandomSource rand) {
        return deal(DYING, rand);
    }

    public static String respawn(RandomSource rand) {
        return deal(RESPAWN, rand);
    }

    /**
     * JOIN has six lines, so each one comes up once in every six draws from this pool, counting
     * joins by all players together.
     */
    public static String join(RandomSource rand) {
        return deal(JOIN, rand);
    }

    /**
     * SURVIVED has only four lines, so because the bag is shared, the fifth call from any caller
     * starts a fresh order.
     */
    public static String survived(RandomSource rand) {
        return deal(SURVIVED, rand);
    }

    /** Occasionally weave the player's name into a line. */
    public static String personalise(String line, ServerPlayer player, RandomSource rand) {
        // The name is added when nextInt(100) returns 0 to 17, about 18% of calls. It follows a
        // space and gets a closing period, so "i am here." becomes "i am here. NAME." On the other
        // 82 values the line is returned unchanged.
        if (rand.nextInt(100) < 18) {
            return line + " " + player.getGameProfile().getName() + ".";
        }
        return line;
    }
}
