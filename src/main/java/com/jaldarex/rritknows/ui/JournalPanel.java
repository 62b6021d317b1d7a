/*
 * Builds a 27-slot read-only panel from the calling player's watcher record and opens it for that
 * player. `open` fills the container once from `WatcherState`, `StatSpy` and `RRFamily`, so the
 * contents are a snapshot that is not refreshed while the screen stays open. `ReadOnlyChestMenu`
 * passes each clicked panel index to `onClick`, and the false/true result decides whether the menu
 * closes. Clicking the book slot gives the player a fresh copy from `guideBook`, and clicking the
 * commands slot prints the same reference to chat through `printCommands`.
 */
package com.jaldarex.rritknows.ui;

import com.jaldarex.rritknows.compat.RRFamily;
import com.jaldarex.rritknows.logic.Speech;
import com.jaldarex.rritknows.logic.StatSpy;
import com.jaldarex.rritknows.logic.WatcherState;
import com.jaldarex.rritknows.registry.ModItems;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.WrittenBookContent;

/**
 * Read-only journal panel shown as a 9x3 chest menu. Panel slots act as
 * buttons; nothing can be taken out of it.
 */
public final class JournalPanel {

    private JournalPanel() {}

    /** Slot map (9x3 -> rows of 9, indices 0..26). */
    private static final int SLOT_BOOK = 18;      // full guide as a read book
    /**
     * `onClick` switches on these same constants and `fill` places items at them, so moving a
     * button means changing only the constant. Slots that `fill` sets with literal indices fall to
     * the switch's default case.
     */
    private static final int SLOT_COMMANDS = 20;  // commands reference panel
    private static final int SLOT_CLOSE = 26;     // close barrier

    /**
     * Reads this player's `Watch` from the level-wide `WatcherState` and fills the box before the
     * menu exists, so the client receives the finished contents when the menu opens.
     */
    public static void open(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch w = state.of(player);

        SimpleContainer box = new SimpleContainer(27);
        fill(box, player, w);

        // The factory captures the already-filled box, so every menu this provider builds shows
        // the same container instance.
        MenuProvider provider = new SimpleMenuProvider(
                (id, inv, pl) -> new ReadOnlyChestMenu(id, inv, box, JournalPanel::onClick),
                Component.literal("§8★ §cThe Watcher's Journal §8★"));

        player.openMenu(provider);
        Speech.voice(player, ModSounds.JOURNAL_OPEN.getDelegate(), 0.8f, 1.0f);
    }

    /** Click handler: returns false to close the panel, true to keep it open. */
    private static boolean onClick(ServerPlayer p, int slot) {
        // Returning false makes `ReadOnlyChestMenu` close the screen. Returning true keeps it
        // open, and the menu then resends its full state to the client.
        switch (slot) {
            case SLOT_BOOK -> {
                // Builds a new book rather than taking the lore-tagged one from `SLOT_BOOK`, so
                // the copy lacks the "Click to take a copy" lore. If the inventory has no room,
                // `add` returns false and the book is dropped instead, so it is never lost.
                ItemStack book = guideBook();
                if (!p.getInventory().add(book)) p.drop(book, false);
                Speech.note(p, "§aThe journal copied itself into your bag.");
                Speech.voice(p, ModSounds.JOURNAL_OPEN.getDelegate(), 0.7f, 1.1f);
                return false;
            }
            // Closes after printing so the chat lines are not hidden behind the open screen.
            case SLOT_COMMANDS -> {
                printCommands(p);
                return false;
            }
            // Returns false to close the screen.
            case SLOT_CLOSE -> { return false; }
            // Decorative slots fall through to return true, which keeps the panel open.
            default -> { /* decorative slot, ignore */ }
        }
        return true;
    }

    /**
     * Public so it can also be called from outside the panel. Each row goes out as a separate
     * system message, which keeps the lines in this order in chat.
     */
    public static void printCommands(ServerPlayer p) {
        Speech.note(p, "§8═══ §cCOMMANDS §8═══");
        String[] rows = {
                "§e/rrwatcher journal  §8- open this panel",
                "§e/rrwatcher status   §8- phase, days, signs",
                "§e/rrwatcher phase <0-4> §8- jump to a phase §c[op]",
                "§e/rrwatcher event <name> §8- fire one event §c[op]",
                "§e/rrwatcher say      §8- make it talk now §c[op]",
                "§e/rrwatcher hunt     §8- start the hunt §c[op]",
                "§e/rrwatcher ritual   §8- unlock the ending §c[op]",
                "§e/rrwatcher reset    §8- wipe your record §c[op]",
                "§8events: §7steps mining knock creak whisper breath",
                "§8        §7static torch blackout sign skull watched",
                "§8        §7cold glimpse heartbeat",
                "§8alias: §7/itknows works too"
        };
        for (String row : rows) p.sendSystemMessage(Component.literal(row));
    }

    // ---------------------------------------------------------------- content

    private static void fill(SimpleContainer box, ServerPlayer p, WatcherState.Watch w) {
        // The array index equals the phase number, 0 for QUIET through 4 for THE HUNT.
        String[] phaseName = {"§aQUIET", "§eIT WATCHES", "§6IT SPEAKS", "§cIT KNOWS", "§4THE HUNT"};
        // Clamps the phase into 0..4 before indexing, so an out-of-range value cannot overflow the
        // array: a phase of 7 shows THE HUNT and -1 shows QUIET.
        String phase = phaseName[Math.max(0, Math.min(4, w.phase))];

        // --- status ---
        box.setItem(0, icon(Items.ENDER_EYE, "§c§lSTATUS",
                "§7Phase: " + phase,
                "§7Days observed: §f" + w.daysSeen,
                "§7Signs witnessed: §f" + w.eventsSeen,
                "",
                w.ended ? "§aIt is over." : "§8It is still here."));

        // --- the arc: 5 phases + ending ---
        box.setItem(2, icon(Items.CLOCK, "§e§lTHE ARC",
                "§81. Silence",
                "§" + (w.phase >= 1 ? "f" : "8") + "2. It watches",
                "§" + (w.phase >= 2 ? "f" : "8") + "3. It speaks",
                "§" + (w.phase >= 3 ? "f" : "8") + "4. It knows",
                "§" + (w.phase >= 4 ? "c" : "8") + "5. The hunt",
                "§" + (w.ended ? "a" : "8") + "6. The ritual"));

        // --- center: the watcher's journal ---
        box.setItem(4, icon(ModItems.WATCHERS_JOURNAL.get(), "§c§l★ THE WATCHER'S JOURNAL ★",
                "§8Notes left by whoever had this world",
                "§8before you.",
                "",
                "§7Click the book below for the full text."));

        // --- hunt record ---
        box.setItem(6, icon(Items.SKELETON_SKULL, "§4§lTHE HUNT",
                "§7Nights faced: §f" + w.huntsFaced,
                "§7Survived a hunt: " + (w.huntSurvived ? "§ayes" : "§cnot yet"),
                "",
                w.huntSurvived ? "§7The ritual is available." : "§8Survive one night to unlock the ritual."));

        // --- ritual progress ---
        box.setItem(8, icon(ModItems.RITUAL_SIGIL.get(), "§6§lTHE RITUAL",
                "§7The only way to end this.",
                "",
                "§81. Survive a hunt night",
                "§82. Craft a §6Ritual Sigil",
                "§83. Use it outdoors, at night",
                "§84. Kill what answers",
                "",
                w.ritualStage >= 2 ? "§aCOMPLETE" : "§8incomplete"));

        // --- stat-spy readouts for the current phase (up to 5) ---
        List<StatSpy.Line> lines = StatSpy.pool(p, w.phase);
        // Readouts fill consecutive slots starting at 10 and are capped at five, so they use at
        // most 10..14 and never reach the primer at 16. For example, three lines from the pool
        // land in 10, 11 and 12, and the rest stay empty.
        int slot = 10;
        for (int i = 0; i < Math.min(5, lines.size()); i++) {
            // Each readout text is shortened by `wrap` so it fits on one lore line.
            box.setItem(slot++, icon(Items.PAPER, "§f§oit knows",
                    wrap(lines.get(i).text())));
        }

        // --- basic survival primer (always visible) ---
        box.setItem(16, icon(Items.WRITABLE_BOOK, "§b§lHOW TO SURVIVE",
                "§7• It cannot be killed before the hunt.",
                "§7• Looking at it stops it dead.",
                "§7• Stare too long and it leaves.",
                "§7• Keep spare torches. It puts them out.",
                "§7• Sleep does not save you. Dawn does."));

        // --- slot 18: the full guide as a real written book ---
        ItemStack book = guideBook();
        // This lore replaces the lore of the panel copy only; the copy handed out by `onClick`
        // comes from a fresh `guideBook()` call.
        book.set(DataComponents.LORE, new ItemLore(List.of(
                Component.literal("§8The full story, 8 pages."),
                Component.literal("§eClick to take a copy."))));
        box.setItem(SLOT_BOOK, book);

        // --- slot 20: COMMANDS reference ---
        box.setItem(SLOT_COMMANDS, icon(Items.COMMAND_BLOCK, "§a§lCOMMANDS",
                "§e/rrwatcher journal §8open this panel",
                "§e/rrwatcher status §8phase and counts",
                "§e/rrwatcher phase <0-4> §c[op]",
                "§e/rrwatcher event <name> §c[op]",
                "§e/rrwatcher say §8make it talk §c[op]",
                "§e/rrwatcher hunt §8start it §c[op]",
                "§e/rrwatcher ritual §8unlock ending §c[op]",
                "§e/rrwatcher reset §8start over §c[op]",
                "",
                "§8events: steps mining knock creak",
                "§8  whisper breath static torch blackout",
                "§8  sign skull watched cold glimpse",
                "",
                "§eClick to print all of this in chat."));

        // --- slot 22: optional soft-dep family status ---
        List<String> family = new ArrayList<>();
        // The list is converted to an array so it can be passed as the `icon` varargs lore, one
        // line per entry.
        family.add("§7Installed RR mods:");
        // Each mod gets a check or a cross depending on the `RRFamily` presence check.
        family.add(RRFamily.moblevels() ? "§a✔ RR Mob Levels" : "§8✘ RR Mob Levels");
        family.add(RRFamily.bloodmoon() ? "§a✔ RR Blood Moon" : "§8✘ RR Blood Moon");
        family.add(RRFamily.lootgoblin() ? "§a✔ RR Loot Goblin" : "§8✘ RR Loot Goblin");
        box.setItem(22, icon(Items.NETHER_STAR, "§d§lRR FAMILY", family.toArray(new String[0])));

        // --- close barrier ---
        box.setItem(SLOT_CLOSE, icon(Items.BARRIER, "§c§lCLOSE", "§8It will still be there.", "§eClick to close."));
    }

    /**
     * Caps text at 46 characters, not counting the colour prefix. A longer string keeps its first
     * 43 characters plus "...", so a 60-character line becomes exactly 46 characters, and a
     * 46-character line is left unchanged.
     */
    private static String wrap(String s) {
        return "§8§o" + (s.length() > 46 ? s.substring(0, 43) + "..." : s);
    }

    /** Builds the full survival guide as a genuine written book (8 pages). */
    private static ItemStack guideBook() {
        // Builds the book from scratch on every call, so callers get independent stacks.
        ItemStack book = new ItemStack(Items.WRITTEN_BOOK);
        // Each page is wrapped with `Filterable.passThrough`, so the same text is used whether or
        // not the reader has chat filtering on.
        List<Filterable<Component>> pages = new ArrayList<>();
        pages.add(Filterable.passThrough(Component.literal(
                "§l★ IT KNOWS ★§r\n\nYou are reading the notes of whoever held this world before you.\n\nThey did not finish.\n\n§8- RR")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lDAY 1 - 3§r\n\nNothing. That is not a bug. That is how it starts.\n\nIt spends the first days doing nothing but counting.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lIT WATCHES§r\n\nTorches go out. Steps behind you in your own tunnel.\n\nSigns with your name on them.\n\nNone of it can hurt you yet.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lIT KNOWS§r\n\nThen it starts talking, and every number it says is real.\n\nYour deaths. Your steps. Your bed.\n\nIt read your own save file.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lTHE ORB§r\n\nIt freezes while you look at it. Completely.\n\nLook away for one second and it is closer.\n\nStare long enough and it simply is not there.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lTHE HUNT§r\n\nOne night, it stops watching.\n\nSurvive until dawn. Do not sleep. Sleep will not work.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lTHE RITUAL§r\n\nCraft a Ritual Sigil:\ngold, obsidian, an ender pearl and a diamond.\n\nUse it outdoors at night. Then kill what answers.")));
        pages.add(Filterable.passThrough(Component.literal(
                "§lLAST PAGE§r\n\nIf you are reading this, it has already started counting you.\n\n§8\"Chhota mod, badi soul.\"\n§8- Ashen Scribe")));
        // Title, author, generation 0 and the eight pages go into the written-book component; the
        // final true marks the pages as already resolved.
        book.set(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(
                Filterable.passThrough("The Watcher's Journal"),
                "Ashen Scribe", 0, pages, true));
        // The custom name is shown instead of the book title as the item's displayed name.
        book.set(DataComponents.CUSTOM_NAME, Component.literal("§c§l★ The Watcher's Journal ★"));
        return book;
    }

    /**
     * Builds a display item: the name becomes the custom name and each lore string becomes one
     * tooltip line. An empty string gives a blank spacer line.
     */
    private static ItemStack icon(Item item, String name, String... lore) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        List<Component> l = new ArrayList<>();
        for (String s : lore) l.add(Component.literal(s));
        // Lore is set even when no strings are passed, which gives an empty tooltip body.
        stack.set(DataComponents.LORE, new ItemLore(l));
        return stack;
    }
}
