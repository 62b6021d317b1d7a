// Stand-in for Minecraft's DimensionDataStorage: one instance per name, dirty ones written on save.
package net.minecraft.world.level.storage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".dat");
            return Files.exists(file)
                    ? factory.deserializer().apply(NbtIo.read(file).getCompound("data"), null)
                    : factory.constructor().get();
        });
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.isDirty()) return;
            CompoundTag root = new CompoundTag();
            // Writes no DataVersion beside data, unlike Minecraft.
            root.put("data", data.save(new CompoundTag(), null));
            NbtIo.write(root, dir.resolve(name + ".dat"));
            data.setDirty(false);
        });
    }
}
