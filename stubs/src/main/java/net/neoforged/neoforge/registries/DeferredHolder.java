// Stand-in for NeoForge's DeferredHolder: bound when its registry fires; get() before that throws.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    protected DeferredHolder(ResourceLocation id) { this.id = id; }

    void bind(T value) { this.value = value; }

    public ResourceLocation getId() { return id; }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }

    @Override
    public R value() { return get(); }

    /**
     * Returns this holder itself, while NeoForge returns the registry's own bound holder.
     */
    public Holder<R> getDelegate() { return this; }
}
