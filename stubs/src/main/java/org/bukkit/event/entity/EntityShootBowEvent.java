// Stand-in for the Bukkit API's org.bukkit.event.entity.EntityShootBowEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends CancellableEntityEvent {
    private final ItemStack bow;
    private final Entity projectile;

    /**
     * This stub drops force; Bukkit keeps it for getForce.
     */
    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
        super(shooter); this.bow = bow; this.projectile = projectile;
    }

    @Override public LivingEntity getEntity() { return (LivingEntity) entity; }
    public ItemStack getBow() { return bow; }
    public Entity getProjectile() { return projectile; }
}
