// Stand-in for Minecraft's Entity: position, look, box, ticking and removal; no physics.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public boolean noPhysics;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public RandomSource getRandom() { return random; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public float getBbHeight() { return type.getHeight(); }

    /**
     * This is always 85% of the type's height, while Minecraft takes eye height from the entity's
     * dimensions, 1.62 for a standing player.
     */
    public double getEyeY() { return y + getBbHeight() * 0.85; }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** The unit look vector from yaw and pitch in degrees. */
    public Vec3 getViewVector(float partialTicks) {
        // partialTicks is ignored here; Minecraft uses it to interpolate between the previous and
        // current rotation.
        double pitch = xRot * (Math.PI / 180.0);
        double yaw = -yRot * (Math.PI / 180.0);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    public float distanceTo(Entity other) { return (float) position().distanceTo(other.position()); }

    public void tick() {
    }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    /**
     * This only sets a flag; Minecraft's discard also takes the entity out of its level.
     */
    public void discard() { removed = true; }

    public boolean isSpectator() { return false; }
}
