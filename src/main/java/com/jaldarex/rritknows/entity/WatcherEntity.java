package com.jaldarex.rritknows.entity;

import com.jaldarex.rritknows.logic.Speech;
import com.jaldarex.rritknows.registry.ModSounds;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The watcher: a floating eye. Calm ones only stand and stare back; a hostile one hunts the
 * nearest player, but only while that player is not looking at it.
 */
public class WatcherEntity extends Monster {

    /** Synced so the client's renderer can pick the skin. */
    private static final EntityDataAccessor<Integer> PHASE =
        SynchedEntityData.defineId(WatcherEntity.class, EntityDataSerializers.INT);
    /**
     * Defined false in defineSynchedData, so every watcher starts calm until setHostile.
     */
    private static final EntityDataAccessor<Boolean> HOSTILE =
        SynchedEntityData.defineId(WatcherEntity.class, EntityDataSerializers.BOOLEAN);

    /** Ticks of being stared at before a calm watcher is simply not there. */
    private static final int STARE_TICKS = 60;
    /** The boss keeps its eye shut this long, then open for EYE_OPEN_TICKS. */
    private static final int EYE_SHUT_TICKS = 100;
    private static final int EYE_OPEN_TICKS = 60;
    /** How far the hunter looks for a player, and how close it must be to strike. */
    private static final double HUNT_RANGE = 96.0;
    private static final double REACH = 2.0;

    /**
     * Kept only in this field, not in the synched data.
     */
    private boolean boss;
    /** Ticks left to live, or -1 for no limit. */
    private int lifespan = -1;
    /**
     * Counts consecutive ticks of being looked at, and drops to 0 on any tick the player looks
     * away.
     */
    private int staredAt;
    private int attackCooldown;
    private boolean eyeOpen;
    /**
     * The eye starts shut, so the boss's first opening comes after 100 ticks.
     */
    private int eyeTimer = EYE_SHUT_TICKS;

    public WatcherEntity(EntityType<? extends WatcherEntity> type, Level level) {
        super(type, level);
        // It floats, and floats through terrain.
        this.noPhysics = true;
        setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 40.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
            .add(Attributes.ATTACK_DAMAGE, 8.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // A new watcher reports phase 1 until setPhase is called.
        builder.define(PHASE, 1);
        builder.define(HOSTILE, false);
    }

    public int getPhase() { return entityData.get(PHASE); }

    public void setPhase(int phase) { entityData.set(PHASE, phase); }

    public boolean isHostile() { return entityData.get(HOSTILE); }

    public void setHostile(boolean hostile) { entityData.set(HOSTILE, hostile); }

    public boolean isBoss() { return boss; }

    /** The ritual's answer: hostile, five times the health, and an eye that opens now and then. */
    public void makeBoss() {
        boss = true;
        setHostile(true);
        // Raising the maximum does not raise current health, so setHealth follows. 40 to 200 is
        // the fivefold.
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(200.0);
        setHealth(getMaxHealth());
    }

    public void setLifespan(int ticks) { this.lifespan = ticks; }

    /** Places it that far behind the player's horizontal look, facing the player. */
    public void teleportBehind(Player player, double distance) {
        // Yaw 0 looks toward +z. At distance 16 the watcher lands at z - 16, as from a spawn at z
        // 0.5 to -15.5.
        double yaw = Math.toRadians(player.getYRot());
        // The horizontal look is (-sin yaw, cos yaw); behind is the opposite way.
        double x = player.getX() + Math.sin(yaw) * distance;
        double z = player.getZ() - Math.cos(yaw) * distance;
        // Taking the player's own yaw makes it look the way the player looks, which from behind is
        // at the player.
        moveTo(x, player.getY(), z, player.getYRot(), 0.0F);
    }

    /** Puts the hunter back behind the player at the hunt's distance. */
    public void relocateTo(ServerPlayer player) {
        teleportBehind(player, 16.0);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Nothing touches it before the hunt, and the boss only while its eye is open.
        if (!isHostile() || boss && !eyeOpen) return false;
        if (source.getEntity() instanceof ServerPlayer p) {
            // The hurt sound goes only to the attacking player, and only once the checks above
            // have passed.
            Speech.sound(p, ModSounds.IT_HURT.getDelegate(), getX(), getY(), getZ(), 1.0F, 1.0F);
        }
        return super.hurt(source, amount);
    }

    @Override
    public void tick() {
        super.tick();
        // All behaviour below runs on the server only.
        if (level().isClientSide) return;
        Player target = level().getNearestPlayer(this, HUNT_RANGE);

        // A lifespan of -1 or 0 never counts down, while 1 vanishes on the next tick. vanish also
        // runs with no player in range, without a sound.
        if (lifespan > 0 && --lifespan == 0) {
            vanish(target);
            return;
        }
        // With no player within 96 blocks it neither moves nor counts stares.
        if (target == null) return;
        boolean seen = isLookedAtBy(target);
        lookAt(target);

        if (!isHostile()) {
            // Stare long enough and it simply is not there.
            staredAt = seen ? staredAt + 1 : 0;
            if (staredAt >= STARE_TICKS) vanish(target);
            return;
        }
        // The boss's eye timer runs before the seen check, so it keeps blinking while being
        // watched.
        if (boss) blink(target);
        // The cooldown also runs down while it is frozen by a look.
        if (attackCooldown > 0) attackCooldown--;
        // Looking at it stops it dead.
        if (seen) return;
        Vec3 to = target.position().subtract(position());
        // Measured from its position to the player's position, both at the feet.
        if (to.length() <= REACH) {
            if (attackCooldown == 0) {
                doHurtTarget(target);
                // This gives at least 20 ticks, one second, between strikes.
                attackCooldown = 20;
            }
            return;
        }
        // Moves straight through terrain by the speed attribute in blocks per tick. At 0.25 that
        // is 5 blocks a second, vertical included.
        Vec3 step = to.normalize().scale(getAttributeValue(Attributes.MOVEMENT_SPEED));
        setPos(getX() + step.x, getY() + step.y, getZ() + step.z);
    }

    /** True while the player's look points at it, within about 18 degrees. */
    private boolean isLookedAtBy(Player player) {
        // Aims at the middle of its box, 0.4 above its feet for a height of 0.8.
        Vec3 to = position().add(0, getBbHeight() / 2.0, 0).subtract(player.getEyePosition()).normalize();
        // The dot of two unit vectors is the cosine of the angle between them, and 0.95 is about
        // cos 18 degrees.
        return player.getViewVector(1.0F).dot(to) > 0.95;
    }

    private void lookAt(Player player) {
        // Uses the same yaw convention as teleportBehind: yaw 0 faces +z, so atan2 takes -dx and
        // dz.
        setYRot((float) Math.toDegrees(Math.atan2(-(player.getX() - getX()), player.getZ() - getZ())));
    }

    /** The boss's eye: shut, then open for a few seconds, again and again. */
    private void blink(Player player) {
        // Counts down first, so the flip happens on the tick the timer reaches 0.
        if (--eyeTimer > 0) return;
        eyeOpen = !eyeOpen;
        // One full cycle is 100 ticks shut plus 60 open, 160 ticks.
        eyeTimer = eyeOpen ? EYE_OPEN_TICKS : EYE_SHUT_TICKS;
        if (player instanceof ServerPlayer sp) {
            Speech.sound(sp, (eyeOpen ? ModSounds.EYE_OPEN : ModSounds.EYE_CLOSE).getDelegate(),
                getX(), getY(), getZ(), 1.0F, 1.0F);
        }
    }

    private void vanish(Player player) {
        if (player instanceof ServerPlayer sp) {
            Speech.sound(sp, ModSounds.IT_VANISHES.getDelegate(), getX(), getY(), getZ(), 1.0F, 1.0F);
        }
        // It is removed outright rather than killed.
        discard();
    }
}
