// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void shrink(int n) { setCount(count - n); }

    public void grow(int n) { setCount(count + n); }

    public int getMaxStackSize() { return item.getDefaultMaxStackSize(); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public ItemStack copy() {
        // An empty stack gives a new stack here, where Minecraft's copy returns EMPTY.
        ItemStack c = new ItemStack(item, count);
        c.components.putAll(components);
        return c;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.components, b.components);
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        // Falls back to the registry key as literal text, not the item's translated name as in
        // Minecraft.
        return name != null ? name : Component.literal(item.toString());
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
