package com.jaldarex.rritknows;

import com.jaldarex.rritknows.logic.WatcherState;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Loader;

/**
 * Base of the tests: the mod loaded by the stand-in loader the console host uses, a server in a
 * fresh run folder and a player with a name of its own (the mod keeps per-player state in statics).
 */
public abstract class ModTest {

    /**
     * Gives each player a unique name, P1, P2 and so on. It is static so names never repeat within
     * one JVM, where the mod's static per-player state also lives.
     */
    private static int players;

    @TempDir
    protected Path run;
    protected MinecraftServer server;
    protected ServerPlayer player;
    /**
     * Counts the ticks this test has run so that wholeSeconds can round them up.
     */
    private long ticks;

    /** Writes the config file (null for none), loads the mod and starts the server. */
    protected MinecraftServer start(String toml) {
        try {
            if (toml != null) {
                Files.createDirectories(run.resolve("config"));
                Files.writeString(run.resolve("config/rritknows-common.toml"), toml);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This output is discarded; LoadTest starts the loader itself to read it.
        server = Loader.start(run, new PrintStream(OutputStream.nullOutputStream()));
        return server;
    }

    /** Starts with the default config and logs a new operator in. */
    protected ServerPlayer startAndJoin() {
        start(null);
        return join(true);
    }

    protected ServerPlayer join(boolean op) {
        // The counter is incremented before it is read, so the first player is P1.
        player = new ServerPlayer(server.overworld(), "P" + ++players);
        // Level 2 allows the operator commands such as /rrwatcher; 0 allows none.
        player.permissionLevel = op ? 2 : 0;
        server.login(player);
        return player;
    }

    /** Stops, saves and starts again; the same player (by name) joins the new server. */
    protected void restart() {
        // Name and permission are read before stop, so that the same name can rejoin and find its
        // saved state.
        String name = player.getGameProfile().getName();
        int permission = player.permissionLevel;
        server.stop();
        start(null);
        // A new ServerPlayer is needed, because the old one belongs to the stopped server.
        player = new ServerPlayer(server.overworld(), name);
        player.permissionLevel = permission;
        server.login(player);
    }

    protected void tick(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
        ticks += n;
    }

    /**
     * The mod runs its 1 Hz pass on every 20th tick since the JVM started; topping each test up to
     * whole seconds keeps the next test's game time in step with it, as in a fresh game.
     */
    @AfterEach
    void wholeSeconds() {
        // After 47 ticks, 13 more run to reach 60. The outer % 20 turns an already whole count
        // into 0 ticks rather than 20.
        if (server != null) tick((int) ((20 - ticks % 20) % 20));
    }

    protected void cmd(String command) {
        server.runCommand(player, command);
    }

    protected ServerLevel level() {
        return server.overworld();
    }

    protected WatcherState.Watch watch() {
        return WatcherState.get(level()).of(player);
    }

    protected List<String> log() {
        return player.log();
    }

    protected boolean saw(String text) {
        return player.log().stream().anyMatch(l -> l.contains(text));
    }

    protected long count(String text) {
        return player.log().stream().filter(l -> l.contains(text)).count();
    }
}
