// The console host (the start): loads the mod, starts a server in the run folder, logs one player in and reads one action a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ConsoleHost {
    private static final String NAME = "Dev";

    private final Path runDir;
    private MinecraftServer server;
    private ServerPlayer player;

    private ConsoleHost(Path runDir) { this.runDir = runDir; }

    public static void main(String[] args) throws IOException {
        ServerPlayer.echo = (p, line) -> System.out.println("  [" + p.getGameProfile().getName() + "] " + line);
        ConsoleHost host = new ConsoleHost(Loader.runDir());
        host.start(2);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.equals("quit")) break;
            try {
                host.act(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        host.server.stop();
        System.out.println("server stopped, saved under " + host.runDir);
    }

    private void start(int permission) {
        server = Loader.start(runDir, System.out);
        player = new ServerPlayer(server.overworld(), NAME);
        player.permissionLevel = permission;
        System.out.println("server started in " + runDir + "; " + NAME + " joins (permission level " + permission + ")");
        server.login(player);
    }

    private void act(String line) {
        String[] a = line.split("\\s+");
        ServerLevel level = server.overworld();
        Inventory inv = player.getInventory();
        if (line.startsWith("/")) {
            server.runCommand(player, line);
            return;
        }
        switch (a[0]) {
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) server.tickServer();
            }
            case "time" -> {
                long day = level.getDayTime() / 24000L * 24000L;
                long at = day + (a[1].equals("night") ? 13000L : 1000L);
                // Always moves forward to the next such time, while the game's /time set writes
                // 1000 or 13000 as the day time outright.
                level.setDayTime(at > level.getDayTime() ? at : at + 24000L);
                say("day time " + level.getDayTime() + (level.isNight() ? " (night)" : " (day)"));
            }
            case "turn" -> {
                player.setYRot(Float.parseFloat(a[1]));
                player.setXRot(Float.parseFloat(a[2]));
            }
            case "face" -> {
                Entity e = nearest(LivingEntity.class, 64);
                if (e == null) {
                    say("nothing to face");
                    return;
                }
                Vec3 d = e.position().add(0, e.getBbHeight() / 2.0, 0).subtract(player.getEyePosition());
                player.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
                player.setXRot((float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
                say("facing " + e.getType() + String.format(" (yaw %.0f, pitch %.0f)", player.getYRot(), player.getXRot()));
            }
            case "place" -> {
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[1]));
                if (block == null) {
                    say("unknown block " + a[1]);
                    return;
                }
                BlockPos pos = player.blockPosition().offset(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]));
                level.setBlock(pos, block.defaultBlockState(), 3);
                say("placed " + block + " at " + pos);
            }
            case "look" -> look(level);
            case "inv" -> {
                for (int i = 0; i < inv.getContainerSize(); i++) {
                    ItemStack s = inv.getItem(i);
                    if (!s.isEmpty()) say("slot " + i + ": " + s.getHoverName().getString().replaceAll("§.", "") + " x" + s.getCount() + " (" + s.getItem() + ")");
                }
                say("health " + player.getHealth() + ", experience " + player.totalExperience);
            }
            case "use" -> {
                int slot = find(a[1]);
                if (slot < 0) return;
                if (slot >= 9) {
                    ItemStack held = inv.getSelected();
                    inv.setItem(inv.selected, inv.getItem(slot));
                    inv.setItem(slot, held);
                } else {
                    inv.selected = slot;
                }
                // When the event is not cancelled, the item's own use never runs here, unlike the
                // game.
                if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND)).isCanceled()) {
                    say("nothing happens");
                }
            }
            case "click" -> {
                if (player.containerMenu == null) say("no screen open");
                else player.containerMenu.clicked(Integer.parseInt(a[1]), 0, ClickType.PICKUP, player);
            }
            case "toss" -> {
                int slot = find(a[1]);
                if (slot < 0) return;
                ItemStack stack = inv.getItem(slot);
                inv.setItem(slot, ItemStack.EMPTY);
                ItemEntity thrown = new ItemEntity(level, player.getX(), player.getEyeY() - 0.3, player.getZ(), stack);
                if (NeoForge.EVENT_BUS.post(new ItemTossEvent(thrown, player)).isCanceled()) {
                    say("the toss was cancelled");
                } else {
                    level.addFreshEntity(thrown);
                    say("tossed " + stack);
                }
            }
            case "sleep" -> {
                // Only night is checked here, while the game also refuses a bed that is too far
                // away, obstructed or has monsters near.
                Player.BedSleepingProblem vanilla = level.isNight() ? null : Player.BedSleepingProblem.NOT_POSSIBLE_NOW;
                CanPlayerSleepEvent event = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(player, vanilla));
                if (event.getProblem() != null) {
                    say("can't sleep: " + event.getProblem());
                    return;
                }
                level.setDayTime(level.getDayTime() / 24000L * 24000L + 24000L);
                player.getStats().increment(Stats.CUSTOM.get(Stats.SLEEP_IN_BED), 1);
                player.getStats().setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 0);
                say("slept until morning; day time " + level.getDayTime());
            }
            case "hit" -> {
                LivingEntity target = nearest(LivingEntity.class, 6);
                if (target == null) {
                    say("nothing in reach");
                    return;
                }
                // The damage is a fixed 7 here, not worked out from the held item and attributes
                // as in the game.
                boolean hurt = target.hurt(new DamageSource(player), 7.0F);
                say("hit " + target.getType() + ": " + (hurt ? "health " + target.getHealth() : "no effect")
                        + (target.isAlive() ? "" : ", it died"));
            }
            case "die" -> {
                player.hurt(new DamageSource(null), Float.MAX_VALUE);
                say(player.isDead() ? "you died" : "you did not die");
            }
            case "respawn" -> {
                if (!player.isDead()) say("you are not dead");
                else server.respawn(player);
            }
            case "summon" -> {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1]));
                Entity e = type == null ? null : type.create(level);
                if (e == null) {
                    say("can't summon " + a[1]);
                    return;
                }
                Vec3 ahead = player.getViewVector(1.0F).scale(3.0);
                e.moveTo(player.getX() + ahead.x, player.getY(), player.getZ() + ahead.z, player.getYRot() + 180, 0);
                level.addFreshEntity(e);
                say("summoned " + type + " at " + e.position());
            }
            case "stat" -> {
                String name = a[1].contains(":") ? a[1] : "custom:" + a[1];
                player.getStats().set(name, Integer.parseInt(a[2]));
                say("stat " + name + " = " + a[2]);
            }
            case "op", "deop" -> {
                // op gives level 2 here, while a dedicated server's op gives its
                // op-permission-level, which is 4 by default.
                player.permissionLevel = a[0].equals("op") ? 2 : 0;
                say("permission level " + player.permissionLevel);
            }
            case "logout" -> {
                server.logout(player);
                say(NAME + " left");
            }
            case "login" -> {
                if (server.getPlayerList().getPlayers().contains(player)) say(NAME + " is already online");
                else server.login(player);
            }
            case "restart" -> {
                int permission = player.permissionLevel;
                server.stop();
                say("server stopped; starting again");
                start(permission);
            }
            default -> say("unknown action " + a[0]);
        }
    }

    /** Placed blocks within 16 with any sign text, and entities within 32. */
    private void look(ServerLevel level) {
        BlockPos at = player.blockPosition();
        level.placedBlocks().forEach((pos, state) -> {
            if (pos.distSqr(at) > 16 * 16 || state.isAir()) return;
            StringBuilder line = new StringBuilder("block " + pos + ": " + state);
            if (level.getBlockEntity(pos) instanceof SignBlockEntity sign) {
                List<String> text = new ArrayList<>();
                for (int i = 0; i < 4; i++) text.add(sign.getFrontText().getMessage(i, false).getString());
                line.append(" '").append(String.join(" / ", text)).append("'");
            }
            say(line.toString());
        });
        for (Entity e : level.getEntities()) {
            if (e == player || e.isRemoved() || e.distanceTo(player) > 32) continue;
            StringBuilder line = new StringBuilder("entity " + e.getType() + " at " + e.position());
            if (e instanceof ItemEntity item) line.append(": ").append(item.getItem());
            if (e instanceof LivingEntity living) line.append(", health ").append(living.getHealth());
            for (String m : List.of("getPhase", "isHostile", "isBoss")) {
                try {
                    Method method = e.getClass().getMethod(m);
                    line.append(", ").append(m.replaceFirst("^(get|is)", "").toLowerCase()).append(" ").append(method.invoke(e));
                } catch (ReflectiveOperationException ignored) {
                    // not a watcher
                }
            }
            if (!(e instanceof ItemEntity)) line.append(", texture ").append(ClientSide.texture(e));
            say(line.toString());
        }
    }

    private <T extends Entity> T nearest(Class<T> type, double range) {
        return server.overworld().getEntitiesOfClass(type, player.getBoundingBox().inflate(range),
                        e -> e != player && e.isAlive() && e.distanceTo(player) <= range).stream()
                .min(Comparator.comparingDouble(e -> e.distanceTo(player))).orElse(null);
    }

    /** The first inventory slot holding the item, or -1 (said). */
    private int find(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) if (item != null && inv.getItem(i).is(item)) return i;
        say("no " + id + " in the inventory");
        return -1;
    }

    private static void say(String text) {
        System.out.println("  " + text);
    }
}
