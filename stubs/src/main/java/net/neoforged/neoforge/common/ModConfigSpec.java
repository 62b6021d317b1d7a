// Stand-in for NeoForge's ModConfigSpec: values defined through a Builder, read from a TOML file by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /** Host-facing: (re)reads the file; a missing file, key, wrong type or out-of-range value gives the default. */
    public void load(Path tomlFile) {
        UnmodifiableConfig data = null;
        if (Files.isRegularFile(tomlFile)) {
            try (Reader in = Files.newBufferedReader(tomlFile, StandardCharsets.UTF_8)) {
                data = new TomlParser().parse(in);
            } catch (IOException | ParsingException e) {
                System.err.println("Config " + tomlFile + " could not be read, using defaults: " + e.getMessage());
            }
        }
        for (ConfigValue<?> v : values) v.load(data);
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments only matter for writing the file, which the stand-in never does. */
        public Builder comment(String... lines) {
            // The lines are dropped in this stub, while NeoForge's Builder keeps them and writes
            // them above the next value in the config file.
            return this;
        }

        public Builder push(String name) {
            // The name is kept as one path element here, while NeoForge splits a dotted name such
            // as "a.b" into two levels.
            path.add(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathOf(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(name), defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private List<String> pathOf(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader; // raw TOML value -> T, or null when unusable
        private T value; // null until the spec is loaded

        ConfigValue(List<String> path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public T get() {
            if (value == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return value;
        }

        void load(UnmodifiableConfig data) {
            Object raw = null;
            try {
                if (data != null) raw = data.get(path);
            } catch (RuntimeException e) { // a section key holding a plain value
                raw = null;
            }
            T read = raw == null ? null : reader.apply(raw);
            // A missing or unusable value gives the default only in memory here; NeoForge corrects
            // such values and saves the file.
            value = read != null ? read : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                    ? ((Number) raw).intValue() : null);
        }
    }
}
