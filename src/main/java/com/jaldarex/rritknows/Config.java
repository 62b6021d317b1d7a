/*
 * Builds the mod's NeoForge config spec once, in a static initializer, as two sections: "general"
 * for the master switch, timing and join options, and "events" for event rolls, scare toggles and
 * chat rate. Each public field is a handle to one key; the spec corrects or rejects stored values
 * outside the declared ranges, and the current value is read at runtime through the handle. All
 * handles are defined before the build call, so SPEC is complete once the class has loaded. The
 * entry point then registers SPEC as a COMMON config.
 */
package com.jaldarex.rritknows;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Everything a player can tune without touching code.
 *
 * The phases are measured in REAL minutes rather than Minecraft days.
 */
public final class Config {

    /**
     * The finished spec, assigned only after every key below has been defined.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.IntValue GRACE_MINUTES;
    public static final ModConfigSpec.IntValue MINUTES_PER_PHASE;
    public static final ModConfigSpec.IntValue EVENT_INTERVAL_SECONDS;
    public static final ModConfigSpec.IntValue EVENT_CHANCE_PERCENT;
    public static final ModConfigSpec.BooleanValue ALLOW_JUMPSCARE;
    public static final ModConfigSpec.BooleanValue BREAK_TORCHES;
    public static final ModConfigSpec.BooleanValue PLACE_SIGNS;
    public static final ModConfigSpec.BooleanValue VOICE_LINES;
    public static final ModConfigSpec.BooleanValue AMBIENT_LOOP;
    public static final ModConfigSpec.IntValue CHATTER_SECONDS;
    public static final ModConfigSpec.IntValue CHATTER_CHANCE;
    public static final ModConfigSpec.BooleanValue GIVE_JOURNAL_ON_JOIN;
    public static final ModConfigSpec.BooleanValue RR_SYNERGY;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Opens the "general" section so the keys that follow are stored under it; the matching
        // pop below closes it, and without that pop the "events" section would nest inside
        // "general".
        b.comment("IT KNOWS - general").push("general");
        ENABLED = b
                .comment("Master switch. false = the mod does nothing at all.")
                .define("enabled", true);
        // Accepted range is 0 to 600 minutes, default 6; 0 removes the quiet opening entirely.
        GRACE_MINUTES = b
                .comment(
                        "REAL minutes of silence before it wakes up.",
                        "The quiet opening matters - you are supposed to settle in and",
                        "forget the mod is installed. But it is measured in real time,",
                        "not Minecraft days, because three Minecraft days is a full hour",
                        "of someone's evening and nobody waits that long.",
                        "Set 0 if you want it awake the second you log in."
                )
                .defineInRange("graceMinutes", 6, 0, 600);
        // With the defaults, phase n starts at grace + 10 × (n − 1) minutes, so phase 4 starts at
        // 6 + 30 = 36, which matches the timeline in the comment; the minimum of 1 keeps
        // consecutive phases from starting at the same moment.
        MINUTES_PER_PHASE = b
                .comment(
                        "REAL minutes between each escalation step.",
                        "Default timeline, counted from when you first join:",
                        "  6 min  - phase 1, it starts making noise",
                        " 16 min  - phase 2, it speaks and starts quoting your real stats",
                        " 26 min  - phase 3, you start actually seeing the eye",
                        " 36 min  - phase 4, THE HUNT",
                        "Only time you are actually online counts. Logging off pauses it."
                )
                .defineInRange("minutesPerPhase", 10, 1, 600);
        GIVE_JOURNAL_ON_JOIN = b
                .comment("Hand the player The Watcher's Journal the first time they join.")
                .define("giveJournalOnJoin", true);
        RR_SYNERGY = b
                .comment("Extra crossover content when other RR mods are installed.")
                .define("rrSynergy", true);
        b.pop();

        b.comment("IT KNOWS - events").push("events");
        // Accepted range is 5 seconds to one hour (3600), default 30.
        EVENT_INTERVAL_SECONDS = b
                .comment("How often the mod rolls the dice for an event.")
                .defineInRange("eventIntervalSeconds", 30, 5, 3600);
        // Accepted range is 0 to 100, default 34.
        EVENT_CHANCE_PERCENT = b
                .comment(
                        "Base chance per roll. Rises with the phase,",
                        "and rises a lot more after dark."
                )
                .defineInRange("eventChancePercent", 34, 0, 100);
        ALLOW_JUMPSCARE = b
                .comment("The single loud scare in phase 4. Set false for a quiet run.")
                .define("allowJumpscare", true);
        BREAK_TORCHES = b
                .comment("Let it put out your torches. Turn off if you hate losing light.")
                .define("breakTorches", true);
        PLACE_SIGNS = b
                .comment("Let it write signs near you.")
                .define("placeSigns", true);
        VOICE_LINES = b
                .comment("Spoken voice lines. Turn off for text-only horror.")
                .define("voiceLines", true);
        AMBIENT_LOOP = b
                .comment("The seamless horror bed that plays forever once it wakes up.")
                .define("ambientLoop", true);
        // Accepted range is 3 to 3600 seconds, default 12.
        CHATTER_SECONDS = b
                .comment("Minimum seconds between the things it says in chat.")
                .defineInRange("chatterSeconds", 12, 3, 3600);
        // Accepted range is 0 to 100, default 80.
        CHATTER_CHANCE = b
                .comment("Chance per roll that it says something. It is meant to be annoying.")
                .defineInRange("chatterChance", 80, 0, 100);
        b.pop();

        // Freezes every key, comment and range defined above into the spec.
        SPEC = b.build();
    }

    private Config() {
    }
}
