/*
 * Registers one command tree under each of two root names when the command registration event
 * fires, so both roots behave the same. The bare root and "status" print the caller's watch
 * counters, and "journal" opens the journal panel. The other subcommands need permission level 2.
 * They either change the caller's watch record in the level's WatcherState and then call touch, or
 * hand off to the phase, hunt, event, speech and ritual logic. Every branch acts on the executing
 * player, so a source that is not a player fails at getPlayerOrException.
 */
package com.jaldarex.rritknows.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.jaldarex.rritknows.logic.PhaseDirector;
import com.jaldarex.rritknows.logic.Ritual;
import com.jaldarex.rritknows.logic.Speech;
import com.jaldarex.rritknows.logic.StatSpy;
import com.jaldarex.rritknows.logic.WatcherState;
import com.jaldarex.rritknows.logic.WorldReactions;
import com.jaldarex.rritknows.registry.ModItems;
import com.jaldarex.rritknows.ui.JournalPanel;

import java.util.function.BiConsumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The mod-id subscriber annotation lets the event bus find the static register method without
 * explicit registration.
 */
@EventBusSubscriber(modid = "rritknows")
public final class WatcherCommands {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        CommandDispatcher<CommandSourceStack> d = e.getDispatcher();
        // A fresh builder chain is built for each root, so a subcommand added inside the chain
        // appears under both names.
        for (String root : new String[]{"rrwatcher", "itknows"}) {
            d.register(Commands.literal(root)
                .executes(c -> status(c.getSource()))
                .then(Commands.literal("journal")
                    .executes(c -> {
                        JournalPanel.open(c.getSource().getPlayerOrException());
                        return 1;
                    }))
                .then(Commands.literal("status")
                    .executes(c -> status(c.getSource())))
                // admin tools - op only
                .then(Commands.literal("phase").requires(s -> s.hasPermission(2))
                    .then(Commands.argument("n", IntegerArgumentType.integer(0, 4))
                        .executes(c -> {
                            ServerPlayer self = c.getSource().getPlayerOrException();
                            // The argument type bounds n to 0 through 4, so Brigadier rejects a
                            // value such as 5 before this body runs.
                            int n = IntegerArgumentType.getInteger(c, "n");
                            PhaseDirector.forcePhase(self, n);
                            Speech.note(self, "§aPhase set to §f" + n);
                            return 1;
                        })))
                .then(Commands.literal("event").requires(s -> s.hasPermission(2))
                    .then(Commands.argument("name", StringArgumentType.word())
                        .suggests((ctx, b) -> SharedSuggestionProvider.suggest(WorldReactions.EVENTS.keySet(), b))
                        .executes(c -> {
                            ServerPlayer self = c.getSource().getPlayerOrException();
                            String name = StringArgumentType.getString(c, "name");
                            // Suggestions come from the same key set as this exact-key lookup, so
                            // a suggested name always resolves here.
                            BiConsumer<ServerPlayer, ServerLevel> fn = WorldReactions.EVENTS.get(name);
                            // An unknown name returns 0 and lists every valid key instead of
                            // failing with an exception.
                            if (fn == null) {
                                Speech.note(self, "§cUnknown event. Try: §f"
                                    + String.join(", ", WorldReactions.EVENTS.keySet()));
                                return 0;
                            }
                            fn.accept(self, self.serverLevel());
                            return 1;
                        })))
                .then(Commands.literal("say").requires(s -> s.hasPermission(2))
                    .executes(c -> {
                        ServerPlayer self = c.getSource().getPlayerOrException();
                        WatcherState.Watch w = WatcherState.get(self.serverLevel()).of(self);
                        // The line is chosen from the watch's current phase using the level's
                        // random source.
                        Speech.say(self, "§f§o" + StatSpy.pick(self, w.phase, self.serverLevel().random));
                        return 1;
                    }))
                .then(Commands.literal("hunt").requires(s -> s.hasPermission(2))
                    .executes(c -> {
                        PhaseDirector.forceHunt(c.getSource().getPlayerOrException());
                        return 1;
                    }))
                .then(Commands.literal("ritual").requires(s -> s.hasPermission(2))
                    .executes(c -> {
                        ServerPlayer self = c.getSource().getPlayerOrException();
                        WatcherState st = WatcherState.get(self.serverLevel());
                        WatcherState.Watch w = st.of(self);
                        w.huntSurvived = true;
                        // Math.max only ever raises the phase, so phase 2 becomes 4 while a higher
                        // value is kept.
                        w.phase = Math.max(w.phase, 4);
                        st.touch();
                        // When add returns false, a new sigil stack is dropped at the player
                        // instead.
                        if (!self.getInventory().add(new ItemStack(ModItems.RITUAL_SIGIL.get()))) {
                            self.drop(new ItemStack(ModItems.RITUAL_SIGIL.get()), false);
                        }
                        Speech.note(self, "§aRitual unlocked. §7Sigil added to your bag.");
                        return 1;
                    }))
                .then(Commands.literal("endit").requires(s -> s.hasPermission(2))
                    .executes(c -> {
                        ServerPlayer self = c.getSource().getPlayerOrException();
                        WatcherState st = WatcherState.get(self.serverLevel());
                        WatcherState.Watch w = st.of(self);
                        // The stage is set and touched before onWatcherKilled runs, so that call
                        // sees ritualStage 1 whatever the earlier progress was.
                        w.ritualStage = 1;
                        st.touch();
                        Ritual.onWatcherKilled(self, self.serverLevel());
                        return 1;
                    }))
                .then(Commands.literal("reset").requires(s -> s.hasPermission(2))
                    .executes(c -> {
                        ServerPlayer self = c.getSource().getPlayerOrException();
                        WatcherState st = WatcherState.get(self.serverLevel());
                        // Only the caller's record is wiped, and other players' watches are left
                        // as they are.
                        st.wipe(self);
                        Speech.note(self, "§aWiped. §7It starts counting again.");
                        return 1;
                    }))
            );
        }
    }

    private static int status(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer p = src.getPlayerOrException();
        WatcherState.Watch w = WatcherState.get(p.serverLevel()).of(p);
        // playedTicks divided by 1200 gives whole minutes at 20 ticks per second, with integer
        // division truncating, so 3000 ticks shows as 2m.
        Speech.note(p, "§7phase §f" + w.phase
            + " §8| §7watched for §f" + (w.playedTicks / 1200L) + "m"
            + " §8| §7days §f" + w.daysSeen
            + " §8| §7signs §f" + w.eventsSeen
            + " §8| §7hunts §f" + w.huntsFaced
            + " §8| §7ended §f" + w.ended);
        return 1;
    }

    /**
     * The private constructor keeps this holder of static handlers from being instantiated.
     */
    private WatcherCommands() {
    }
}
