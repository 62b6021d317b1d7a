// Stand-in for NeoForge's ModList: the loaded mod plus the ids in the system property standin.mods.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static ModList instance = new ModList(Set.of());
    private final Set<String> ids;

    private ModList(Set<String> ids) { this.ids = ids; }

    public static ModList get() { return instance; }

    public static void set(String modId) {
        Set<String> ids = new HashSet<>(Set.of(modId));
        for (String id : System.getProperty("standin.mods", "").split(",")) if (!id.isBlank()) ids.add(id.trim());
        instance = new ModList(ids);
    }

    public boolean isLoaded(String modId) { return ids.contains(modId); }
}
