/*
 * Keeps a per-player record of story progress, timers and counters for the whole server and writes
 * it into the world's saved data. get always resolves to the overworld's storage, creating a blank
 * state or loading it through load, and of hands out the live record for a player, creating it on
 * first use. Callers change a record's fields directly, which the save system cannot see, so they
 * call touch afterwards for save to write the change. save and load turn the map into a list of
 * compounds, each tagged with the player's UUID.
 */
package com.jaldarex.rritknows.logic;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * All watcher-relevant player history. Saved as world data so it survives
 * restarts.
 */
public class WatcherState extends SavedData {

    private static final String NAME = "rritknows_watcher";

    /**
     * Public mutable fields; changing them does not mark the state dirty by itself, so touch must
     * follow any change that has to be saved.
     */
    public static class Watch {
        /** Story phase. */
        public int phase = 0;
        /** Number of days seen. */
        public int daysSeen = 0;
        public long lastEventTick = 0;
        public long lastVoiceTick = 0;
        public long lastChatTick = 0;
        public boolean journalGiven = false;
        public boolean huntSurvived = false;
        /** When true this player's story has been buried. */
        public boolean ended = false;
        public int huntsFaced = 0;
        public int eventsSeen = 0;
        /** Ritual progress. */
        public int ritualStage = 0;
        /** Game time a hunt started, or -1. */
        public long huntStartTick = -1;
        /** Day the player was first seen, or -1. */
        public long firstSeenDay = -1;
        /** Rising total of played time, across logins. */
        public long playedTicks = 0;

        /**
         * Key names here must match the ones read in load, or that field comes back as 0 or false.
         */
        CompoundTag save() {
            CompoundTag t = new CompoundTag();
            t.putInt("phase", phase);
            t.putInt("daysSeen", daysSeen);
            t.putLong("lastEventTick", lastEventTick);
            t.putLong("lastVoiceTick", lastVoiceTick);
            t.putLong("lastChatTick", lastChatTick);
            t.putBoolean("journalGiven", journalGiven);
            t.putBoolean("huntSurvived", huntSurvived);
            t.putBoolean("ended", ended);
            t.putInt("huntsFaced", huntsFaced);
            t.putInt("eventsSeen", eventsSeen);
            t.putInt("ritualStage", ritualStage);
            t.putLong("huntStartTick", huntStartTick);
            t.putLong("firstSeenDay", firstSeenDay);
            t.putLong("playedTicks", playedTicks);
            return t;
        }

        /**
         * Missing keys read as 0 or false, which equals the field defaults for every field except
         * huntStartTick and firstSeenDay.
         */
        static Watch load(CompoundTag t) {
            Watch w = new Watch();
            w.phase = t.getInt("phase");
            w.daysSeen = t.getInt("daysSeen");
            w.lastEventTick = t.getLong("lastEventTick");
            w.lastVoiceTick = t.getLong("lastVoiceTick");
            w.lastChatTick = t.getLong("lastChatTick");
            w.journalGiven = t.getBoolean("journalGiven");
            w.huntSurvived = t.getBoolean("huntSurvived");
            w.ended = t.getBoolean("ended");
            w.huntsFaced = t.getInt("huntsFaced");
            w.eventsSeen = t.getInt("eventsSeen");
            w.ritualStage = t.getInt("ritualStage");
            w.huntStartTick = t.getLong("huntStartTick");
            // Presence is checked because a missing long reads as 0, which would look like a real
            // day; an old record without the key stays at -1.
            w.firstSeenDay = t.contains("firstSeenDay") ? t.getLong("firstSeenDay") : -1;
            w.playedTicks = t.getLong("playedTicks");
            return w;
        }
    }

    /**
     * Keyed by player UUID, so the record follows the account rather than the entity or its name.
     */
    private final Map<UUID, Watch> players = new HashMap<>();

    /**
     * One ledger for the whole server: stored on the overworld and asked the
     * same way from every dimension.
     */
    public static WatcherState get(ServerLevel anyLevel) {
        // Redirecting to the overworld means a lookup from the Nether or End returns the same
        // single instance.
        ServerLevel overworld = anyLevel.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(WatcherState::new, WatcherState::load), NAME);
    }

    public Watch of(ServerPlayer player) {
        // A new record is only marked dirty on creation; returning an existing one changes nothing
        // that needs saving.
        return players.computeIfAbsent(player.getUUID(), id -> {
            setDirty();
            return new Watch();
        });
    }

    /**
     * Flags the whole state for writing at the next save, after a caller changed a record's
     * fields.
     */
    public void touch() { setDirty(); }

    /** Deletes the player's record; the next lookup starts them from a fresh one. */
    public void wipe(ServerPlayer player) {
        // A second call for an unknown player still marks the state dirty, which only costs an
        // extra save.
        players.remove(player.getUUID());
        setDirty();
    }

    /**
     * The player UUID is stored inside each entry under "id" rather than as a key, since a ListTag
     * has no keys.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        players.forEach((id, w) -> {
            CompoundTag e = w.save();
            e.putUUID("id", id);
            list.add(e);
        });
        tag.put("players", list);
        return tag;
    }

    public static WatcherState load(CompoundTag tag, HolderLookup.Provider provider) {
        WatcherState s = new WatcherState();
        // The TAG_COMPOUND type argument makes getList return an empty list when "players" is
        // absent, so a fresh world loads with no records.
        ListTag list = tag.getList("players", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            s.players.put(e.getUUID("id"), Watch.load(e));
        }
        return s;
    }
}
