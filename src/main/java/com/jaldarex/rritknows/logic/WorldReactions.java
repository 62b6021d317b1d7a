package com.jaldarex.rritknows.logic;

import com.jaldarex.rritknows.Config;
import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModEntities;
import com.jaldarex.rritknows.registry.ModSounds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The environmental events — things that happen in the world around
 * the player.
 *
 * <p>Each event is a {@link BiConsumer}&lt;player, level&gt;, registered
 * by key in {@link #EVENTS} in insertion order.
 */
public final class WorldReactions {

    /**
     * Keyed by event name; LinkedHashMap keeps iteration in the put order below, so the order of
     * these puts is the order callers see when they walk the map.
     */
    public static final Map<String, BiConsumer<ServerPlayer, ServerLevel>> EVENTS =
            new LinkedHashMap<>();

    static {
        EVENTS.put("steps", WorldReactions::stepsBehind);
        EVENTS.put("mining", WorldReactions::distantMining);
        EVENTS.put("knock", WorldReactions::knocking);
        EVENTS.put("creak", WorldReactions::creak);
        EVENTS.put("whisper", WorldReactions::whisper);
        EVENTS.put("breath", WorldReactions::breathing);
        EVENTS.put("static", WorldReactions::staticGlitch);
        EVENTS.put("torch", WorldReactions::torchOut);
        EVENTS.put("blackout", WorldReactions::blackout);
        EVENTS.put("sign", WorldReactions::writeSign);
        EVENTS.put("skull", WorldReactions::leaveSkull);
        EVENTS.put("watched", WorldReactions::beingWatched);
        EVENTS.put("cold", WorldReactions::coldSpot);
        EVENTS.put("glimpse", WorldReactions::glimpse);
        EVENTS.put("ahead", WorldReactions::ahead);
        EVENTS.put("heartbeat", WorldReactions::heartbeat);
    }

    /** 1. Footsteps right behind you — close, unmistakably. */
    public static void stepsBehind(ServerPlayer player, ServerLevel level) {
        // The view vector is unit length, so scaling by -4.0 puts the sound 4 blocks straight
        // behind the line of sight, pitch included; y is reset to the feet plus 0.2.
        Vec3 behind = player.position().add(player.getViewVector(1f).scale(-4.0));
        Speech.sound(player, ModSounds.STEPS_BEHIND.getDelegate(), behind.x, player.getY() + 0.2,
                behind.z, 0.9f, 1.0f);
    }

    /** 2. Distant mining — somewhere below and around the player. */
    public static void distantMining(ServerPlayer player, ServerLevel level) {
        RandomSource r = level.random;
        // nextDouble minus 0.5 spans [-0.5, 0.5), so x and z land within 11 blocks either way; y
        // lands 6 to 13 blocks below the feet.
        double x = player.getX() + (r.nextDouble() - 0.5) * 22.0;
        double z = player.getZ() + (r.nextDouble() - 0.5) * 22.0;
        double y = player.getY() - 6.0 - r.nextInt(8);
        Speech.sound(player, ModSounds.DISTANT_MINING.getDelegate(), x, y, z, 1.0f, 1.0f);
    }

    /** 3. Three knocks from the player's side. */
    public static void knocking(ServerPlayer player, ServerLevel level) {
        // yRot by pi/2 turns the view vector a quarter turn about the vertical axis, putting the
        // knock 3 blocks to one side.
        Vec3 side = player.position().add(player.getViewVector(1f).yRot(1.5707964f).scale(3.0));
        Speech.sound(player, ModSounds.KNOCK_THREE.getDelegate(), side.x, player.getY() + 1.0, side.z, 1f, 1f);
        Speech.actionBar(player, "§7§osomething knocked.");
    }

    /** 4. A door creaking somewhere behind the player. */
    public static void creak(ServerPlayer player, ServerLevel level) {
        Vec3 v = player.position().add(player.getViewVector(1f).scale(-6.0));
        Speech.sound(player, ModSounds.DOOR_CREAK.getDelegate(), v.x, player.getY(), v.z, 1f, 1f);
    }

    /** 5. A whisper — sometimes very close. */
    public static void whisper(ServerPlayer player, ServerLevel level) {
        // One chance in three of the close whisper, which plays louder and adds the action bar
        // line.
        boolean close = level.random.nextInt(3) == 0;
        Speech.voice(player, close ? ModSounds.WHISPER_CLOSE.getDelegate() : ModSounds.WHISPER_SOFT.getDelegate(),
                close ? 1f : 0.7f, 1f);
        if (close) {
            Speech.actionBar(player, "§f§o»  that was not the wind  «");
        }
    }

    /** 6. Breathing. */
    public static void breathing(ServerPlayer player, ServerLevel level) {
        Speech.voice(player, ModSounds.BREATHING.getDelegate(), 0.85f, 1.0f);
    }

    /** 7. A slow heartbeat. */
    public static void heartbeat(ServerPlayer player, ServerLevel level) {
        Speech.voice(player, ModSounds.HEARTBEAT_SLOW.getDelegate(), 0.8f, 1.0f);
    }

    /** 8. A static burst with the player's name scrambled in the action bar. */
    public static void staticGlitch(ServerPlayer player, ServerLevel level) {
        Speech.voice(player, ModSounds.STATIC_BURST.getDelegate(), 0.9f, 1.0f);
        Speech.actionBar(player, "§8█░█░█  §c" + scramble(player.getGameProfile().getName())
                + "§8  ░█░█░");
    }

    /** 9. "You are being watched." */
    public static void beingWatched(ServerPlayer player, ServerLevel level) {
        Speech.voice(player, ModSounds.BEING_WATCHED.getDelegate(), 0.9f, 1.0f);
        Speech.actionBar(player, "§c● §f§oyou are being watched§c ●");
    }

    /**
     * 10. A torch goes out nearby — a real block change and a puff of
     * smoke. Falls back to a whisper when disabled or when no light is
     * in range.
     */
    public static void torchOut(ServerPlayer player, ServerLevel level) {
        // With block changes turned off in config, no world blocks are touched; a whisper plays
        // instead.
        if (!Config.BREAK_TORCHES.get()) {
            whisper(player, level);
            return;
        }

        BlockPos centre = player.blockPosition();
        // Radius 9 scans 19 x 9 x 19 blocks; the cap of 4 stops after the first four hits in scan
        // order, so the pick below is one of those four, not one of all lights in range.
        List<BlockPos> lights = findLights(level, centre, 9, 4);
        if (lights.isEmpty()) {
            whisper(player, level);
            return;
        }
        // nextInt needs a positive bound; the empty check above guarantees size is at least 1.
        BlockPos pos = lights.get(level.random.nextInt(lights.size()));
        douse(level, pos);

        Speech.sound(player, ModSounds.TORCH_DIE.getDelegate(),
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 1f, 1f);
    }

    /**
     * 11. Blackout — several light sources in range go out at once and a
     * darkness effect wraps the player.
     */
    public static void blackout(ServerPlayer player, ServerLevel level) {
        // Disabled block changes swap the blackout for a static burst, not a whisper.
        if (!Config.BREAK_TORCHES.get()) {
            staticGlitch(player, level);
            return;
        }

        BlockPos centre = player.blockPosition();
        // Radius 12 with a cap of 40 scans a 25 x 9 x 25 box (5,625 blocks) and stops early after
        // 40 hits; the blackout douses every light found, up to 40.
        List<BlockPos> lights = findLights(level, centre, 12, 40);
        // With zero or one light there is nothing to black out, so this degrades to a single
        // torchOut, which itself falls back to a whisper when the list is empty.
        if (lights.size() < 2) {
            torchOut(player, level); // not enough lights for a blackout
            return;
        }
        for (BlockPos pos : lights) {
            douse(level, pos);
        }

        Speech.voice(player, ModSounds.TORCH_DIE.getDelegate(), 1f, 0.8f);
        Speech.voice(player, ModSounds.DRONE_DREAD.getDelegate(), 0.8f, 1f);
        Speech.title(player, "", "§cthe lights went out", 5, 40, 15);
        // 80 ticks is four seconds of darkness; the two false flags hide the effect particles and
        // the icon.
        player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0, false, false));
    }

    /** Remove a light block and leave a thin smoke curl. */
    private static void douse(ServerLevel level, BlockPos pos) {
        level.removeBlock(pos, false);
        level.sendParticles(ParticleTypes.SMOKE,
                pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                8, 0.12, 0.16, 0.12, 0.01);
    }

    /** Torches and lanterns near the player, in scan order, at most {@code max}. */
    private static List<BlockPos> findLights(ServerLevel level, BlockPos centre, int radius, int max) {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos pos : BlockPos.betweenClosed(
                centre.offset(-radius, -4, -radius), centre.offset(radius, 4, radius))) {
            var st = level.getBlockState(pos);
            if (st.is(Blocks.TORCH) || st.is(Blocks.WALL_TORCH)
                    || st.is(Blocks.SOUL_TORCH) || st.is(Blocks.SOUL_WALL_TORCH)
                    || st.is(Blocks.LANTERN) || st.is(Blocks.SOUL_LANTERN)) {
                // betweenClosed reuses one mutable cursor for every position it yields, so each
                // hit must be copied with immutable() or every stored entry would end up pointing
                // at the last scanned block.
                out.add(pos.immutable());
                if (out.size() >= max) break;
            }
        }
        return out;
    }

    /**
     * 12. A sign written for you. Placed on clear ground near the player,
     * then its text is filled and the block update sent so the client
     * renders it.
     */
    public static void writeSign(ServerPlayer player, ServerLevel level) {
        if (!Config.PLACE_SIGNS.get()) {
            whisper(player, level);
            return;
        }
        BlockPos spot = findFloorSpot(level, player.blockPosition(), 6);
        if (spot == null) {
            whisper(player, level);
            return;
        }

        // Standing signs and skulls both use 16 rotation steps, so nextInt(16) covers every
        // facing.
        int rot = level.random.nextInt(16);
        BlockState sign = Blocks.OAK_SIGN.defaultBlockState()
                .setValue(StandingSignBlock.ROTATION, rot);
        // Flag 3 both notifies neighbours and sends the change to clients.
        level.setBlock(spot, sign, 3);

        BlockEntity be = level.getBlockEntity(spot);
        // The block entity is created by setBlock; if it is missing or not a sign, the sign stays
        // blank but the sound still plays.
        if (be instanceof SignBlockEntity s) {
            String[] lines = signText(player, level.random);
            SignText text = s.getFrontText();
            // Always writes all four front lines; options shorter than four are padded with empty
            // lines so no earlier text survives.
            for (int i = 0; i < 4; i++) {
                text = text.setMessage(i, Component.literal(i < lines.length ? lines[i] : ""));
            }
            s.setText(text, true);
            s.setChanged();
            // Sends the new text to clients so it renders without the player reloading the chunk.
            level.sendBlockUpdated(spot, sign, sign, 3);
        }

        Speech.sound(player, ModSounds.STATIC_BURST.getDelegate(),
                spot.getX() + 0.5, spot.getY() + 0.5, spot.getZ() + 0.5, 0.6f, 1.1f);
    }

    private static String[] signText(ServerPlayer player, RandomSource r) {
        String name = player.getGameProfile().getName();
        String[][] options = {
                {"i was", "here", "before", "you"},
                {"", name, "", ""},
                {"do not", "dig", "any", "deeper"},
                {"it is", "closer", "than you", "think"},
                {"turn", "around", "", ""},
                {"hello", name, "", ""},
                {"you left", "the door", "open", ""},
                {"stop", "reading", "start", "running"},
                {"1337", "", "it knows", ""},
        };
        return options[r.nextInt(options.length)];
    }

    /**
     * 13. A skull, left where nobody put it — a skeleton skull on clear
     * ground near the player, at a random rotation.
     */
    public static void leaveSkull(ServerPlayer player, ServerLevel level) {
        BlockPos spot = findFloorSpot(level, player.blockPosition(), 7);
        if (spot == null) {
            whisper(player, level);
            return;
        }
        level.setBlock(spot, Blocks.SKELETON_SKULL.defaultBlockState()
                .setValue(SkullBlock.ROTATION, level.random.nextInt(16)), 3);
        Speech.actionBar(player, "§7§osomething was left for you.");
    }

    /**
     * 14. A cold spot — ash drifts around the player with a low drone.
     */
    public static void coldSpot(ServerPlayer player, ServerLevel level) {
        level.sendParticles(ParticleTypes.ASH,
                player.getX(), player.getY() + 1.0, player.getZ(),
                40, 1.6, 1.2, 1.6, 0.01);
        Speech.voice(player, ModSounds.DRONE_DREAD.getDelegate(), 0.7f, 1f);
        Speech.actionBar(player, "§f§othe air went cold.");
    }

    /**
     * 15. A glimpse — a short-lived Watcher placed behind the player,
     * closer the higher the player's phase.
     */
    public static void glimpse(ServerPlayer player, ServerLevel level) {
        // create can return null, for example when the entity type is disabled; the event then
        // does nothing, with no fallback.
        WatcherEntity w = ModEntities.WATCHER.get().create(level);
        if (w == null) {
            return;
        }
        // phase feeds three values: 0 gives lifespan 400 and distance 18.0; 3 gives 1000 and 10.5;
        // 5 and above reach the 6.0 distance floor.
        int phase = WatcherState.get(level).of(player).phase;
        // setPhase is given at least 1 even when the tracked phase is 0.
        w.setPhase(Math.max(1, phase));
        w.setLifespan(400 + phase * 200);
        double dist = Math.max(6.0, 18.0 - phase * 2.5);
        w.teleportBehind(player, dist);
        // If the spot behind is inside blocks, retry at the fixed distance 7.0; the second spot is
        // not checked again.
        if (!level.noCollision(w, w.getBoundingBox())) {
            w.teleportBehind(player, 7.0);
        }
        level.addFreshEntity(w);
        Speech.sound(player, ModSounds.IT_APPEARS.getDelegate(), w.getX(), w.getY(), w.getZ(), 1f, 1f);
        if (phase >= 3) {
            Speech.actionBar(player, "§c§o something is standing there.");
        }
    }

    /**
     * 16. A Watcher placed ahead of the player in the direction they are
     * looking, facing back at them. If that spot is blocked it is placed
     * behind the player instead.
     */
    public static void ahead(ServerPlayer player, ServerLevel level) {
        WatcherEntity w = ModEntities.WATCHER.get().create(level);
        if (w == null) {
            return;
        }
        int phase = WatcherState.get(level).of(player).phase;
        w.setPhase(Math.max(1, phase));
        w.setLifespan(500 + phase * 200);

        // Spot is 14 blocks along the view vector, pitch included, so looking down puts it into
        // the ground and looking up puts it in the air; the collision check below catches the
        // first case.
        Vec3 fwd = player.getViewVector(1f).normalize().scale(14.0);
        Vec3 spot = player.position().add(fwd).add(0, 1.4, 0);
        // Face the player.
        w.moveTo(spot.x, spot.y, spot.z, player.getYRot() + 180f, 0f);
        // On a blocked spot it moves 9 blocks behind the player; that spot is not checked and the
        // entity is added either way.
        if (!level.noCollision(w, w.getBoundingBox())) {
            // Blocked ahead; fall back to behind the player.
            w.teleportBehind(player, 9.0);
        }
        level.addFreshEntity(w);
        Speech.sound(player, ModSounds.IT_APPEARS.getDelegate(), w.getX(), w.getY(), w.getZ(), 1f, 0.9f);
        Speech.actionBar(player, "§f§o it got there first.");
    }

    // ===================================================================
    //  Helpers
    // ===================================================================

    /** A small, safe ground spot near the player, or null. */
    private static BlockPos findFloorSpot(ServerLevel level, BlockPos centre, int radius) {
        RandomSource r = level.random;
        // Up to 40 random probes; a room with no free two-high spot over a sturdy top face returns
        // null, and every caller then falls back to a whisper.
        for (int tries = 0; tries < 40; tries++) {
            // Offsets run from -radius to +radius on x and z and from -2 to +2 on y; radius 6
            // gives x and z in [-6, 6].
            BlockPos pos = centre.offset(r.nextInt(radius * 2 + 1) - radius,
                    r.nextInt(5) - 2, r.nextInt(radius * 2 + 1) - radius);
            // The player's own block is skipped so the sign or skull never lands inside the
            // player.
            if (pos.equals(centre)) {
                continue;
            }
            if (level.getBlockState(pos).isAir()
                    && level.getBlockState(pos.above()).isAir()
                    && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(),
                            Direction.UP)) {
                // Copied with immutable() so the caller holds a fixed position, whatever kind of
                // BlockPos offset returns.
                return pos.immutable();
            }
        }
        return null;
    }

    private static String scramble(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Each character is replaced by a shade block with chance 0.4, rolled fresh every
            // call, so the name is scrambled differently each time.
            sb.append(Math.random() < 0.4 ? '\u2591' : c);
        }
        return sb.toString();
    }

    private WorldReactions() {}
}
