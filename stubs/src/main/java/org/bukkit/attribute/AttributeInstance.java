// Stand-in for the Bukkit API's org.bukkit.attribute.AttributeInstance: a base value without modifiers.
package org.bukkit.attribute;

import java.util.function.DoubleConsumer;

public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final DoubleConsumer onChange;

    public AttributeInstance(Attribute attribute, double base, DoubleConsumer onChange) {
        this.attribute = attribute; this.base = base; this.onChange = onChange;
    }

    public Attribute getAttribute() { return attribute; }
    public double getBaseValue() { return base; }
    public void setBaseValue(double value) { base = value; if (onChange != null) onChange.accept(getValue()); }
    /**
     * Equals the base value here, whereas Bukkit also applies the attribute's modifiers.
     */
    public double getValue() { return base; }
}
