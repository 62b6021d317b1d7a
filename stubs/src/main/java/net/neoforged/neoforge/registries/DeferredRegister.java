// Stand-in for NeoForge's DeferredRegister: entries made and bound when the mod bus fires RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    public static Items createItems(String namespace) { return new Items(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), supplier);
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> supplier) {
        // A repeated name is not rejected here, while NeoForge throws on a duplicate registration.
        entries.put(holder, supplier);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        // A second call adds a second listener here, while NeoForge throws when a register is
        // added to more than one bus.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, supplier) -> {
            T value = event.register(key, holder.getId(), supplier::get);
            if (value != null) ((DeferredHolder<T, T>) holder).bind(value);
        }));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(Registries.ITEM, namespace); }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties properties) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace(), name)),
                    () -> new Item(properties));
        }
    }

    String namespace() { return namespace; }
}
