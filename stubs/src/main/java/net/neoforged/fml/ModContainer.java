// Stand-in for NeoForge's ModContainer: keeps the configs the mod registers.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new LinkedHashMap<>();

    /**
     * Ignores the mod id.
     */
    public ModContainer(String modId) {
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }

    public Map<ModConfig.Type, ModConfigSpec> configs() { return configs; }
}
