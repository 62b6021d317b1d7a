// Stand-in for NeoForge's CanPlayerSleepEvent: a problem set by a listener refuses the bed.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class CanPlayerSleepEvent extends PlayerEvent {
    private Player.BedSleepingProblem problem;

    public CanPlayerSleepEvent(ServerPlayer player, Player.BedSleepingProblem vanillaProblem) {
        super(player);
        this.problem = vanillaProblem;
    }

    @Override
    public ServerPlayer getEntity() { return (ServerPlayer) super.getEntity(); }

    public Player.BedSleepingProblem getProblem() { return problem; }

    public void setProblem(Player.BedSleepingProblem problem) { this.problem = problem; }
}
