// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean isAir() { return block == Blocks.AIR; }

    /**
     * Only solidity decides here, not the face's shape.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) { return block.isSolid(); }

    /**
     * Accepts any property; Minecraft throws when the block lacks it.
     */
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> next = new HashMap<>(values);
        next.put(property, value);
        return new BlockState(block, next);
    }

    @Override
    public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
