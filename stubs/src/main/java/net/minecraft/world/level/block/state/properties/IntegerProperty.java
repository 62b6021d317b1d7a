// Stand-in for Minecraft's IntegerProperty.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name) { super(name); }

    /**
     * min and max are ignored here, unlike Minecraft.
     */
    public static IntegerProperty create(String name, int min, int max) {
        return new IntegerProperty(name);
    }
}
