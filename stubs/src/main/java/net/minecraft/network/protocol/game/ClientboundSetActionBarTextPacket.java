// Stand-in for Minecraft's ClientboundSetActionBarTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetActionBarTextPacket(Component text) implements Packet<Object> {
    /**
     * Logged as a line, never encoded.
     */
    public String logLine() { return "actionbar: " + text.getString(); }
}
