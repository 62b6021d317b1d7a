/*
 * Starts the mod with TOML config text. It checks that valid values change behaviour and that
 * invalid ones fall back to their defaults.
 */
package com.jaldarex.rritknows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldarex.rritknows.registry.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.Test;

class ConfigTest extends ModTest {

    @Test
    void valuesInTheConfigFileTakeEffect() {
        // With enabled false, a minute of play and a respawn log nothing, even after a phase is
        // forced by command.
        start("[general]\nenabled = false\ngraceMinutes = 0\n");
        join(true);
        tick(1200);
        assertTrue(log().isEmpty(), "disabled: " + log());
        assertEquals(0, watch().phase);
        cmd("/rrwatcher phase 2");
        log().clear();
        player.hurt(new DamageSource(null), Float.MAX_VALUE);
        server.respawn(player);
        assertTrue(log().isEmpty(), "disabled, respawn: " + log());

        // graceMinutes 0 brings phase 1 in on the first 20-tick pass. giveJournalOnJoin false
        // leaves slot 0 without the journal and skips its note.
        start("[general]\ngraceMinutes = 0\ngiveJournalOnJoin = false\n");
        join(true);
        tick(20);
        assertEquals(1, watch().phase);
        assertTrue(saw("you feel like you are not alone."));
        assertFalse(player.getInventory().getItem(0).is(ModItems.WATCHERS_JOURNAL.get()));
        assertFalse(saw("Something left you a journal."));
    }

    @Test
    void outOfRangeOrMistypedValuesFallBackToTheDefaults() {
        // 9999 is out of range, and a quoted string is the wrong type for a boolean. So the
        // defaults 6 and true return, and the phase-0 join note appears.
        start("[general]\ngraceMinutes = 9999\nenabled = \"no\"\n");
        join(true);
        assertEquals(6, Config.GRACE_MINUTES.get());
        assertTrue(Config.ENABLED.get());
        assertTrue(saw("Your world is quiet."));
    }
}
