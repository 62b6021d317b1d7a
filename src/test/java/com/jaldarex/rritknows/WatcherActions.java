package com.jaldarex.rritknows;

import com.jaldarex.rritknows.entity.WatcherEntity;
import com.jaldarex.rritknows.registry.ModEntities;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The console host's actions (time, face, use, summon), done the same way, for the watcher tests. */
abstract class WatcherActions extends ModTest {

    /** "time night" / "time day": day time moves forward to 13000 / 1000 of a day. */
    void time(boolean night) {
        // From t = 30000, night goes to 24000 + 13000 = 37000. From t = 40000 that target is
        // behind, so it goes to 61000. Time never moves back, and a target equal to t moves a full
        // day.
        long t = level().getDayTime(), at = t / 24000L * 24000L + (night ? 13000L : 1000L);
        level().setDayTime(at > t ? at : at + 24000L);
    }

    /** "face": yaw and pitch toward the entity's centre. */
    void face(Entity e) {
        // Aims from the player's eyes at the middle of the entity's box.
        Vec3 d = e.position().add(0, e.getBbHeight() / 2.0, 0).subtract(player.getEyePosition());
        // Yaw 0 faces +z and 90 faces -x, hence atan2(-x, z). A target at d = (-1, 0, 0) gives 90.
        player.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        // Pitch is positive when looking down, hence the minus sign.
        player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    /** "use": holds the first stack of the item and right-clicks; returns the log lines it caused. */
    String use(Item item) {
        int before = log().size();
        var inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            if (!inv.getItem(i).is(item)) continue;
            // Slots from 9 up are outside the hotbar, so the stack is swapped into the selected
            // slot instead.
            if (i >= 9) {
                var held = inv.getSelected();
                inv.setItem(inv.selected, inv.getItem(i));
                inv.setItem(i, held);
            } else {
                inv.selected = i;
            }
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
            // Only the log lines added during this use are returned.
            return String.join("\n", log().subList(before, log().size()));
        }
        throw new AssertionError("no " + item + " held");
    }

    /** "summon": created, 3 blocks ahead of the player's look, facing back, added to the world. */
    <T extends Entity> T summon(EntityType<T> type) {
        T e = type.create(level());
        Vec3 ahead = player.getViewVector(1.0F).scale(3.0);
        // Only the horizontal part of the look is used, so the entity stands at the player's
        // height. Yaw + 180 makes it face the player.
        e.moveTo(player.getX() + ahead.x, player.getY(), player.getZ() + ahead.z, player.getYRot() + 180, 0);
        level().addFreshEntity(e);
        return e;
    }

    WatcherEntity summonWatcher() {
        return summon(ModEntities.WATCHER.get());
    }

    List<WatcherEntity> watchers(Predicate<WatcherEntity> filter) {
        return level().getEntities().stream().filter(e -> e instanceof WatcherEntity && !e.isRemoved())
                .map(e -> (WatcherEntity) e).filter(filter).toList();
    }

    WatcherEntity only(Predicate<WatcherEntity> filter) {
        List<WatcherEntity> found = watchers(filter);
        if (found.size() != 1) throw new AssertionError("expected one watcher, found " + found.size());
        return found.get(0);
    }

    int held(Item item) {
        var inv = player.getInventory();
        int n = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) n += inv.getItem(i).getCount();
        return n;
    }

    /** Ticks one at a time until the condition holds, at most max ticks; true when it held. */
    boolean tickUntil(int max, java.util.function.BooleanSupplier done) {
        // The condition is checked before every tick, so one that already holds costs no ticks.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) tick(1);
        return done.getAsBoolean();
    }
}
