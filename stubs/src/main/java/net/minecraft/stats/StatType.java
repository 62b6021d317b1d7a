// Stand-in for Minecraft's StatType: one stat per value, named "<type>:<value path>".
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class StatType<T> {
    private final String name;
    private final Function<T, String> path;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    StatType(String name, Function<T, String> path) {
        this.name = name;
        this.path = path;
    }

    public Stat<T> get(T value) {
        // Names drop namespaces, as in custom:deaths, where Minecraft writes
        // minecraft.custom:minecraft.deaths.
        return stats.computeIfAbsent(value, v -> new Stat<>(name + ":" + path.apply(v)));
    }
}
