// Stand-in for Minecraft's HolderLookup; the stand-in passes no registry access to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
