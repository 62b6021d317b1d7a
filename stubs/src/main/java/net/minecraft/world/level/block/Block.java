// Stand-in for Minecraft's Block: solid or not, with its default state.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final BlockState defaultState;

    public Block(boolean solid) {
        this.solid = solid;
        this.defaultState = new BlockState(this, java.util.Map.of());
    }

    public boolean isSolid() { return solid; }

    public BlockState defaultBlockState() { return defaultState; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.BLOCK.getKey(this)); }
}
