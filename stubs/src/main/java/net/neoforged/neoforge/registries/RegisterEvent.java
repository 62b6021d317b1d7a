// Stand-in for NeoForge's RegisterEvent: fired once per registry on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final List<ResourceLocation> added = new ArrayList<>();

    public RegisterEvent(ResourceKey<? extends Registry<?>> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    public <T> T register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, Supplier<T> value) {
        if (registryKey != key) return null;
        added.add(id);
        return ((Registry<T>) BuiltInRegistries.BY_KEY.get(key)).register(id, value.get());
    }

    public List<ResourceLocation> added() { return added; }
}
