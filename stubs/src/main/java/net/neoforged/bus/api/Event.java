// Stand-in for NeoForge's Event base class (the real one comes with the game).
package net.neoforged.bus.api;

public abstract class Event {
    boolean canceled;
}
