package com.jaldarex.rritknows.logic;

import com.jaldarex.rritknows.Config;
import com.jaldarex.rritknows.compat.RRFamily;
import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModEntities;
import com.jaldarex.rritknows.registry.ModItems;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Server-tick heart of the mod. Every 20 ticks it walks every online player, advances the
 * escalation phases, drives the ambient loop, chatter and scripted events, and runs the hunt.
 */
@EventBusSubscriber(modid = "rritknows")
public final class PhaseDirector {

    /**
     * Counts every server tick since class load; only its value modulo 20 matters, so wrap-around
     * on overflow just shifts the 1 Hz phase once.
     */
    private static int tickCounter = 0;

    // ------------------------------------------------------------------
    // Hook
    // ------------------------------------------------------------------

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (!Config.ENABLED.get()) return;
        // Pre-increment means the first pass runs on the 20th tick. Everything below assumes
        // exactly 20 game ticks between calls per player.
        if (++tickCounter % 20 != 0) return; // 1 Hz driver

        MinecraftServer server = event.getServer();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Each player is isolated: an exception skips only that player for this second, and
            // the loop continues with the rest.
            try {
                update(player);
            } catch (Exception ignored) {
                // The watcher must never crash the server over one player's state.
            }
        }
    }

    /**
     * One pass of the per-player state machine. Order matters: bookkeeping, escalation, then the
     * grace check that silences everything after it.
     */
    private static void update(ServerPlayer player) {
        if (player.isSpectator()) return; // it watches fairly

        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);

        if (watch.ended) return; // the ritual is done; leave the world to its peace

        long gameTime = level.getGameTime();
        // Day index from day time, e.g. 50,000 → day 2. If day time is set backwards, daysSeen
        // clamps at 0 below.
        long day = level.getDayTime() / 24_000L;

        // ---- bookkeeping ----
        if (watch.firstSeenDay < 0) {
            watch.firstSeenDay = day;
            state.touch();
        }
        watch.daysSeen = (int) Math.max(0, day - watch.firstSeenDay);
        // Counts only seconds this method actually runs for the player, so spectator time and time
        // after the ritual ends never advance phases.
        watch.playedTicks += 20; // this runs at 1 Hz

        // ---- phase escalation ----
        long minutes = watch.playedTicks / 1200L;
        long grace = Config.GRACE_MINUTES.get();
        long per = Config.MINUTES_PER_PHASE.get();
        // Worked example with grace 10 and per 5: minute 9 → 0, minute 10 → 1, minute 15 → 2,
        // minute 25 → 4, capped there. A per of 0 would throw and the player would never escalate.
        int target = minutes < grace ? 0 : (int) Math.min(4, 1 + (minutes - grace) / per);

        // Phases only rise here. A lower target never demotes, and a jump of several phases runs
        // only the target's announcement.
        if (target > watch.phase) {
            escalate(player, state, watch, target);
        }
        // Phase 0 skips ambience, chatter, the ritual watchdog, hunts and events alike.
        if (watch.phase <= 0) return; // grace period — silent

        // ---- ambient bed ----
        AmbientLoop.tick(player, watch.phase, watch.huntStartTick >= 0, gameTime,
                AmbientLoop.inBossMode(player));

        // ---- ambient chatter ----
        // Chattier the further in you are.
        float chatGapScale = switch (watch.phase) {
            case 1 -> 1.6F;   // phase 1: rarest
            case 2 -> 1.15F;
            case 3 -> 0.8F;
            default -> 0.55F; // phase 4: most frequent
        };
        // Floor of 40 ticks keeps at least two seconds between chatter attempts, whatever the
        // config and scale.
        long chatGap = Math.max(40L,
                (long) (Config.CHATTER_SECONDS.get() * 20L * chatGapScale));
        if (gameTime - watch.lastChatTick >= chatGap) {
            watch.lastChatTick = gameTime;
            state.touch();
            if (level.random.nextInt(100) < Config.CHATTER_CHANCE.get()) {
                chatter(player, level, watch);
            } else {
                // Held back — retry sooner so the silence never becomes a hole.
                watch.lastChatTick = gameTime - chatGap / 2L;
            }
        }

        // ---- boss ritual watchdog ----
        // The boss was summoned; if it is no longer in the world (killed elsewhere, warped, de-spawned)
        // stop the loop, hand back the sigil, and let the player try again. Once every 100 ticks:
        // passes are 20 ticks apart, whatever the game time is when they run.
        if (watch.ritualStage == 1 && gameTime % 100L < 20L) {
            boolean bossAlive = !level.getEntitiesOfClass(WatcherEntity.class,
                    player.getBoundingBox().inflate(320.0), WatcherEntity::isBoss).isEmpty();
            if (!bossAlive) {
                watch.ritualStage = 0;
                state.touch();
                AmbientLoop.endBoss(player);
                Speech.note(player, "§7The circle went cold. §8You will need another sigil.");
                ItemStack back = new ItemStack(ModItems.RITUAL_SIGIL.get());
                // A full inventory drops the sigil at the player's feet instead of losing it.
                if (!player.getInventory().add(back)) player.drop(back, false);
            }
        }

        // ---- phase 4: nightly hunts ----
        if (watch.phase >= 4) {
            handleHunt(player, level, state, watch, gameTime);
        }

        // ---- reactive world events ----
        boolean night = level.isNight();
        int interval = Config.EVENT_INTERVAL_SECONDS.get() * 20;
        // At night events come twice as often; then early players are capped at 200 ticks (10 s).
        if (night) interval /= 2;
        // The first few signs must not be far apart — make sure fresh players see the world wrong early.
        if (watch.eventsSeen < 3) interval = Math.min(interval, 200);
        if (gameTime - watch.lastEventTick < interval) return;

        // Example: with a base of 5, phase 4 at night, underground, after 3 events → 5 + 27 + 22 +
        // 8 = 62%. Values of 100 or more always fire.
        int chance = Config.EVENT_CHANCE_PERCENT.get() + 9 * (watch.phase - 1);
        if (night) chance += 22;
        // Make the first signs appear quickly.
        if (watch.eventsSeen < 3) chance += 40;
        // Slightly more active when the player is deep underground.
        if (player.getY() < 40) chance += 8;

        if (level.random.nextInt(100) >= chance) return;

        // The timer resets only when an event actually fires, so a failed roll retries on the next
        // second.
        watch.lastEventTick = gameTime;
        watch.eventsSeen++;
        state.touch();
        fireEvent(player, level, watch, gameTime, state);
    }

    // ------------------------------------------------------------------
    // Chatter — short lines over chat/title + matching voice
    // ------------------------------------------------------------------

    private static void chatter(ServerPlayer player, ServerLevel level, WatcherState.Watch watch) {
        RandomSource random = level.random;
        String line = Lines.personalise(Lines.forPhase(watch.phase, random), player, random);

        // Early on the voice is less likely; it only becomes a constant presence as you go in deep.
        int voiceChance = switch (watch.phase) {
            case 1 -> 40;
            case 2 -> 55;
            case 3 -> 70;
            default -> 85;
        };
        if (random.nextInt(100) < voiceChance) {
            List<DeferredHolder<SoundEvent, SoundEvent>> pool = switch (watch.phase) {
                case 1 -> ModSounds.P1_VOICES;
                case 2 -> ModSounds.P2_VOICES;
                case 3 -> ModSounds.P3_VOICES;
                default -> ModSounds.P4_VOICES;
            };
            float vol = switch (watch.phase) {
                case 1 -> 0.75F;
                case 2 -> 0.9F;
                default -> 1.0F;
            };
            Speech.voice(player, ModSounds.pick(pool, random).getDelegate(), vol, 1.0F);
        }

        // Text colour tracks how 'loud' it has become. Grey italic in phase 1 so it reads
        // as something you half-imagined; white from phase 2 on; red/dark later.
        String colour = switch (watch.phase) {
            // Section-sign codes are Minecraft's legacy text formatting: colour first, then
            // italic.
            case 1 -> "§7§o";
            case 2 -> "§f§o";
            case 3 -> "§c";
            default -> "§4";
        };

        Speech.say(player, colour + line);

        if (watch.phase >= 3 && random.nextInt(100) < 35) {
            Speech.title(player, "", "§f§o" + line, 8, 45, 15);
        } else if (random.nextInt(100) < 50) {
            Speech.actionBar(player, colour + line);
        }

        // Once it's properly watching, sometimes a second line — a mutter under its breath.
        if (watch.phase >= 2 && random.nextInt(100) < 30) {
            Speech.say(player, "§7§o§o" + Lines.mutter(random));
        }
    }

    // ------------------------------------------------------------------
    // Phase escalation
    // ------------------------------------------------------------------

    private static void escalate(ServerPlayer player, WatcherState state,
                                 WatcherState.Watch watch, int target) {
        watch.phase = target;
        state.touch();

        // Only the announcement for the final phase plays; skipped phases are not replayed.
        switch (target) {
            case 1 -> {
                Speech.voiceNow(player, ModSounds.WHISPER_SOFT.getDelegate(), 0.8F, 1.0F);
                Speech.say(player, "§7§o...");
                Speech.actionBar(player, "§7§oyou feel like you are not alone.");
            }
            case 2 -> {
                Speech.voiceNow(player, ModSounds.PHASE_UP.getDelegate(), 0.9F, 1.0F);
                Speech.voiceNow(player, ModSounds.V_HELLO.getDelegate(), 1.0F, 1.0F);
                Speech.say(player, "§f§ohello. i have been watching you for a while now.");
                Speech.title(player, "", "§7§oit spoke", 10, 45, 20);
            }
            case 3 -> {
                Speech.voiceNow(player, ModSounds.PHASE_UP.getDelegate(), 1.0F, 0.9F);
                Speech.voiceNow(player, ModSounds.V_NOWHERE.getDelegate(), 1.0F, 1.0F);
                Speech.title(player, "§4IT KNOWS", "§cthere is nowhere it cannot reach", 10, 60, 20);
                Speech.say(player, "§ci told you. there is nowhere in this world that i cannot reach.");
            }
            case 4 -> {
                Speech.voiceNow(player, ModSounds.V_TONIGHT.getDelegate(), 1.0F, 1.0F);
                Speech.title(player, "§4TONIGHT", "§cthe sun will not save you", 10, 70, 25);
                Speech.say(player, "§4tonight, the sun will not save you.");
                Speech.note(player, "§7Tip: read §4★ The Watcher's Journal ★§7 before dark.");
            }
            default -> { }
        }
    }

    // ------------------------------------------------------------------
    // Phase 4 — the hunt
    // ------------------------------------------------------------------

    private static void handleHunt(ServerPlayer player, ServerLevel level,
                                   WatcherState state, WatcherState.Watch watch, long gameTime) {
        boolean night = level.isNight();

        // Start a hunt when night falls, until one has been survived
        if (watch.huntStartTick < 0) {
            // huntSurvived stops new hunts after the first dawn survived; forceHunt is the only
            // way shown to clear it.
            if (night && !watch.huntSurvived) {
                startHunt(player, level, state, watch, gameTime);
            }
            return;
        }

        // Hunt in progress
        if (!night) {
            // Daylight while a hunt runs counts as surviving it, regardless of whether the hunter
            // was ever met.
            endHunt(player, level, state, watch, true); // survived to dawn
            return;
        }

        long elapsed = gameTime - watch.huntStartTick;

        // Maintain dread atmosphere. Passes are 20 ticks apart, so each cue fires once per period
        // whatever the game time the hunt started at (a forced hunt starts between passes).
        if (elapsed % 120 < 20) {
            Speech.voice(player, ModSounds.HEARTBEAT_FAST.getDelegate(), 0.7F, 1.0F);
        }
        if (elapsed % 200 < 20) {
            Speech.voice(player, ModSounds.CHASE_LOOP.getDelegate(), 0.6F, 1.0F);
        }
        if (elapsed % 400 < 20 && level.random.nextBoolean()) {
            Speech.voice(player, ModSounds.DARK_VOICES.get(level.random.nextInt(ModSounds.DARK_VOICES.size()))
                    .getDelegate(), 1.0F, 1.0F);
        }
        // Light flickers every 30 s during the hunt
        if (elapsed % 600 < 20) {
            WorldReactions.blackout(player, level);
        }
    }

    private static void startHunt(ServerPlayer player, ServerLevel level,
                                  WatcherState state, WatcherState.Watch watch, long gameTime) {
        // A non-negative huntStartTick is what marks a hunt as running, for update, onRespawn and
        // onDeathDuringHunt.
        watch.huntStartTick = gameTime;
        watch.huntsFaced++;
        state.touch();

        Speech.voiceNow(player, ModSounds.HUNT_BEGIN.getDelegate(), 1.0F, 1.0F);
        Speech.title(player, "§4█ RUN █", "§csurvive until dawn", 5, 70, 20);
        Speech.say(player, "§4no more watching.");

        // Spawn the hunter behind the player
        var hunter = ModEntities.WATCHER.get().create(level);
        // If create returns null, the hunt still runs with no hunter, only sounds and the family.
        if (hunter != null) {
            hunter.setHostile(true);
            hunter.teleportBehind(player, 16.0);
            level.addFreshEntity(hunter);
        }
        // The family closes in as well.
        RRFamily.onHuntStart(player, level);
    }

    private static void endHunt(ServerPlayer player, ServerLevel level,
                                WatcherState state, WatcherState.Watch watch, boolean survived) {
        // Set before the rewards, so a later failure still leaves no hunt running.
        watch.huntStartTick = -1;
        if (survived) {
            watch.huntSurvived = true;
            Speech.voice(player, ModSounds.DAWN_SURVIVED.getDelegate(), 1.0F, 1.0F);
            Speech.title(player, "§e★ DAWN ★", "§fyou survived the night", 10, 70, 25);
            Speech.say(player, "§7§o" + Lines.survived(level.random));
            Speech.note(player, "§aThe ritual is now possible. §7Craft a §6Ritual Sigil§7 and use it at night.");

            // Give the sigil
            var sigil = new ItemStack(ModItems.RITUAL_SIGIL.get());
            // Each survived hunt grants one sigil; there is only one because huntSurvived blocks
            // further hunts.
            if (!player.getInventory().add(sigil)) player.drop(sigil, false);
        }
        state.touch();

        // Remove any surviving hostile hunter
        level.getEntitiesOfClass(WatcherEntity.class,
                        player.getBoundingBox().inflate(72),
                        e -> e.isHostile() && !e.isBoss())
                .forEach(Entity::discard);
    }

    // Called from player death event
    public static void onDeathDuringHunt(ServerPlayer player, ServerLevel level) {
        // Runs outside the 1 Hz driver. It does nothing unless a hunt is running, and it leaves
        // huntSurvived false so the next night retries.
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);
        if (watch.huntStartTick >= 0) {
            if (Config.ALLOW_JUMPSCARE.get()) {
                Speech.voice(player, ModSounds.JUMPSCARE.getDelegate(), 1.0F, 1.0F);
            }
            Speech.title(player, "§4I TOLD YOU", "§chunt " + watch.huntsFaced + " • failed", 0, 80, 20);
            watch.huntStartTick = -1; // reset hunt
            state.touch();

            // Remove hunters
            level.getEntitiesOfClass(WatcherEntity.class,
                            player.getBoundingBox().inflate(72),
                            e -> e.isHostile() && !e.isBoss())
                    .forEach(Entity::discard);
        }
    }

    /**
     * Called on respawn. The Watcher does not forgive death, or forgetting. When a player who was in
     * the middle of a boss battle dies and comes back, it speaks to them from the respawn point — a hard,
     * unsettling scare that it is still there, still waiting.
     */
    public static void onRespawn(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);
        // Players still in grace, or finished, respawn without any reaction.
        if (watch.ended || watch.phase <= 0) return; // nothing to punish yet

        long gameTime = level.getGameTime();
        // Restart the ambient bed from zero so it re-fades in at the respawn point (the old one died with them).
        AmbientLoop.restartNow(player, watch.phase, watch.huntStartTick >= 0, gameTime);
        // Let the chatter resume right away.
        watch.lastChatTick = gameTime - 10000L;
        state.touch();

        // If it was a boss battle, it is still alive wherever they dropped — make the fight visible.
        boolean bossAlive = !level.getEntitiesOfClass(WatcherEntity.class,
                player.getBoundingBox().inflate(256), WatcherEntity::isBoss).isEmpty();
        // Either condition triggers the taunt, since the boss may be outside the 256-block box
        // while the ritual is still running.
        if (bossAlive || watch.ritualStage == 1) {
            Speech.title(player, "§4IT IS STILL THERE", "§cit did not leave. go back.", 5, 70, 20);
            Speech.say(player, "§4i did not go anywhere. i am still waiting.");
            Speech.voice(player, ModSounds.pick(ModSounds.DARK_VOICES, level.random).getDelegate(), 1.0F, 1.0F);
        }
    }

    /** For commands: set the phase instantly (no grace time). */
    public static void forcePhase(ServerPlayer player, int phase) {
        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);
        // Clamped to 0–4 to match the range escalation uses.
        watch.phase = Math.max(0, Math.min(4, phase));
        watch.ended = false;
        // Make the internal clock consistent with the requested phase so it neither
        // rewinds nor re-escalates on the next tick.
        long grace = Config.GRACE_MINUTES.get();
        long per = Config.MINUTES_PER_PHASE.get();
        // Phase 3 with grace 10 and per 5 → 20 minutes → 24,000 ticks. The target formula then
        // gives exactly 3, so nothing re-escalates.
        long neededMinutes = watch.phase == 0 ? 0 : grace + (watch.phase - 1) * per;
        watch.playedTicks = neededMinutes * 1200L;
        // Resets the day count for this player, so daysSeen restarts from the current day.
        watch.firstSeenDay = level.getDayTime() / 24_000L;
        state.touch();
        if (watch.phase > 0) Speech.voice(player,
                ModSounds.PHASE_UP.getDelegate(), 0.9F, 1.0F);
    }

    /** For commands: immediately start a hunt, forcing phase 4. */
    public static void forceHunt(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        WatcherState state = WatcherState.get(level);
        WatcherState.Watch watch = state.of(player);
        // No escalation announcement here; startHunt's own cues stand in for it.
        watch.phase = 4;
        watch.huntSurvived = false; // allow re-triggering
        watch.ended = false;
        startHunt(player, level, state, watch, level.getGameTime());
    }

    // ------------------------------------------------------------------
    // Reactive world events
    // ------------------------------------------------------------------

    private static final Set<String> DAY_EVENTS = Set.of(
            "steps", "mining", "whisper", "creak", "knock", "breath", "static", "cold");
    /**
     * Events in neither set, such as "torch", never satisfy the preference and are rerolled if
     * drawn.
     */
    private static final Set<String> NIGHT_EVENTS = Set.of(
            "glimpse", "ahead", "skull", "blackout", "torch", "sign", "watched");

    private static void fireEvent(ServerPlayer player, ServerLevel level,
                                  WatcherState.Watch watch, long gameTime,
                                  WatcherState state) {
        RandomSource random = level.random;

        // Phase 2+: sometimes a personal address instead, at most once every two minutes.
        boolean canSpeak = watch.phase >= 2 && gameTime - watch.lastVoiceTick > 2400L;
        // lastVoiceTick starts the two-minute cooldown only when a spoken line is actually chosen.
        if (canSpeak && random.nextInt(100) < 34) {
            watch.lastVoiceTick = gameTime;
            state.touch();
            speakAboutYou(player, level, watch);
            return;
        }

        // Phase-dependent event pool
        String[] pool = switch (watch.phase) {
            case 1 -> new String[]{"steps", "mining", "whisper", "creak", "torch", "cold", "glimpse"};
            case 2 -> new String[]{"steps", "mining", "whisper", "knock", "torch", "sign",
                    "watched", "static", "breath", "glimpse", "glimpse", "ahead"};
            case 3 -> new String[]{"whisper", "knock", "torch", "sign", "skull", "watched",
                    "static", "breath", "blackout", "glimpse", "glimpse", "glimpse", "ahead", "ahead"};
            default -> new String[]{"blackout", "skull", "static", "watched", "knock", "sign",
                    "whisper", "glimpse", "glimpse", "glimpse", "glimpse", "ahead", "ahead", "ahead"};
        };

        String pick = pool[random.nextInt(pool.length)];
        // Try to match a night/day preference
        boolean night = level.isNight();
        // Up to three rerolls toward the time-of-day set; after that the last pick fires anyway.
        for (int tries = 0; tries < 3; tries++) {
            if (night ? NIGHT_EVENTS.contains(pick) : DAY_EVENTS.contains(pick)) break;
            pick = pool[random.nextInt(pool.length)];
        }

        // Every pool name must have an entry in EVENTS, or this throws and the tick is skipped for
        // this player.
        WorldReactions.EVENTS.get(pick).accept(player, level);

        // Checked after the increment in update, so each message fires exactly once at that count.
        if (watch.eventsSeen == 69) {
            Speech.note(player, "§dnice.");
        } else if (watch.eventsSeen == 404) {
            Speech.note(player, "§8player not found.");
        } else if (watch.eventsSeen == 1337) {
            Speech.note(player, "§b1337 §7signs of it. you are either brave or stuck.");
        }
    }

    private static void speakAboutYou(ServerPlayer player, ServerLevel level, WatcherState.Watch watch) {
        String line = StatSpy.pick(player, watch.phase, level.random);
        if (watch.phase >= 3) {
            // Voice speaking
            var pool = watch.phase == 3 ? ModSounds.P3_VOICES : ModSounds.P4_VOICES;
            Speech.voice(player, pool.get(level.random.nextInt(pool.size())).getDelegate(), 0.9F, 1.0F);
            Speech.say(player, "§c" + line);
            Speech.title(player, "", "§f§o" + trim(line), 8, 60, 20);
        } else {
            // Phase 1 is reachable only in principle, since canSpeak requires phase 2 or higher.
            var pool = watch.phase <= 1 ? ModSounds.P1_VOICES : ModSounds.P2_VOICES;
            Speech.voice(player, pool.get(level.random.nextInt(pool.size())).getDelegate(), 0.9F, 1.0F);
            Speech.say(player, "§f§o" + line);
            Speech.actionBar(player, "§7§o" + trim(line));
        }
    }

    private static String trim(String s) {
        // Lines up to 48 characters pass whole; longer ones become 45 characters plus "...", also
        // 48.
        return s.length() <= 48 ? s : s.substring(0, 45) + "...";
    }

    private PhaseDirector() {}
}
