// Stand-in for Minecraft's AttributeInstance: a base value, no modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public void setBaseValue(double value) { baseValue = value; }

    public double getValue() { return baseValue; }
}
