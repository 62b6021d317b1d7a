// Stand-in for Minecraft's Stat.
package net.minecraft.stats;

public final class Stat<T> {
    private final String name;

    Stat(String name) { this.name = name; }

    public String getName() { return name; }
}
