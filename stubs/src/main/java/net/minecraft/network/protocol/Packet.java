// Stand-in for Minecraft's Packet: here each packet says what the player receives, as one line (or null).
package net.minecraft.network.protocol;

public interface Packet<T> {
    String logLine();
}
