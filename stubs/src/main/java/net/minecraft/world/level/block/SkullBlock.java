// Stand-in for Minecraft's SkullBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SkullBlock extends Block {
    public static final IntegerProperty ROTATION = StandingSignBlock.ROTATION;

    public SkullBlock() { super(false); }
}
