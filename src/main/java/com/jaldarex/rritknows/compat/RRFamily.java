package com.jaldarex.rritknows.compat;

import com.jaldarex.rritknows.Config;
import com.jaldarex.rritknows.logic.Speech;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

/**
 * Optional in-character reactions to other RR mods. None of them is required;
 * everything here only runs when the mod is loaded and synergy is enabled.
 */
public final class RRFamily {

    /**
     * These only check whether a sibling is loaded, so the other mods are never referenced
     * directly.
     */
    public static boolean moblevels() { return ModList.get().isLoaded("rrmoblevels"); }
    public static boolean bloodmoon() { return ModList.get().isLoaded("rrbloodmoon"); }
    public static boolean lootgoblin() { return ModList.get().isLoaded("rrlootgoblin"); }

    /** Tells the player which sibling mods were detected. */
    public static void greet(ServerPlayer player) {
        // Synergy being disabled silences every sibling message, even when those mods are loaded.
        if (!Config.RR_SYNERGY.get()) return;
        if (bloodmoon()) {
            Speech.note(player, "§4RR Blood Moon detected. §7It hunts harder on red nights.");
        }
        if (moblevels()) {
            Speech.note(player, "§bRR Mob Levels detected. §7It has been reading your kill counts.");
        }
        if (lootgoblin()) {
            Speech.note(player, "§6RR Loot Goblin detected. §7The goblin runs from you. It does not.");
        }
    }

    /** On hunt start: react to whichever sibling mods are co-loaded. */
    public static void onHuntStart(ServerPlayer player, ServerLevel level) {
        if (!Config.RR_SYNERGY.get()) return;
        // The blood moon line needs both the mod and night time; it does not check whether the
        // moon is actually red.
        if (bloodmoon() && level.isNight()) {
            Speech.say(player, "§4the moon and i have an arrangement.");
        }
        if (lootgoblin()) {
            Speech.say(player, "§6the goblin ran. §cyou should have too.");
        }
    }

    private RRFamily() {
    }
}
