// Stand-in for Minecraft's EntityType: a factory and a size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", new EntityType<>(null, 0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", new EntityType<>(null, 0.25F, 0.25F));
    public static final EntityType<Entity> CREEPER = vanilla("creeper", new EntityType<>(null, 0.6F, 1.7F));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityType<T> type) {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    /** A new entity of this type, not yet in the world; null when the stand-in cannot make one. */
    public T create(Level level) {
        // This is null for the ITEM and CREEPER types here too, which Minecraft can create.
        return factory == null ? null : factory.create(this, level);
    }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped here; Minecraft's builder stores it on the type.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
