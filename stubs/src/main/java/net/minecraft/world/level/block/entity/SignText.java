// Stand-in for Minecraft's SignText: four immutable lines.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

public final class SignText {
    private final Component[] messages;

    public SignText() {
        this(new Component[]{Component.literal(""), Component.literal(""), Component.literal(""), Component.literal("")});
    }

    private SignText(Component[] messages) { this.messages = messages; }

    public SignText setMessage(int line, Component text) {
        Component[] next = messages.clone();
        next[line] = text;
        return new SignText(next);
    }

    /**
     * filtered is ignored; Minecraft then returns the filtered lines.
     */
    public Component getMessage(int line, boolean filtered) { return messages[line]; }
}
