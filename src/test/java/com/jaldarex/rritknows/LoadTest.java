/*
 * Starts the server through Loader.start with its printout captured in memory, then checks the
 * registries and the log. Every ModSounds name resolves, and the log reports that same count
 * added. Both items exist, each of the two entity types has default attributes, a common config is
 * reported, and the tools tab lists the journal before the sigil.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.registry.ModSounds;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import org.junit.jupiter.api.Test;
import standin.Loader;

class LoadTest extends ModTest {

    @Test
    void theLoaderRegistersEverythingAndFillsTheToolsTab() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Assigning the inherited server field lets ModTest's after-each step top up this test's
        // ticks as well.
        server = Loader.start(run, new PrintStream(out, true, StandardCharsets.UTF_8));
        String printed = out.toString(StandardCharsets.UTF_8);

        for (String name : ModSounds.names()) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ItKnows.rl(name)), name);
        }
        assertTrue(printed.contains("registry minecraft:sound_event: " + ModSounds.names().size() + " added"));
        assertNotNull(BuiltInRegistries.ITEM.get(ItKnows.rl("watchers_journal")));
        assertNotNull(BuiltInRegistries.ITEM.get(ItKnows.rl("ritual_sigil")));
        for (String type : new String[]{"watcher", "crawler"}) {
            assertNotNull(DefaultAttributes.getSupplier(BuiltInRegistries.ENTITY_TYPE.get(ItKnows.rl(type))));
        }
        assertTrue(printed.contains("config COMMON: "));
        assertTrue(printed.contains("creative tab minecraft:tools_and_utilities: [rritknows:watchers_journal, rritknows:ritual_sigil]"));
    }
}
