package com.jaldarex.rritknows.event;

import com.jaldarex.rritknows.Config;
import com.jaldarex.rritknows.compat.RRFamily;
import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.logic.AmbientLoop;
import com.jaldarex.rritknows.logic.Lines;
import com.jaldarex.rritknows.logic.PhaseDirector;
import com.jaldarex.rritknows.logic.Ritual;
import com.jaldarex.rritknows.logic.Speech;
import com.jaldarex.rritknows.logic.WatcherState;
import com.jaldarex.rritknows.registry.ModItems;
import com.jaldarex.rritknows.registry.ModSounds;
import com.jaldarex.rritknows.ui.JournalPanel;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "rritknows")
public final class PlayerEvents {

    @SubscribeEvent
    public static void onJoin(PlayerEvent.PlayerLoggedInEvent e) {
        // Only server players carry watch state; the client-side copy of the event is ignored.
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        if (!Config.ENABLED.get()) return;

        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch w = state.of(player);

        // The journalGiven flag is saved in state, so a journal is handed out once per player per
        // level. Later joins only trim duplicates.
        if (Config.GIVE_JOURNAL_ON_JOIN.get() && !w.journalGiven) {
            w.journalGiven = true;
            state.touch();
            giveJournal(player);
            Speech.note(player, "§7Something left you a journal.");
        } else {
            enforceSingleJournal(player);
        }

        // Phase 0 players get a calm note. Ended stories get no line at all.
        if (w.phase == 0) {
            Speech.note(player, "§8Your world is quiet. §7Enjoy that.");
        } else if (!w.ended) {
            Speech.say(player, "§7§o" + Lines.join(player.serverLevel().random));
            Speech.voice(player, ModSounds.WHISPER_SOFT.getDelegate(), 0.6f, 1.0f);
        }

        RRFamily.greet(player);
    }

    /**
     * Restores the single journal, speaks a respawn line, and during an active hunt
     * moves the hostile Watcher back to the player.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        // With the mod disabled, the whole respawn reaction is skipped, including the hunt
        // relocation.
        if (!Config.ENABLED.get()) return;
        enforceSingleJournal(player);

        WatcherState.Watch watch = WatcherState.get(player.serverLevel()).of(player);
        if (watch.phase >= 2 && !watch.ended) {
            Speech.say(player, "§f§o" + Lines.respawn(player.serverLevel().random));
        }
        // The channel is cleared before PhaseDirector.onRespawn, so lines queued before death do
        // not play after it.
        Speech.clearChannel(player);
        PhaseDirector.onRespawn(player);
        // The watch is fetched again after onRespawn, so the hunt check sees any changes it made.
        WatcherState.Watch current = WatcherState.get(player.serverLevel()).of(player);
        // A huntStartTick of 0 or more means a hunt is running; negative values mean none.
        if (current.huntStartTick >= 0 && !current.ended) {
            for (WatcherEntity we : player.serverLevel().getEntitiesOfClass(
                // only the first hostile, non-boss Watcher is moved
                WatcherEntity.class, player.getBoundingBox().inflate(512.0),
                e2 -> e2.isHostile() && !e2.isBoss())) {
                we.relocateTo(player);
                // Stops after the first match, so at most one Watcher is moved.
                break;
            }
        }
    }

    /** The journal is never dropped on death. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof ServerPlayer)) return;
        // Removing the journal from the drops only keeps it out of the world. Respawn hands one
        // back through enforceSingleJournal.
        e.getDrops().removeIf(it -> it.getItem().is(ModItems.WATCHERS_JOURNAL.get()));
    }

    /**
     * One journal. Period.
     *
     * Keeps the first journal found in the inventory (trimmed to a count of one) and
     * removes any further ones. If none is held and the config allows, a new one is
     * given. Loose journals lying nearby are removed.
     */
    public static void enforceSingleJournal(ServerPlayer player) {
        Inventory inv = player.getInventory();
        boolean keptOne = false;
        // Scans every slot, including armour and offhand, so only one journal survives anywhere.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.is(ModItems.WATCHERS_JOURNAL.get())) continue;
            if (!keptOne) {
                keptOne = true;
                if (s.getCount() > 1) s.setCount(1); // you own this one, whole
            } else {
                inv.setItem(i, ItemStack.EMPTY);     // the duplicate goes
            }
        }
        // also remove any loose journal lying within 24 blocks.
        for (ItemEntity it : player.serverLevel().getEntitiesOfClass(
            ItemEntity.class, player.getBoundingBox().inflate(24.0))) {
            // Discards all journals within 24 blocks, including ones other players dropped.
            if (it.getItem().is(ModItems.WATCHERS_JOURNAL.get())) it.discard();
        }
        // A new journal is given only when none is held and giving is enabled, after the sweep,
        // so one dropped at the feet of a full inventory stays.
        if (!keptOne && Config.GIVE_JOURNAL_ON_JOIN.get()) giveJournal(player);
    }

    /**
     * The bed is not safe right now.
     *
     * Sleeping is refused while a hunt is running and the story has not ended.
     */
    @SubscribeEvent
    public static void onSleep(CanPlayerSleepEvent e) {
        ServerPlayer player = e.getEntity();
        if (!Config.ENABLED.get()) return;
        WatcherState.Watch w = WatcherState.get(player.serverLevel()).of(player);
        // After the story has ended, sleeping is never blocked.
        if (w.ended) return;
        if (w.huntStartTick >= 0) {
            e.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
            Speech.actionBar(player, "§4§o it is standing at the end of the bed.");
            Speech.say(player, "§4no. not tonight.");
        }
    }

    public static void giveJournal(ServerPlayer player) {
        ItemStack journal = new ItemStack(ModItems.WATCHERS_JOURNAL.get());
        journal.set(DataComponents.CUSTOM_NAME,
            Component.literal("§c§l★ The Watcher's Journal ★"));
        journal.set(DataComponents.LORE, new ItemLore(List.of(
            Component.literal("§8Right click to open."),
            Component.literal("§8It cannot be thrown away."))));
        // With a full inventory, the journal drops at the player's feet and can be picked up
        // later.
        if (!player.getInventory().add(journal)) {
            player.drop(journal, false);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            AmbientLoop.stop(player);
        }
    }

    @SubscribeEvent
    public static void onToss(ItemTossEvent e) {
        ItemStack stack = e.getEntity().getItem();
        if (!stack.is(ModItems.WATCHERS_JOURNAL.get())) return;
        // Cancelling the toss stops the item entity from spawning. The stack is then added back,
        // so with a full inventory it may be lost.
        e.setCanceled(true);
        if (e.getPlayer() instanceof ServerPlayer player) {
            player.getInventory().add(stack);
            Speech.say(player, "§7§okeep it.");
        }
    }

    @SubscribeEvent
    public static void onUse(PlayerInteractEvent.RightClickItem e) {
        if (!(e.getEntity() instanceof ServerPlayer player)) return;
        // Only the main hand opens the journal, so a single click does not fire twice.
        if (e.getHand() != InteractionHand.MAIN_HAND) return;
        ItemStack stack = e.getItemStack();
        if (stack.is(ModItems.WATCHERS_JOURNAL.get())) {
            e.setCanceled(true);
            JournalPanel.open(player);
        } else if (stack.is(ModItems.RITUAL_SIGIL.get())) {
            e.setCanceled(true);
            if (Ritual.tryStart(player, player.serverLevel())) {
                // The sigil is consumed only when the ritual actually starts.
                stack.shrink(1);
            }
        }
    }

    /** Reacts to a player killed by the Watcher, and to a player killing the hostile Watcher. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer player) {
            if (e.getSource().getEntity() instanceof WatcherEntity) {
                RandomSource random = player.serverLevel().random;
                String last = Lines.kill(random);
                Speech.voiceNow(player, ModSounds.pick(ModSounds.KILL_VOICES, random).getDelegate(), 1.0f, 1.0f);
                Speech.say(player, "§4" + last);
                Speech.title(player, "§4IT FOUND YOU", "§c" + last, 0, 80, 20);
            }
            // This runs on every player death, not only deaths caused by the Watcher.
            PhaseDirector.onDeathDuringHunt(player, player.serverLevel());
            return;
        }
        // player killed the hostile Watcher: dying reaction and ritual progress.
        if (e.getEntity() instanceof WatcherEntity w && w.isHostile()
                && e.getSource().getEntity() instanceof ServerPlayer killer) {
            RandomSource random = killer.serverLevel().random;
            Speech.voiceNow(killer, ModSounds.pick(ModSounds.DEATH_VOICES, random).getDelegate(), 1.0f, 1.0f);
            Speech.say(killer, "§4" + Lines.dying(random));
            // Ritual progress runs before the ended check, so a kill that ends the story
            // suppresses the return message.
            Ritual.onWatcherKilled(killer, killer.serverLevel());
            // unless the story has ended, tell the player it will return.
            WatcherState st = WatcherState.get(killer.serverLevel());
            if (!st.of(killer).ended) {
                Speech.title(killer, "§c§lIT WENT OUT", "§7but it is not gone", 5, 60, 20);
                Speech.note(killer, "§8You hurt it. §7It will need a while to come back. It will come back.");
            }
        }
    }

    private PlayerEvents() { }
}
