// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {
    }

    /**
     * Empty here; Minecraft marks the chunk for saving.
     */
    public void setChanged() {
    }
}
