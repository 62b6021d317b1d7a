// Stand-in for Minecraft's ResourceKey: compared by identity, as the mod does.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final ResourceKey<? extends Registry<?>> registry;
    private final ResourceLocation location;

    public ResourceKey(ResourceKey<? extends Registry<?>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    /**
     * A new, distinct key per call; Minecraft interns equal keys into one object.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry, location);
    }

    @Override
    public String toString() { return location.toString(); }
}
