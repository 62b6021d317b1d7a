// Stand-in for Minecraft's MinecraftServer: one level, its players, its commands; saves under the run folder.
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(Path runDir) {
        this.worldDir = runDir.resolve("world");
        Path levelFile = worldDir.resolve("level.dat");
        this.overworld = new ServerLevel(this, worldDir, Files.exists(levelFile) ? NbtIo.read(levelFile) : new CompoundTag());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    /** The level's clock and entities, then ServerTickEvent.Post. */
    public void tickServer() {
        // No ServerTickEvent.Pre is posted before the level ticks, unlike NeoForge's server loop.
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Puts the player into the world and fires the login event. */
    public void login(ServerPlayer player) {
        playerList.getPlayers().add(player);
        overworld.addFreshEntity(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.getPlayers().remove(player);
        overworld.getEntities().remove(player);
    }

    public void respawn(ServerPlayer player) {
        // The same player object is reset; Minecraft's respawn builds a new ServerPlayer copied
        // from the old one.
        player.respawn();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    public void runCommand(ServerPlayer player, String command) {
        commands.performPrefixedCommand(new CommandSourceStack(player), command);
    }

    /** Logs everyone out and writes the level's clock and dirty saved data. */
    public void stop() {
        for (ServerPlayer p : new java.util.ArrayList<>(playerList.getPlayers())) logout(p);
        CompoundTag time = overworld.saveTime();
        // Only the two clocks go into level.dat; Minecraft's level.dat holds much more world data.
        NbtIo.write(time, worldDir.resolve("level.dat"));
        overworld.getDataStorage().save();
    }
}
