// Stand-in for Minecraft's ServerPlayer: what it receives is kept as readable lines in its log.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.BiConsumer;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

public class ServerPlayer extends Player {
    /** Where the console host echoes each line as it arrives. */
    public static BiConsumer<ServerPlayer, String> echo = (p, line) -> { };

    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final List<String> log = new ArrayList<>();
    public int permissionLevel;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, new GameProfile(
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        // Every player starts at 0.5, 64, 0.5 rather than at the world's spawn point.
        moveTo(0.5, 64, 0.5, 0, 0);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public ServerStatsCounter getStats() { return stats; }

    /**
     * The level comes from a plain field starting at 0, not from the server's operator list as in
     * Minecraft.
     */
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public List<String> log() { return log; }

    /** One received thing as one line, colour codes stripped. */
    public void receive(String line) {
        String plain = line.replaceAll("§.", "");
        log.add(plain);
        echo.accept(this, plain);
    }

    public void sendSystemMessage(Component message) { receive("chat: " + message.getString()); }

    @Override
    public boolean addEffect(MobEffectInstance effect) {
        receive("effect: " + effect.getEffect().value().id() + " " + effect.getDuration());
        return super.addEffect(effect);
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        OptionalInt id = super.openMenu(provider);
        receive("screen: " + provider.getDisplayName().getString());
        // Only chest menus have their slots logged; other menus show just their title.
        if (containerMenu instanceof ChestMenu chest) {
            for (int i = 0; i < chest.getContainer().getContainerSize(); i++) {
                ItemStack s = chest.getContainer().getItem(i);
                if (s.isEmpty()) continue;
                StringBuilder line = new StringBuilder("slot " + i + ": " + s.getHoverName().getString());
                ItemLore lore = s.get(DataComponents.LORE);
                if (lore != null) lore.lines().forEach(l -> line.append(" | ").append(l.getString()));
                receive(line.toString());
            }
        }
        return id;
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        receive("screen closed");
    }

    @Override
    public void die(DamageSource source) {
        if (!dead) {
            stats.increment(Stats.CUSTOM.get(Stats.DEATHS), 1);
            stats.setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH), 0);
        }
        super.die(source);
    }

    /** Back at spawn with full health and an empty inventory. */
    public void respawn() {
        dead = false;
        // The inventory is always cleared, whatever keepInventory says; Minecraft keeps it when
        // that game rule is on.
        getInventory().clearContent();
        setHealth(getMaxHealth());
        moveTo(0.5, 64, 0.5, 0, 0);
    }

    /** The host counts play time and the time since death and rest. */
    @Override
    public void tick() {
        super.tick();
        if (dead) return;
        stats.increment(Stats.CUSTOM.get(Stats.PLAY_TIME), 1);
        stats.increment(Stats.CUSTOM.get(Stats.TIME_SINCE_DEATH), 1);
        stats.increment(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 1);
    }

    public boolean isDead() { return dead; }
}
