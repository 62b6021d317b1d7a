// Stand-in for Minecraft's ServerGamePacketListenerImpl: a packet becomes a line in the player's log.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) {
        String line = packet.logLine();
        if (line != null) player.receive(line);
    }
}
