// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or nobody).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("Only a player can run this command");
        }
        return player;
    }

    /**
     * False when there is no player, though Minecraft's server console holds permission level 4.
     */
    public boolean hasPermission(int level) {
        return player != null && player.hasPermissions(level);
    }

    public void sendFailure(Component message) {
        if (player != null) {
            player.sendSystemMessage(Component.literal("§c" + message.getString()));
        }
    }
}
