// Stand-in for Minecraft's Player: profile, inventory, open menu, experience.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    /** The open screen's menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;
    private int containerCounter;
    public int totalExperience;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    public GameProfile getGameProfile() { return profile; }

    public Inventory getInventory() { return inventory; }

    /** Drops the stack at the player's feet as an item entity in the world. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // Minecraft returns to the inventory menu; here it becomes null.
        containerMenu = null;
    }

    public void giveExperiencePoints(int points) {
        // Only the total grows; no level or progress here.
        totalExperience += points;
    }

    /** The whole inventory goes on death, as item entities not yet in the world. */
    @Override
    protected List<ItemEntity> dropAll() {
        List<ItemEntity> drops = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack s = inventory.getItem(i);
            if (!s.isEmpty()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), s));
        }
        inventory.clearContent();
        return drops;
    }

    public enum BedSleepingProblem { NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE }
}
