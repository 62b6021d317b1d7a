// Stand-in for Minecraft's ServerLevel: the one level of the stand-in server.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path worldDir, CompoundTag saved) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        this.gameTime = saved.getLong("gameTime");
        this.dayTime = saved.getLong("dayTime");
    }

    public CompoundTag saveTime() {
        CompoundTag t = new CompoundTag();
        t.putLong("gameTime", gameTime);
        t.putLong("dayTime", dayTime);
        return t;
    }

    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    /** Every player in the level is told of the particles. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        // Every player gets it whatever the distance, and count is returned; Minecraft sends only
        // to nearby players and returns how many received it.
        for (ServerPlayer p : players()) p.receive("particles: " + type.id() + " x" + count);
        return count;
    }
}
