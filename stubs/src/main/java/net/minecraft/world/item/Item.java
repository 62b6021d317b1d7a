// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int max) {
            maxStackSize = max;
            return this;
        }

        /**
         * fireResistant and rarity are ignored here, unlike Minecraft's Properties.
         */
        public Properties fireResistant() { return this; }

        public Properties rarity(Rarity rarity) { return this; }
    }
}
