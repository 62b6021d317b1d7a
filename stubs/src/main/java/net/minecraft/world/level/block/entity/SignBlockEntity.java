// Stand-in for Minecraft's SignBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();

    public SignBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public SignText getFrontText() { return frontText; }

    /**
     * Always returns true and sends no update, unlike Minecraft.
     */
    public boolean setText(SignText text, boolean front) {
        if (front) frontText = text;
        else backText = text;
        return true;
    }
}
