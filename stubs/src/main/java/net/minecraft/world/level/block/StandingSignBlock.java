// Stand-in for Minecraft's StandingSignBlock: gets a SignBlockEntity when placed.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StandingSignBlock extends Block {
    public static final IntegerProperty ROTATION = IntegerProperty.create("rotation", 0, 15);

    public StandingSignBlock() { super(false); }
}
