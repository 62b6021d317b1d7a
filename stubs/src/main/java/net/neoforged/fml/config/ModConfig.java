// Stand-in for FML's ModConfig (only the config type the mod names).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
