/*
 * Reads the built resources from where the mod's classes were loaded and checks them against the
 * code. Each sound name must be in sounds.json, and every JSON file under the mod's assets and
 * data must fold to a single value. The sigil recipe must use exactly four vanilla items and
 * produce the sigil, and the mods.toml's first mod must carry the mod id. Each simple item and
 * texture path found in the main source needs its lang key, model texture or png.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.jaldarex.rritknows.registry.ModSounds;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ResourcesTest extends ModTest {

    private static Path res(String path) throws Exception {
        // Resolves against the location ItKnows was loaded from, so paths point at built
        // resources, not at the source tree.
        return Path.of(ItKnows.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(path);
    }

    private static String read(String path) throws Exception {
        return Files.readString(res(path));
    }

    private static List<String> all(String regex, String text) {
        return Pattern.compile(regex).matcher(text).results().map(m -> m.group(1)).toList();
    }

    /** Strings to S, literals to V, then folds empty and filled objects and arrays until one value is left. */
    private static boolean json(String text) {
        // Escaped quotes inside a string are matched by the backslash branch, so "a\"b" becomes a
        // single S. Numbers with a sign, fraction or exponent all become V.
        String s = text.replaceAll("\"(\\\\.|[^\"\\\\])*\"", "S")
                .replaceAll("true|false|null|-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?", "V").replaceAll("\\s", "");
        // Each pass folds the innermost objects and arrays to V until a pass changes nothing. For
        // example, {"a": [1, 2]} becomes {S:[V,V]}, then {S:V}, then V.
        for (String was = ""; !s.equals(was); ) {
            was = s;
            s = s.replaceAll("\\{}|\\[]|\\{S:[SV](,S:[SV])*}|\\[[SV](,[SV])*]", "V");
        }
        // A lone string also counts as one value.
        return s.equals("V") || s.equals("S");
    }

    @Test
    void everyResourceTheGameNeedsIsThereAndWellFormed() throws Exception {
        String sounds = read("assets/rritknows/sounds.json");
        for (String name : ModSounds.names()) assertTrue(sounds.contains("\"" + name + "\":"), name);

        List<Path> files;
        try (Stream<Path> walk = Stream.concat(Files.walk(res("assets/rritknows")), Files.walk(res("data/rritknows")))) {
            files = walk.filter(p -> p.toString().endsWith(".json")).toList();
        }
        assertTrue(files.size() >= 5);
        for (Path p : files) assertTrue(json(Files.readString(p)), p.toString());
        // Shows the checker rejects mismatched brackets: [V,V} never folds, so the text stays
        // unreduced.
        assertFalse(json("{\"a\": [1, 2}"));

        String recipe = read("data/rritknows/recipe/ritual_sigil.json");
        assertEquals(Set.of("gold_ingot", "obsidian", "ender_pearl", "diamond"),
                Set.copyOf(all("\"item\":\\s*\"minecraft:(\\w+)\"", recipe)));
        assertEquals(List.of("rritknows:ritual_sigil"), all("\"id\":\\s*\"([\\w:]+)\"", recipe));

        Config toml = new TomlParser().parse(read("META-INF/neoforge.mods.toml"));
        List<Config> mods = toml.get("mods");
        assertEquals(ItKnows.MODID, mods.get(0).get("modId"));

        String code;
        // The main sources are read relative to the working directory, so this part expects the
        // test to run from the project root.
        try (Stream<Path> src = Files.walk(Path.of("src/main/java"))) {
            code = src.filter(p -> p.toString().endsWith(".java")).map(p -> {
                try { return Files.readString(p); } catch (Exception e) { throw new IllegalStateException(e); }
            }).collect(Collectors.joining("\n"));
        }
        String lang = read("assets/rritknows/lang/en_us.json");
        List<String> items = all("registerSimpleItem\\(\\s*\"(\\w+)\"", code);
        // There are exactly two registerSimpleItem calls; each item needs a lang entry, and every
        // layer0 texture its model names must exist.
        assertEquals(2, items.size());
        for (String item : items) {
            assertTrue(lang.contains("\"item.rritknows." + item + "\""), item);
            for (String tex : all("\"layer0\":\\s*\"rritknows:([\\w/]+)\"", read("assets/rritknows/models/item/" + item + ".json"))) {
                assertTrue(Files.exists(res("assets/rritknows/textures/" + tex + ".png")), tex);
            }
        }
        List<String> textures = all("rl\\(\"(textures/[\\w/]+\\.png)\"\\)", code);
        // Six texture paths are passed to rl in the main code, and each must exist under the mod's
        // assets.
        assertEquals(6, textures.size());
        for (String tex : textures) assertTrue(Files.exists(res("assets/rritknows/" + tex)), tex);
    }
}
