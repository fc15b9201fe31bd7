// Stand-in for the Bukkit API's org.bukkit.event.entity.FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;

public class FoodLevelChangeEvent extends CancellableEntityEvent {
    private int level;

    public FoodLevelChangeEvent(HumanEntity what, int level) { super(what); this.level = level; }

    @Override public HumanEntity getEntity() { return (HumanEntity) entity; }
    public int getFoodLevel() { return level; }
    /**
     * Unclamped here, unlike Bukkit, which clamps to 0-20.
     */
    public void setFoodLevel(int level) { this.level = level; }
}
