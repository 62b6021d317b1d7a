// Stand-in for Minecraft's Level: a flat world (stone at y <= 63, air above), its entities and its clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide = false;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }

    public boolean isNight() {
        // Judged from the clock alone; Minecraft judges night by sky darkness.
        long t = dayTime % 24000L;
        return t >= 13000L && t < 23000L;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        return (pos.getY() <= 63 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Ignores the flags and always returns true; Minecraft returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        if (state.getBlock() instanceof StandingSignBlock) blockEntities.put(pos, new SignBlockEntity(pos, state));
        else blockEntities.remove(pos);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Every block set since the world began, flat terrain aside. */
    public Map<BlockPos, BlockState> placedBlocks() { return blocks; }

    /**
     * Does nothing here, unlike Minecraft, which sends the change to clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** True when nothing but air stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        if (pos.getY() < 63) return false;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && !e.getValue().isAir()) return false;
        }
        return true;
    }

    /** True when no solid block overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Only blocks count here; Minecraft also checks entity collisions and the world border.
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (getBlockState(new BlockPos(x, y, z)).getBlock().isSolid()) return false;
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                out.add(type.cast(e));
            }
        }
        return out;
    }

    public List<Entity> getEntities() { return entities; }

    public Player getNearestPlayer(Entity from, double maxDistance) {
        Player best = null;
        for (Entity e : entities) {
            if (e instanceof Player p && !p.isRemoved() && p.isAlive() && p.distanceTo(from) <= maxDistance
                    && (best == null || p.distanceTo(from) < best.distanceTo(from))) best = p;
        }
        return best;
    }

    /** One tick: the clock, then every entity. */
    public void tick() {
        gameTime++;
        // Advances every tick here; Minecraft skips it when the daylight cycle rule is off.
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
