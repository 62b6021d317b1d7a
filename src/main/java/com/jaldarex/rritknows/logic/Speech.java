package com.jaldarex.rritknows.logic;

import com.jaldarex.rritknows.Config;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Ways the watcher can address a single player: chat, a system line, the
 * title slot, the action bar, a sound that follows the player, or a sound
 * at a fixed point that only that player hears.
 */
public final class Speech {

    /** Message prefix: a dark grey bracket around a red italic question mark. */
    public static final String PREFIX = "\u00A78[\u00A7c\u00A7o?\u00A7r\u00A78] \u00A7r";

    /** Quiet, italic — the words under the words. */
    public static final String SOFT = "\u00A77\u00A7o";
    /** Cold white, italic. */
    public static final String COLD = "\u00A7f\u00A7o";
    /** Blood red. */
    public static final String BLOOD = "\u00A74";
    /** Warning colour. */
    public static final String WARN = "\u00A7c";

    private Speech() {}

    /** Speaks to one player in chat, in the watcher's voice. */
    public static void say(ServerPlayer p, String text) {
        p.sendSystemMessage(Component.literal(PREFIX + text));
    }

    /** A small system-style note from the watcher. */
    public static void note(ServerPlayer p, String text) {
        p.sendSystemMessage(Component.literal("\u00A78[\u00A7bIT KNOWS\u00A78] \u00A7r" + text));
    }

    /** A line across the action bar, without the bracket. */
    public static void actionBar(ServerPlayer p, String text) {
        p.connection.send(new ClientboundSetActionBarTextPacket(Component.literal(text)));
    }

    /** A title and (optional) subtitle with custom timing, for this player only. */
    public static void title(ServerPlayer p, String title, String subtitle,
                             int fadeIn, int stay, int fadeOut) {
        // Timing goes first so the title shown next uses these fade times; values are in ticks.
        p.connection.send(new ClientboundSetTitlesAnimationPacket(fadeIn, stay, fadeOut));
        // A null subtitle sends nothing, so whatever subtitle the client still holds may show with
        // this title.
        if (subtitle != null) {
            p.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(subtitle)));
        }
        // The title packet is sent last because it is the one that makes the client show the
        // title, and the subtitle must already be set by then.
        p.connection.send(new ClientboundSetTitleTextPacket(Component.literal(title)));
    }

    public static void title(ServerPlayer p, String title, String subtitle) {
        // Default timing of 10, 50 and 20 ticks, about four seconds on screen at 20 ticks a
        // second.
        title(p, title, subtitle, 10, 50, 20);
    }

    // =================================================================
    // VOICE — voiced lines played on the player, one at a time
    // =================================================================

    /** How long one voiced line keeps the player's channel busy, in ticks. */
    private static final long LINE_TICKS = 70L;

    /** Game time until which each player's voice channel is busy. */
    private static final Map<UUID, Long> BUSY_UNTIL =
            new ConcurrentHashMap<>();

    /** Frees the player's voice channel. */
    public static void clearChannel(ServerPlayer p) {
        // Lets the next voice call play at once, whatever time was left on the old line.
        BUSY_UNTIL.remove(p.getUUID());
    }

    /**
     * Plays a voiced line if the channel is free; otherwise the line is
     * dropped.
     */
    public static void voice(ServerPlayer p, Holder<SoundEvent> line,
                             float volume, float pitch) {
        speak(p, line, volume, pitch, false);
    }

    /**
     * Plays a voiced line even if the channel is busy, and takes the channel
     * for itself.
     */
    public static void voiceNow(ServerPlayer p, Holder<SoundEvent> line,
                                float volume, float pitch) {
        speak(p, line, volume, pitch, true);
    }

    private static void speak(ServerPlayer p, Holder<SoundEvent> line,
                              float volume, float pitch, boolean important) {
        // With voice lines off in config nothing plays and the channel is not taken either.
        if (!Config.VOICE_LINES.get()) return;
        long now = p.serverLevel().getGameTime();
        Long until = BUSY_UNTIL.get(p.getUUID());
        // A line is dropped only while now is before the stored time; at exactly that tick the
        // channel is free again.
        if (!important && until != null && now < until) return;

        // An important line also resets the busy window, so a normal line in the next 70 ticks is
        // dropped even if an earlier line was still running.
        BUSY_UNTIL.put(p.getUUID(), now + LINE_TICKS);
        // Attached to the player, so the line follows them as they move.
        attached(p, line, SoundSource.MASTER, volume, pitch);
    }

    /** A sound that stays with the player as they move. */
    public static void attached(ServerPlayer p, Holder<SoundEvent> line,
                                SoundSource source, float volume, float pitch) {
        // The random seed is drawn per call, so repeats of the same sound can vary client-side.
        p.connection.send(new ClientboundSoundEntityPacket(line, source, p,
                volume, pitch, p.getRandom().nextLong()));
    }

    /** Plays a sound at a fixed point, audible only to this player. */
    public static void sound(ServerPlayer p, Holder<SoundEvent> sound,
                             double x, double y, double z, float volume, float pitch) {
        // Sent only on this player's connection, so no one else hears it, and always on the
        // ambient channel.
        p.connection.send(new ClientboundSoundPacket(
                sound, SoundSource.AMBIENT,
                x, y, z, volume, pitch, p.getRandom().nextLong()));
    }
}
