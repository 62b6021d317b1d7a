// Stand-in for Minecraft's ServerStatsCounter: values by stat name, e.g. "custom:deaths", "mined:stone".
package net.minecraft.stats;

import java.util.Map;
import java.util.TreeMap;

public class ServerStatsCounter {
    private final Map<String, Integer> values = new TreeMap<>();

    public int getValue(Stat<?> stat) { return values.getOrDefault(stat.getName(), 0); }

    public void setValue(Stat<?> stat, int value) { set(stat.getName(), value); }

    /**
     * This can wrap past Integer.MAX_VALUE; Minecraft's increment caps the sum at that value.
     */
    public void increment(Stat<?> stat, int by) { setValue(stat, getValue(stat) + by); }

    public void set(String name, int value) { values.put(name, value); }
}
